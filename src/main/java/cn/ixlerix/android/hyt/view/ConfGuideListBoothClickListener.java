/*
 * Opens the booth plan screen from the guide list, passing the list's conId as the "cid" extra;
 * the receiving screen must read that same key.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

class ConfGuideListBoothClickListener implements View.OnClickListener {
	
	final ConfGuideListView listView;
	
	ConfGuideListBoothClickListener(ConfGuideListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("cid", listView.conId);
		intent.setClass(listView, BoothPlanView.class);
		listView.startActivity(intent);
	}
	
}
