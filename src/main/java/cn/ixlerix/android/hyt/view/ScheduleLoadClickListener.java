/*
 * Click listener that reloads the schedule's conference files from page 1 by running a new load
 * task with request type 111003.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ScheduleLoadClickListener	implements View.OnClickListener	{
	final  ScheduleDatum scheduleDatum;
	ScheduleLoadClickListener(ScheduleDatum scheduleDatum){
		this.scheduleDatum = scheduleDatum;
	}

	@Override
	public void onClick(View v) {
		scheduleDatum.createLoadTask().execute(Integer.valueOf(111003));
	}
}
