/*
 * Click listener that finishes the ScheduleList activity when its view is clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ScheduleListCloseListener implements View.OnClickListener {
    final ScheduleList list;

    ScheduleListCloseListener(ScheduleList list) {
        this.list = list;
    }

    public void onClick(View paramView) {
        list.finish();
    }
}
