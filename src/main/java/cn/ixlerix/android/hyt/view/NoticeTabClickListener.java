/*
 * Routes a click to the activity behind the current tab, passing the activity's progress bar. At
 * index 0 it must be a NoticeListView, which refreshes; at index 1 it must be an OnsiteActivitie,
 * which runs loadMore. Other indexes do nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.TabHost;

class NoticeTabClickListener implements View.OnClickListener {
	final NoticeActivity activity;
	final TabHost tabHost;

	NoticeTabClickListener(NoticeActivity activity, TabHost tabHost) {
		this.activity = activity;
		this.tabHost = tabHost;
	}

	@Override
	public void onClick(View v) {
		int currentIndex = tabHost.getCurrentTab();
		if (currentIndex == 0) {
			NoticeListView view = (NoticeListView) activity.getCurrentActivity();
			view.refresh(v, activity.progressBar);
		} else if (currentIndex == 1) {
			OnsiteActivitie onsite = (OnsiteActivitie) activity.getCurrentActivity();
			onsite.loadMore(v,activity.progressBar);
		}
	}
}
