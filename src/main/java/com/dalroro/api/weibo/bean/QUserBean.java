package com.dalroro.api.weibo.bean;

/**
 * @ClassName QUserBean
 */
public class QUserBean {
	/**
	 * Public fields with no accessors; numbers default to 0 and strings to null until assigned.
	 */
	public int birth_day;// 天
	public int birth_month;// 月
	public int birth_year;// 年
	public String city_code;// 城市
	public String country_code;// 国家
	public String email;// 邮箱
	public long fansnum;// 粉丝数
	public String head;// 头像url
	public long idolnum;// 收听的人数
	public String introduction;// 介绍
	public int isent;// 是否认证(企业认证)
	public int isvip;// 是否是微博认证用户， 即加V用户， 1：是， 0：不是
	public String location;// 用户的地址， 格式为“国家 省份 城市”。 如”中国 辽宁 沈阳”
	public String nick;// 昵称
	public String openid;// 用户唯一id
	public String province_code;// 省份
	/**
	 * Because 0 also means "not filled", an unassigned bean reads as sex not given.
	 */
	public int sex;// 性别 0：不填， 1：男， 2：女
	public long tweetnum;// 发表的微博数
	public String uid;// 用户唯一id
	public String verifyinfo;// 认证信息
	public String name;// 认证名称
}
