/*
 * Item handler for a list dialog that hands the clicked label, cut at a marker character, to the
 * ActivityController, then finishes.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 带选项的dialog的点击事件
 */
final class ItemResultListener implements DialogInterface.OnClickListener {

	final String[] items;
	final ActivityController resultCallback;

	ItemResultListener(final String[] items,
			final ActivityController callback) {
		this.items = items;
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		String item = items[which];
		// Without the marker the whole label is used; with the marker at index 3, only the first
		// three characters are kept.
		int pos = item.indexOf('\u8f6c');
		String oneItem = item;
		if (pos != -1) {
			oneItem = item.substring(0, pos);
		}
		resultCallback.setResult(oneItem);
		resultCallback.finish();
	}

}
