/*
 * Dialog button handler that calls finish on the given ActivityController when clicked; the
 * pressed button index is ignored.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 滑动对话框点击返回事件
 */
final class BackFinishListener implements DialogInterface.OnClickListener {

	final ActivityController resultCallback;

	BackFinishListener(final ActivityController callback) {
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// A null controller makes the click a no-op.
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}

}
