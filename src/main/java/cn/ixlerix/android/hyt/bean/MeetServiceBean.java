/*
 * Serializable record for one service entry, holding ids, a title, a template URL, a sort number
 * and a status code.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 会务服务
 */
public class MeetServiceBean implements Serializable{

	private static final long serialVersionUID = 7600078617410918300L;
	
	public int id;
	public long cid;
	
	public String title;//会务名称
	public String html;//模板url
	public int num;//排序号
	public int status;//0-正常; 1-删除

}
