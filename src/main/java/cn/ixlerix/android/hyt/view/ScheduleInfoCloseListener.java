/*
 * Click listener that closes the ScheduleInfo activity it belongs to.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ScheduleInfoCloseListener implements View.OnClickListener {
	final ScheduleInfo info;

	ScheduleInfoCloseListener(ScheduleInfo info) {
		this.info = info;
	}

	public void onClick(View paramView) {
		info.finish();
	}
}
