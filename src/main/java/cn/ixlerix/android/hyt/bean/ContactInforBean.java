/*
 * Serializable conference phone entry with a name, a number and an optional extension.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 电话号码
 * 
 */
public class ContactInforBean implements Serializable {
	

	private static final long serialVersionUID = 728050870727624194L;
	
	
	public long id;//电话id
	public long cid;
	public String name;//名称
	public String phone;//电话号码
	public String extPhone;//分机号
	public int status;
	
	
	/**
	 * Example: name Desk, phone 5550100 and extPhone 12 give "Desk: 5550100转12". A null or empty
	 * extension drops the 转 part.
	 */
	@Override
	public String toString() {	
		String str = name + ": " + phone;
		if (extPhone != null && extPhone.length() > 0) {
			str += "转" + extPhone;
		}
		return str;
	}
	
}
