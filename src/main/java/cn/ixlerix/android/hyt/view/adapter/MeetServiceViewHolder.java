/*
 * Caches the single title view of one meeting-service row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

/**
 * 会议服务ViewHolder
 */
class MeetServiceViewHolder {
	TextView titleText;
}
