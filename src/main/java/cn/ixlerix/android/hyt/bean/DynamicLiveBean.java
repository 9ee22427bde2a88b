/*
 * Serializable post in the interactive live feed, with its author, text, pictures, source code,
 * comment count and praise count.
 */
package cn.ixlerix.android.hyt.bean;

import com.dalroro.android.common.utils.DateUtil;

import java.io.Serializable;

/**
 * 互动直播列表项
 * 
 */
public class DynamicLiveBean implements Serializable {

	private static final long serialVersionUID = -2898631776952052558L;
	
	public String id;
	public String name;//发布人人名称
	public String date;//发布时间
	public String text;//发布内容
	public String pic;//发布的图片
	public Integer sour;//来源，见getFrom()
	public int commentNum;//评论数
	public String publUid;//发布人id
	public String portrait;//头像
	public String thumbnail;//缩略图
	public String wUrl;//微博原文链接
	public int praise;
	
	//发布来源
	public String getFrom() {
		String from = "";
		if (sour != null) {
			if (sour == 0)
				from = "会聊";
			else if (sour == 1)
				from = "新浪微博";
			else if (sour == 2)
				from = "腾讯微博";
		}

		return from;
	}
	
	//发送日期
	public String getSendDate() {
		return date != null && date.length() != 0 ? DateUtil.formatTime(date) : "";
	}
	
}
