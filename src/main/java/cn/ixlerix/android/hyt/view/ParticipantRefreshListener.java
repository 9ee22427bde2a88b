/*
 * Handles pull-to-refresh on the participant list.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PullToRefreshListView;

class ParticipantRefreshListener implements PullToRefreshListView.OnRefreshListener {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantRefreshListener(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onRefresh() {
        // Logged-out users send no request: eventId resets to 0 and the pull header closes at
        // once. Logged-in users run a 111003 refresh, and ParticipantHandler closes the header.
        if (!call.loggedIn) {
            // 1.非登录用户,不刷新 ，通知完
            call.eventId = 0L;
            call.listView.onRefreshDefaultComplete();
        } else {
            // 2.开始刷新
            call.createTask().execute(111003);
        }
    }
}
