/*
 * Load-more handler that advances the page and then runs a code-2 load; the news handler undoes
 * the increment when nothing more arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeNewsLoadMoreListener implements View.OnClickListener {
	
	final ConfeNewsView newsView;
	
	ConfeNewsLoadMoreListener(ConfeNewsView newsView) {
		super();
		this.newsView = newsView;
	}
	
	@Override
	public void onClick(View v) {
		newsView.page ++;
		newsView.createLoadTask().execute(2);
	}
	
}
