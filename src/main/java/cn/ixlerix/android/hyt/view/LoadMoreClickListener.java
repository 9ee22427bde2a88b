/*
 * Handles ScheduleList's footer click by closing the screen when no day remains after baseDay, or
 * else loading the next day.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final ScheduleList list;

    LoadMoreClickListener(ScheduleList list) {
        this.list = list;
    }

    public void onClick(View paramView) {
        if (list.dayCount <= 0L || list.dayCount <= list.baseDay) {
            list.finish();
        } else {
            // baseDay is raised before the task starts because AgendaLoadTask begins its search at
            // baseDay.
            ++list.baseDay;
            list.footerProgress.setVisibility(View.VISIBLE);
            list.createLoadTask().execute(267);
        }

    }
}
