/*
 * Forwards a delete tap to the schedule adapter's listener with the bound event and part index 0,
 * doing nothing when no listener is set.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.EventBean;

class ScheduleDeleteClick implements View.OnClickListener {

	final ScheduleAdapter owner;
	final EventBean event;

	ScheduleDeleteClick(ScheduleAdapter theOwner, EventBean theEvent) {
		owner = theOwner;
		event = theEvent;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onListItemPartClick(v, event, 0);
		}
	}
}
