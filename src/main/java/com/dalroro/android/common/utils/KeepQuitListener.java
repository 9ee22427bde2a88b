/*
 * Handler for a login dialog's later button; it calls quit on the ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 登录对话框中稍后点击事件
 */
final class KeepQuitListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	KeepQuitListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// A null controller makes the click a no-op.
		if (resultCallback != null) {
            resultCallback.quit();
        }
	}

}
