/*
 * On click, shows the activity's refresh indicator and starts a 10003 task, which reloads from
 * page 1; the handler hides the indicator when the result arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

/**
 * 刷新按钮监听器
 */
class ExpiredMeetRefreshClickListener implements View.OnClickListener {
    final ExpiredMeetAct expiredMeetAct;

    ExpiredMeetRefreshClickListener(ExpiredMeetAct expiredMeetAct) {
        this.expiredMeetAct = expiredMeetAct;
    }

    @Override
    public void onClick(View v) {
        expiredMeetAct.setRefreshState(View.VISIBLE);
        expiredMeetAct.newLoadTask().execute(10003);
    }
}
