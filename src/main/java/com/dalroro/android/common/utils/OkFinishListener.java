/*
 * Confirm-button handler for a dialog that calls finish on its ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 滑动对话框点击确定事件
 */
final class OkFinishListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	OkFinishListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// With a null controller nothing is done here.
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}

}
