/*
 * Handles taps on the expired-meeting grid. A bean with id -1 is the load-more sentinel appended
 * by the handler. Tapping it shows that cell's progress bar, advances the page number and starts a
 * 10002 task. Any other bean opens ExpiredMeetInfoAct with its title, its id and the activity's
 * meetId as extras, and items that are not ExpiredMeetBean are ignored.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;

/**
 * 会刊ListView 内容选项点击事件回调函数
 */
class ExpiredMeetItemClickListener implements AdapterView.OnItemClickListener {
    final ExpiredMeetAct expiredMeetAct;

    ExpiredMeetItemClickListener(ExpiredMeetAct expiredMeetAct) {
        this.expiredMeetAct = expiredMeetAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof ExpiredMeetBean) {
            ExpiredMeetBean bean = (ExpiredMeetBean) obj;
            // id 为 -1 的是"加载更多"项
            if (bean.id == -1L) {

                // The progress bar is stored on the activity so the handler can hide it when the
                // 10002 result arrives.
                expiredMeetAct.refreshSpinner = (ProgressBar) view.findViewById(expiredMeetAct.resources.getViewId("moreBar"));
                expiredMeetAct.refreshSpinner.setVisibility(View.VISIBLE);
                // page is incremented before execute because the load task reads the activity's
                // page field on its worker thread.
                expiredMeetAct.page++;
                expiredMeetAct.newLoadTask().execute(10002);
            } else {
                Intent intent = new Intent();
                intent.putExtra("ExpiredMeetBeanTitle", bean.title);
                intent.putExtra("ExpiredMeetBeanID", bean.id);
                intent.putExtra("confid", expiredMeetAct.meetId);
                intent.setClass(expiredMeetAct, ExpiredMeetInfoAct.class);
                expiredMeetAct.startActivity(intent);
            }
        }
    }
}
