/*
 * Handles the list's load-more trigger. A logged-in user gets a 111004 task that fetches the page
 * after userId. For a logged-out user the more-loading state is simply ended.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 加载更多
 */
class ParticipantLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantLoadMoreListener(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void loadMore() {
        // 1.若用户已经登录，加载更多
        LogUtil.info(ParticipantList.tag, "loadMore ....");
        // onLoadMore(true) is set before the task starts, and ParticipantHandler ends that state
        // when the page arrives.
        if (call.loggedIn) {
            // 加载状态更改
            call.listView.onLoadMore(true);
            // 更多数据加载
            call.createTask().execute(111004);
        } else {
            // 加载状态更改
            call.listView.onMoreComplete(false, "");
        }
    }
}
