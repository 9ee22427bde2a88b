/*
 * Serializable appointment summary shown in a list, with sender, content, status, type and unread
 * count.
 */
package cn.ixlerix.android.hyt.bean;

import com.dalroro.android.common.utils.DateUtil;

import java.io.Serializable;

public class AppointmentBean implements Serializable {
	
	private static final long serialVersionUID = -6088902618722583620L;

	public long id;//约会主id
	public long cid;//会议id
	public long uid;//发送约会uid
	public String name;//发送约会姓名
	public String content;//约会内容
	public String createDate;//创建时间
	public String avator;//头像url
	public int status;//约会状态
	public int type;//约会类型
	public int num;//未读数量
	
	//发布时间（在列表页中显示的发布时间）
	public String releaseTime() {
		return createDate != null && createDate.length() != 0 ? DateUtil.formatTime(createDate) : " ";
	}
	
}
