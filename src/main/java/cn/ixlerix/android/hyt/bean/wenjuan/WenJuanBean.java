/*
 * Serializable questionnaire record with its name, validity dates, type, note, question list,
 * confid, publisher, status and doning. toString prints only id through questions and leaves out
 * the last four.
 */
package cn.ixlerix.android.hyt.bean.wenjuan;

import java.io.Serializable;
import java.util.List;

public class WenJuanBean implements Serializable {

	private static final long serialVersionUID = 3806195386780207427L;

	public long id;// 问卷的ID
	public String name;// 问卷名称
	public String effBegDate;// 有效开始日期
	public String effEndDate;// 有效结束日期
	public String type;// 问卷类型
	public String note;// 问卷备注
	public List<QuestionBean> questions;// 问题列表
	public long confid;
	public String publisher;
	public int status; // 问卷状态
	public int doning;
	
	
	@Override
	public String toString() {
		return "WenJuanBean [id=" + id + ", name=" + name + ", effBegDate="
				+ effBegDate + ", effEndDate=" + effEndDate + ", type=" + type
				+ ", note=" + note + ", questions=" + questions + "]";
	}

}
