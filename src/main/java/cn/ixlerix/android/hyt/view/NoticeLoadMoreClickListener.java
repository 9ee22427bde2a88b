/*
 * Starts loading the next page of notices on click. pageIndex is raised first so the task requests
 * that page, and the handler's 10002 branch lowers it again on failure.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class NoticeLoadMoreClickListener implements View.OnClickListener {
	final NoticeListView listView;

	NoticeLoadMoreClickListener(NoticeListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.pageIndex++;
		NoticeLoadTask task = listView.createLoadTask();
		task.execute(10002);
	}
}
