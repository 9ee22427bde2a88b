/*
 * Serializable summary of a past conference with its id, logo and title, printed by toString.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 往届会议主要信息
 * 
 */
public class ExpiredMeetBean implements Serializable {
	
	private static final long serialVersionUID = -2460764628328674670L;
	
	public long id;
	public String pic;//会议logo
	public String title;//会议名字
	
	@Override
	public String toString() {
		return "ExpiredMeetBean [id=" + id + ", title=" + title + ", pic="
				+ pic + "]";
	}

	
}
