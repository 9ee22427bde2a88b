/*
 * Restyles the tabs on every tab change. It reads the current index from the held TabHost, not
 * from tabId, and passes it to setTabBackground.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class ExhibitorMainViewTabChangeListener implements TabHost.OnTabChangeListener {

    final ExhibitorMainView view;
    final TabHost host;
    
    ExhibitorMainViewTabChangeListener(ExhibitorMainView view, TabHost host){
        this.view = view;
        this.host = host;
    }
    
    @Override
    public void onTabChanged(String tabId) {
        int position = host.getCurrentTab();
        view.setTabBackground(host, position);
    }

}
