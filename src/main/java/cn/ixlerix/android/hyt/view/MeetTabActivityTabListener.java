/*
 * Refreshes the current tab's content whenever the selected tab changes.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class MeetTabActivityTabListener implements TabHost.OnTabChangeListener{
	final MeetTabActivity tabActivity;

	MeetTabActivityTabListener( MeetTabActivity parent ) {
		tabActivity = parent;
	}

	@Override
	public void onTabChanged( String id ) {
		tabActivity.refreshCurrent();
	}
}
