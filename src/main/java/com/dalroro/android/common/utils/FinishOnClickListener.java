/*
 * Button listener used by type-15 dialogs; it finishes the controller for any button index and
 * does nothing when the controller is null.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ActivityController callback;

	FinishOnClickListener(ActivityController callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.callback != null)
			this.callback.finish();
	}
}
