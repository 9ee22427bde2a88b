/*
 * Serializable record of one option within an answer, carrying an id, ivalue and optDate that
 * nothing here sets; toString prints all three.
 */
package cn.ixlerix.android.hyt.bean.wenjuan;

import java.io.Serializable;

public class ResponOptionsBean implements Serializable{

	private static final long serialVersionUID = 3565300770154918080L;
	public long id;
	public String ivalue;
	public String optDate;// 用户回答的日期时间
	@Override
	public String toString() {
		return "ResponOptionsBean [id=" + id + ", ivalue=" + ivalue
				+ ", optDate=" + optDate + "]";
	}
	
}
