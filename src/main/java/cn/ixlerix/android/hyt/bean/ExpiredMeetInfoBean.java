/*
 * Serializable detail record of a past conference: its id, name, logo and description.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 往届会议详细信息
 * 
 */
public class ExpiredMeetInfoBean implements Serializable {
	
	private static final long serialVersionUID = -2460764628328674670L;
	
	public long id;
	public String name;//会议名字
	public String pic;//会议logo
	public String note;//会议描述
}
