/*
 * Cancel handler for a login dialog that calls quit on its ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 登录对话框中点击取消事件
 */
final class LeaveQuitListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	LeaveQuitListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Skipped when the controller given was null.
		if (resultCallback != null) {
            resultCallback.quit();
        }
	}

}
