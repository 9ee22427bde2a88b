/*
 * Closes AppShareAct when its view is clicked, by calling finish on the activity given at
 * construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class AppShareCloseListener implements View.OnClickListener {

	final AppShareAct activity;

	AppShareCloseListener(AppShareAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
