package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * 微博模块
 * 微博用户信息Bean
 * @ClassName WeiboUserBean
 */
public class WeiboUserBean implements Serializable {
	private static final long serialVersionUID = -1343939224662124972L;

	/**
	 * wuid is a numeric key that stays 0 until assigned, while uid is the account's own string id.
	 */
	public long wuid;// 用户数据库ID
	public String uid;// 用户uid(用于检测是否在数据库中)
	public String username;// 微博昵称
	public String nick;// 显示的昵称(腾讯微博为 nick, 其他用 username)
	public String strCreateAt;// 用户创建（注册）时间
	public String head;// 用户头像大图地址(180*180)
	public String description;// 描述
	public String location;// 用户所在地
	public int gender;// 性别(0为不确定，1为男，2为女)
	public String countryCode;// 所在地的国家编码---暂不使用
	public String provinceCode;// 所在地的省份编码---暂不使用
	public String cityCode;// 所在地的城市编码---暂不使用
	public long followersCount;// 用户的听众数
	public long friendsCount;// 用户关注的好友数
	public long tweetCount;// 用户发表的微博数
	public int isvip;// 是否是微博认证用户，0-否； 1-是
	/**
	 * Defaults to 0, the first value listed, so an unassigned bean reads as that type.
	 */
	public int weiboType;// 微博类型：0-新浪微博； 1-腾讯微博
	public String geo;// 用户最近一条微博发表的地点---还不知道如何经纬度转换地点，暂不使用
	/**
	 * False until set; nothing here checks it against any service.
	 */
	public boolean hasAttention;// 是否已经关注了该用户
}
