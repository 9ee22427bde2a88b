/*
 * Serializable announcement with its id, message text, creation time and optional link address.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class AnnounceBean implements Serializable {
	
	private static final long serialVersionUID = 3134980858871209837L;
	public long id;//公告id
	public String message;//公告内容
	public String crdate;//创建时间
	public String url;//链接地址
	
}
