/*
 * Serializable comment on a live post, with author, content, time and portrait url.
 */
package cn.ixlerix.android.hyt.bean;

import com.dalroro.android.common.utils.DateUtil;

import java.io.Serializable;

public class CommentBean implements Serializable {
	
	private static final long serialVersionUID = -5704462111978127545L;

	public long id;
	public String name;//发送评论姓名
	public String publUid;//关联动态id
	public String content;//评论内容
	public String time;//评论时间
	public String portrait;//头像url
	
	
	//发送日期
	public String getSendDate() {
		return time != null && time.length() != 0 ? DateUtil.formatTime(time) : null;
	}
	
}
