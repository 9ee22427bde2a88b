/*
 * Closes MySheduleView when clicked, by calling finish on the view given at construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ScheduleCloseListener implements View.OnClickListener {
	final MySheduleView scheduleView;

	ScheduleCloseListener(MySheduleView scheduleView) {
		this.scheduleView = scheduleView;
	}

	@Override
	public void onClick(View arg0) {
		scheduleView.finish();
	}
}
