/*
 * Closes NoticeListView when clicked, by calling finish on the list view given at construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class NoticeListCloseListener implements View.OnClickListener {
	final NoticeListView listView;

	NoticeListCloseListener(NoticeListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.finish();
	}
}
