/*
 * Controller callback for ScheduleInfo whose finish dismisses the screen's dialog while holding
 * info.lock; quit and setResult do nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

class ScheduleInfoCallback implements ActivityController {
	final ScheduleInfo info;

	ScheduleInfoCallback(ScheduleInfo info) {
		this.info = info;
	}

	public void finish() {
		synchronized (info.lock) {
			info.dismissDialog();
		}
	}

	public void quit() {
	}

	public void setResult(Object result) {
	}
}
