/*
 * Serializable record for one official weibo account, with a static helper that maps a numeric
 * type to a display label.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 官方微博信息
 * 
 */
public class WeiboOfficBean implements Serializable {

	private static final long serialVersionUID = -62780994883390556L;

	public long id;
	public long cid;
	public String screenName;
	public String uid;
	public String location;
	public String avator;

	public int type;// 微博类型(1-微博（新浪）2-腾迅微博3–网易微博4-搜狐微博)
	public int num;// 个数(0)
	public int status;// 状态0-正常1-删除

	

	/**
	 * Static, so it needs no instance. Types 1, 2 and 3 return fixed Chinese labels; any other
	 * value, including 4, returns the empty string.
	 */
	public static String getWeiboName(int accessTokenType) {
		String weiboName = "";
		switch (accessTokenType) {
		case 1:// 新浪
			weiboName = "新浪微博";
			break;
		case 2:// 腾讯
			weiboName = "腾讯微博";
			break;
		case 3:// 网易
			weiboName = "网易微博";
			break;
		default:
			break;
		}

		return weiboName;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so null strings print as "null".
		return "WeiboOfficBean [id=" + id + ", cid=" + cid + ", screenName="
				+ screenName + ", uid=" + uid + ", location=" + location
				+ ", avator=" + avator + ", type=" + type + ", num=" + num
				+ ", status=" + status + "]";
	}
}
