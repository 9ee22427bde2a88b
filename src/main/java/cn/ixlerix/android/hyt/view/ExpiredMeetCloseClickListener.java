/*
 * Closes the expired-meeting activity by calling finish() on it whenever the bound close button is
 * clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class ExpiredMeetCloseClickListener implements View.OnClickListener {
    final ExpiredMeetAct expiredMeetAct;

    ExpiredMeetCloseClickListener(ExpiredMeetAct expiredMeetAct) {
        this.expiredMeetAct = expiredMeetAct;
    }

    @Override
    public void onClick(View v) {
        expiredMeetAct.finish();
    }
}
