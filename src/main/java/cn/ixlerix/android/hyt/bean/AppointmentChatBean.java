/*
 * One chat message in an appointment thread, with the sender and receiver uids.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

//约会 与聊天的bean
public class AppointmentChatBean implements Serializable {
	
	private static final long serialVersionUID = 9025072546974237203L;
	
	public long id;//聊天id
	public long fromUid;//消息发送方
	public long toUid;//消息接收方
	public String content;//聊天内容
	public String createDate;//聊天时间
	private long updateTime;
	
	
	/**
	 * Returns the current system time in milliseconds at each call; the updateTime field is not
	 * read.
	 */
	public long getUpdateTime() {
		return System.currentTimeMillis();
	}
	//是否是收到的信息
	public boolean isLeft(long uid) {
		return fromUid != uid || uid < 1 ? true : false;
	}
}
