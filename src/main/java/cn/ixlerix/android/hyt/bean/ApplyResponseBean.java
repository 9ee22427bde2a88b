/*
 * One answer to a sign-up question: the question id, the chosen option id and the entered value.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ApplyResponseBean implements Serializable {
	
	private static final long serialVersionUID = -6898113757758904942L;
	
	public long queId;//报名问题id
	public long id;//报名选项id
	public String value;//选项值
	
	/**
	 * Empty constructor for code that fills the public fields one by one.
	 */
	public ApplyResponseBean() {
		
	}
	public ApplyResponseBean(long queId, long id, String value) {
		this.queId = queId;
		this.id = id;
		this.value = value;
	}
}
