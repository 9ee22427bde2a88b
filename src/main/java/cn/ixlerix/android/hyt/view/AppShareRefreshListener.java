/*
 * Turns a pull-to-refresh gesture on the app share list into a new load task on the owning
 * AppShareAct, run with request code 10003.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * PullToRefreshListView.OnRefreshListener
 */
class AppShareRefreshListener implements PullToRefreshListView.OnRefreshListener {
    /**
     * 应用分享界面
     */
    AppShareAct act;

    /**
     * 构造函数
     */
    AppShareRefreshListener(AppShareAct act) {
        this.act = act;
    }

    @Override
    public void onRefresh() {
        LogUtil.debug("AppShareAct", "onRefresh");
        // A fresh task is created on every refresh because an AsyncTask instance can be executed
        // only once.
        this.act.createLoadTask().execute(10003);
    }
}
