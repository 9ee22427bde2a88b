/*
 * Close-button handler for a dialog that calls finish on its ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 滑动对话框点击关闭事件
 */
final class CloseFinishListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	CloseFinishListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// A null controller turns the click into a no-op here.
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}

}
