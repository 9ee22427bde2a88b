/*
 * Click listener that finishes the ScheduleListStyle2 activity, closing that screen.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ScheduleListStyle2CloseListener implements View.OnClickListener {
    final ScheduleListStyle2 style;

    ScheduleListStyle2CloseListener(ScheduleListStyle2 style) {
        this.style = style;
    }

    public void onClick(View paramView) {
        style.finish();
    }
}
