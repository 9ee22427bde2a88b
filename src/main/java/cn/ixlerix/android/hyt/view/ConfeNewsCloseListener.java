/*
 * Click listener that closes the news screen by calling its finish() when the attached view is
 * tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeNewsCloseListener implements View.OnClickListener {
	
	final ConfeNewsView newsView;
	
	ConfeNewsCloseListener(ConfeNewsView newsView) {
		super();
		this.newsView = newsView;
	}
	
	@Override
	public void onClick(View v) {
		newsView.finish();
	}
	
}
