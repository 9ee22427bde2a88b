/*
 * Caches the title and time views of one news row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

/**
 * 会议资讯的ViewHolder
 */
class NewsViewHolder {
	TextView titleText;
	TextView timeText;
}
