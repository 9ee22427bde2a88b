/*
 * Holds the date, time, title, speaker and venue texts and the delete button of one schedule row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.Button;
import android.widget.TextView;

public class ScheduleViewHolder {

	TextView dateView;    // 日期
	TextView timeView;    // 时间
	TextView titleView;   // 活动标题
	TextView speakerView; // 演讲者
	TextView placeView;   // 活动地点
	public Button deleteButton;
}
