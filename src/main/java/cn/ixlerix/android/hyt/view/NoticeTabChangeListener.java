/*
 * Updates tab backgrounds whenever the TabHost switches tabs, passing the current tab index to
 * NoticeActivity.setTabBackground; the tabId argument is not used.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class NoticeTabChangeListener implements TabHost.OnTabChangeListener {
	final NoticeActivity activity;
	final TabHost tabHost;

	NoticeTabChangeListener(NoticeActivity activity, TabHost tabHost) {
		this.activity = activity;
		this.tabHost = tabHost;
	}

	@Override
	public void onTabChanged(String tabId) {
		int currentTabIndex = tabHost.getCurrentTab();
		activity.setTabBackground(tabHost, currentTabIndex);
	}
}
