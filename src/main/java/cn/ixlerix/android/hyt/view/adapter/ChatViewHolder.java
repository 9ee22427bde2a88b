/*
 * Caches the avatar, text and time views of one chat row for AppointmentChatAdapter.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @see AppointmentChatAdapter
 */
class ChatViewHolder{
	
	ImageView avatar;
	TextView contentText;
	TextView timeText;// 时间指示字段 
	
}
