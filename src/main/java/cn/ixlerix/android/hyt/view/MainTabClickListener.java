/*
 * Click handler that selects tab 2 of the static tabHost when another tab is current, and hides
 * the unread badge on every click.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {

    final MainStartView mainView;

    MainTabClickListener(MainStartView mainView){
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        if (MainStartView.tabHost.getCurrentTab() != 2)
            MainStartView.tabHost.setCurrentTab(2);
        MainStartView.unreadBadge.setVisibility(View.GONE);
    }
}
