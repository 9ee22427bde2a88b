/*
 * Serializable news item of a conference with its id, title, send time and content.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ConfeNewsBean implements Serializable {
	
	private static final long serialVersionUID = 7461695402451468473L;

	public long id;//动态主id
	public String title;//动态标题
	public String time;//发送动态时间
	public String topics;//动态内容
	
}
