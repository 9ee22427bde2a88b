/*
 * Holds one answer record that can be serialized. The two-argument constructor sets id and
 * mustAnswer and stamps optDate with the current time as yyyy-MM-dd HH:mm:ss; ivalue and opts are
 * filled in afterwards.
 */
package cn.ixlerix.android.hyt.bean.wenjuan;

import com.dalroro.android.common.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class ResponBean implements Serializable{

	private static final long serialVersionUID = 5615977065368782342L;
	
	public long id;
	public String ivalue;
	public List<ResponOptionsBean> opts;
	public String optDate;// 用户回答的日期时间
	public boolean mustAnswer;
	public ResponBean(long id, boolean mustAnswer) {
		super();
		this.id = id;
		this.mustAnswer = mustAnswer;
		this.optDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * Leaves every field at its default, so optDate stays null.
	 */
	public ResponBean() {}
	
	@Override
	public String toString() {
		return "ResponBean [id=" + id + ", ivalue=" + ivalue + ", opts="
				+ opts + ", optDate=" + optDate + ", mustAnswer=" + mustAnswer
				+ "]";
	}

}
