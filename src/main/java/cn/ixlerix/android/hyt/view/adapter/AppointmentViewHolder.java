/*
 * Caches the views of one appointment list row so AppointmentListAdapter skips repeated lookups.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @see AppointmentListAdapter
 */
class AppointmentViewHolder{
	TextView titleText,contentText;
	ImageView avatar;
	TextView timeText;// 时间指示字段 
	TextView countText;
}
