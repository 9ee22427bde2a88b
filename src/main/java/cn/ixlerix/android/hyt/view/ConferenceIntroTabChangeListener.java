/*
 * Restyles the intro tab backgrounds on every tab change, using the host's current index rather
 * than the tab id passed in.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class ConferenceIntroTabChangeListener implements TabHost.OnTabChangeListener{
	final ConferenceIntorView view;
	final TabHost host;
	
	ConferenceIntroTabChangeListener(ConferenceIntorView v, TabHost hst){
		this.view = v;
		this.host = hst;
	}
	
	@Override
	public void onTabChanged(String tabId) {
		int i = host.getCurrentTab();
		view.setTabBackground(host, i);
	}

}
