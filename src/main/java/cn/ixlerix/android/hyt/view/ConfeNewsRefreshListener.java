/*
 * Refresh button handler: it resets the page to 1, shows the refresh indicator, and starts a
 * code-3 load.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeNewsRefreshListener implements View.OnClickListener {
	
	final ConfeNewsView newsView;
	
	ConfeNewsRefreshListener(ConfeNewsView newsView) {
		super();
		this.newsView = newsView;
	}
	
	@Override
	public void onClick(View v) {
		newsView.page = 1;
		newsView.setRefreshing(View.VISIBLE);
		newsView.createLoadTask().execute(3);
	}
	
}
