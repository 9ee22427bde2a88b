/*
 * One selectable option of a sign-up question, tied to that question through queId.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ApplyOptionBean implements Serializable {
	
	private static final long serialVersionUID = -396457578706887822L;
	
	public long id;//报名选项id
	public long queId;//报名问题id
	public String title;//标题
	public int status;
	
}
