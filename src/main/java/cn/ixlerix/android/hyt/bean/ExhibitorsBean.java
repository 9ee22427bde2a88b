/*
 * Serializable exhibitor record with booth number, contacts, logo, type and a pinyin name that the
 * comparator sorts on.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ExhibitorsBean implements Serializable{
	
	private static final long serialVersionUID = -8932677529429416206L;

	public long id;
	
	public long cid;
	
	public String boothSN;
	
	public String sn;
	
	public String email;
	
	public String contact;
	
	public String name;
	
	public int seq;//展商编号
	
	public int status;
	
	public String logo;
	
	public String type;
	
	public String website;
	
	public String note;
	
	/**
	 * Read by ExhibitorsBeanComparator, which compares only its first letter.
	 */
	public String pingyin;//名称拼音
	
}
