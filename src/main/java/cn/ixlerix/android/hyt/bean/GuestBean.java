/*
 * Holds one guest's profile as public fields, plus helpers that pick the guest's weibo data by a
 * numeric type, where 1, 2 and 3 select the sina, qq and wy fields. getWeiBoName returns the
 * matching nickname, and judgment builds a code string showing which nicknames are set.
 * getWeiboUID cuts a fixed-length site prefix off the matching link. toString returns only name,
 * which may be null.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class GuestBean implements Serializable {

	private static final long serialVersionUID = 351924646371171567L;

	public long id;// 嘉宾ID
	public long cid;// 企业ID
	public String name;// 姓名
	public String pinyin;// 姓名的拼音,用于联系人列表的排序
	public String postion;// 职位
	public String company;// 公司名称
	public String summary;// 嘉宾简介
	public String avator;// 头像
	public String sinaWeibo;// 新浪微博链接
	public String wyWeibo;// 网易微博链接
	public String qqWeibo;// 腾讯微博链接
	public String sinaNickName;// 新浪微博昵称
	public String qqNickName;// 腾讯微博昵称
	public String wyNickName;// 网易微博昵称
	public String note;// 简介
	public String mode;// 格式
	public String website;//通讯录使用 个人网址
	public String email;//通讯录使用 email

	public int status;// (0 正常 1 删除)

	public boolean isChecked;// 通讯录选择使用

	public GuestBean() {
	}

	/**
	 * 获取微博名称
	 * 
	 * @param accessTokenType
	 *            授权TOKEN类型
	 */
	public String getWeiBoName(int accessTokenType) {
		// Any other type returns the empty string; a matching nickname that is null is returned as
		// null.
		String weiboName = "";
		switch (accessTokenType) {
		case 1:// 新浪
			weiboName = this.sinaNickName;
			break;
		case 2:// 腾讯
			weiboName = this.qqNickName;
			break;
		case 3:// 网易
			weiboName = this.wyNickName;
			break;
		default:
			break;
		}

		return weiboName;
	}

	/**
	 * 判定允许绑定的微博
	 * 
	 * @return String
	 */
	public String judgment() {
		// Starts with "0" and appends one digit for each non-null nickname, in the order 1, 2, 3.
		// For example, sina and wy set gives "013", and none set gives "0".
		String judOkStr = "0";
		if (sinaNickName != null)
			judOkStr += "1";
		if (qqNickName != null)
			judOkStr += "2";
		if (wyNickName != null)
			judOkStr += "3";
		return judOkStr;
	}

	/**
	 * 取对应微博UID
	 * 
	 * @param accessTokenType
	 *            授权TOKEN类型
	 * 
	 */
	public String getWeiboUID(int accessTokenType) {
		// Types 1 to 3 read the matching link field, which must then be non-null; any other type
		// returns the empty string.
		String uid = "";
		switch (accessTokenType) {
		case 1:// 新浪
			uid = sinaWeibo.startsWith("http://") ? sinaWeibo
					.substring(
							"http://weibo.com/".length(),
							sinaWeibo.length()) : sinaWeibo;
			break;
		case 2:// 腾讯
			uid = qqWeibo.startsWith("http://") ? qqWeibo
					.substring(
							"http://t.qq.com/".length(),
							qqWeibo.length()) : qqWeibo;
			break;
		case 3:// 网易
			uid = wyWeibo.startsWith("http://") ? wyWeibo
					.substring(
							"http://t.163.com/".length(),
							wyWeibo.length()) : wyWeibo;
			break;
		default:
			break;
		}

		return uid;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
