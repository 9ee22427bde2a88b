/*
 * Positive-button listener for type-2 dialogs; it calls finish on the controller when one is
 * present, whatever index arrives.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

final class FinishOnConfirmListener implements DialogInterface.OnClickListener {
	final ActivityController callback;

	FinishOnConfirmListener(ActivityController callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.callback != null)
			this.callback.finish();
	}
}
