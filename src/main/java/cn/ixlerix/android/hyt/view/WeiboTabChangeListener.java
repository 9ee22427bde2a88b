/*
 * Keeps the tab strip's look in step with the selection: on each change it asks the main wall
 * activity to restyle the tabs for the newly current index.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class WeiboTabChangeListener implements TabHost.OnTabChangeListener {
	final WeiboMainWallAct weiboActivity;
	final TabHost tabHost;
	
	WeiboTabChangeListener(WeiboMainWallAct weiboActivity, TabHost tabHost) {
		this.weiboActivity = weiboActivity;
		this.tabHost = tabHost;
	}

	@Override
	public void onTabChanged(String tabId) {
		int tabIndex = tabHost.getCurrentTab();
		weiboActivity.setTabBackground(tabHost, tabIndex);
		WeiboWallActivity currentActivity = (WeiboWallActivity) weiboActivity.getCurrentActivity();
	}
}
