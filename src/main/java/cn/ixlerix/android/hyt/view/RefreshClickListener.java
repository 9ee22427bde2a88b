/*
 * Loads the next page of MediaPlayListView. It shows loading, increments pageNo, then starts a
 * load task with code 10002 that fetches the new page.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {


	final MediaPlayListView listView;

	RefreshClickListener(final MediaPlayListView listView) {

		this.listView = listView;
	}

	@Override
	public void onClick(View view) {

		listView.showLoading();
		listView.pageNo++;
		listView.createLoadTask().execute(10002);

	}

};
