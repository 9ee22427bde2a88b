/*
 * Click listener that closes the guide list screen by calling its finish() when the attached view
 * is tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfGuideListCloseListener implements View.OnClickListener {
	
	final ConfGuideListView listView;
	
	ConfGuideListCloseListener(ConfGuideListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		listView.finish();
	}
	
}
