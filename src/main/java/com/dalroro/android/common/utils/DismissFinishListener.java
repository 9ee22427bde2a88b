/*
 * Dialog button handler that calls finish on the stored ActivityController, ignoring which button
 * fired.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * dialog点击确定事件的时候finish
 */
final class DismissFinishListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	DismissFinishListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// With a null controller the click does nothing here.
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}

}
