package cn.ixlerix.android.hyt.bean.wenjuan;

import java.util.List;

/**
 * Plain data holder for one question; min and max are not checked against each other, and opts may
 * be null.
 */
public class QuestionBean {

	public long id;
	public long qnairId;
	public int seq;// 题目序号
	public String title;// 题目标题
	public String note;// 题目备注
	public int type;// 题目类型
	public int regex;// 文本类型的正则表达式
	public int min;// 最小值
	public int max;// 最大值
	public int status;// 状态
	public boolean mustAnswer;// 是否必答
	public List<AnswerOptionBean> opts;// 问题选项列表
	
}
