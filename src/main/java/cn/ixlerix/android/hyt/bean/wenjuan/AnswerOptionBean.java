package cn.ixlerix.android.hyt.bean.wenjuan;

/**
 * Plain data holder for one answer option; fields are public and nothing here checks their values.
 */
public class AnswerOptionBean {

	public long id;
	public long queid;
	public String title;// 选项标题
	public String note;// 选项备注
	public int status;// 状态
	public int max;// 最大值
	public int min;// 最小值
	public int editFlag;// 可编辑标志
	
}
