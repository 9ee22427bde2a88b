/*
 * Confirm handler that reports the list's currently checked row to the ActivityController, then
 * finishes.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;
import android.widget.ListView;

/**
 * 滑动对话框点击确定事件
 */
final class ListResultListener implements DialogInterface.OnClickListener {

	final ListView listView;
	final ActivityController resultCallback;

	ListResultListener(final ListView listView,
			final ActivityController callback) {
		this.listView = listView;
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// This is AdapterView.INVALID_POSITION (-1) when nothing is checked or choice mode is not
		// single, and that value is passed on unchanged.
		final int itemPosition = listView.getCheckedItemPosition();
		resultCallback.setResult(itemPosition);
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}

}
