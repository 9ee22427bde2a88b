package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * 微博模块
 * @ClassName WeiboBean
 * @Description 微博Bean
 *              
 */
public class WeiboBean implements Serializable {
	private static final long serialVersionUID = -6023853590984984661L;

	/**
	 * Public fields with no accessors; ids default to 0 and strings to null.
	 */
	public long wid;// 微博ID
	public String strCreateAt;// 创建时间 created_at
	public String text;// 微博信息内容 text
	public String source;// 微博来源 source
	public String thumbnailPic;// 缩略图片地址，没有时不返回此字段 thumbnail_pic
	public String bmiddlePic;// 中等尺寸图片地址，没有时不返回此字段 bmiddle_pic
	public String originalPic;// 原始图片地址，没有时不返回此字段 original_pic
	public long sourceid;// 根据是哪个位置附加信息的id来创建微博
	public WeiboUserBean weiboUser;// 微博作者的用户信息字段，内容见【表（WeiboUserBean）参见微博用户信息Bean】
	public WeiboBean retweetedStatus;// 被转发的原微博信息字段，当该微博为转发微博时返回，内容见【表（WeiboBean）参见微博信息Bean】
	/**
	 * wuid and retweetedStatusid are set independently of weiboUser and retweetedStatus; nothing
	 * here keeps them in step.
	 */
	public long wuid;// 微博作者id，用于保存到数据库的外键
	public long retweetedStatusid;// 被转发微博原作id，用于保存到数据库的外键
	/**
	 * An unassigned bean reads as 0, an ordinary post.
	 */
	public int weiboType;// 1-邀请信息 ；0-普通微博
}
