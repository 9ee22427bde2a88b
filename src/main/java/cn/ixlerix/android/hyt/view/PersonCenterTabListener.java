/*
 * Restyles the person-center tabs each time the selected tab changes.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TabHost;

class PersonCenterTabListener implements TabHost.OnTabChangeListener {
    /**
     * 页面上下文
     */
    PersonCentereView call;
    /**
     * 切换TAB容器
     */
    TabHost tabHost;

    /**
     * 构造函数
     */
    PersonCenterTabListener(PersonCentereView call, TabHost tabHost) {
        this.call = call;
        this.tabHost = tabHost;
    }

    /**
     * The tag string passed in is ignored. The index comes from the TabHost, so it reflects the
     * tab just selected.
     */
    @Override
    public void onTabChanged(String str) {
        // 1.获得当前选项ID
        int currentTab = this.tabHost.getCurrentTab();
        // 2.设置背景
        this.call.setTabBackground(this.tabHost, currentTab);
    }
}
