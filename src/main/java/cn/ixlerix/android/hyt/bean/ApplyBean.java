/*
 * Serializable sign-up form of a conference, holding its questions and their options as two flat
 * lists.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报名
 * 
 */
public class ApplyBean implements Serializable {
	
	private static final long serialVersionUID = 6133144626915904447L;
	
	public long id;//报名id
	public long cid;//会议id
	public String title;//标题
	public String lastTime;//更新时间
	public List<ApplyQuestionBean> questionList;
	public List<ApplyOptionBean> optionList;
	
	/**
	 * Prints only id and title; the question and option lists are left out.
	 */
	public String toString() {
		return "id=" + id +" title=" + title; 
	}
}
