/*
 * Forwards clicks to listView.refresh, together with the clicked view and the ProgressBar fixed at
 * construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.ProgressBar;

class NoticeRefreshClickListener implements View.OnClickListener {
	final NoticeListView listView;
	final ProgressBar progressBar;

	NoticeRefreshClickListener(NoticeListView listView, ProgressBar progressBar) {
		this.listView = listView;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v) {
		listView.refresh(v, progressBar);
	}
}
