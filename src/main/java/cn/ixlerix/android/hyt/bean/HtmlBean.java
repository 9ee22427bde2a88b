/*
 * Serializable record for one named page, holding ids, a status code, a display name and the URL
 * of its HTML content.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 推荐阅读和会务通知
 */
public class HtmlBean implements Serializable {

	private static final long serialVersionUID = -1033474220423073365L;
	public long id;
	public long cid;
	public int status;

	public String name;// 功能名称
	public String html;// 功能url

}
