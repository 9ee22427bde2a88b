/*
 * One sign-up question, tied to its form through apply_id, with its type, regex code and the
 * min/max bounds for multiple choice.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ApplyQuestionBean implements Serializable {
	
	private static final long serialVersionUID = 8653370663489493986L;
	
	public long id;//报名问题id
	public long apply_id;//报名id
	public String title;//标题
	public String note;//描述
	public int regex;
	public int type;//性质
	public int max;//多选最大值
	public int min;//多选最小值
	public int status;
}
