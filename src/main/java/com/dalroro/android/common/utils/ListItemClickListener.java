/*
 * Item-click handler for a list in a dialog: it marks the tapped row checked, reports its position
 * to the ActivityController and finishes.
 */
package com.dalroro.android.common.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 滑动对话框点击条目事件
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final ListView listView;
	final ActivityController resultCallback;

	ListItemClickListener(final ListView listView,
			final ActivityController callback) {
		this.listView = listView;
		this.resultCallback = callback;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int position, final long id) {
		// Checking the row keeps the list's checked position in step with the reported result.
		listView.setItemChecked(position, true);
		resultCallback.setResult(position);
		if (resultCallback != null) {
            resultCallback.finish();
        }
	}
	
}
