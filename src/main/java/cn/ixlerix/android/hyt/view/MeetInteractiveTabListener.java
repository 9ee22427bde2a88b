/*
 * Restyles the tabs whenever the selected tab changes.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class MeetInteractiveTabListener implements TabHost.OnTabChangeListener{
	final MeetInteractiveView interactiveView;

	MeetInteractiveTabListener(MeetInteractiveView parent) {
		this.interactiveView = parent;
	}

	@Override
	public void onTabChanged(String id) {
		// The tab id passed in is not used; the current index is read from the TabHost itself.
		int curTab = interactiveView.tabHost.getCurrentTab();
		interactiveView.setTabBackground(interactiveView.tabHost, curTab);
	}
}
