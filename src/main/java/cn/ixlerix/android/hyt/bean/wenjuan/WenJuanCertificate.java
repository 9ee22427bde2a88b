/*
 * getDateTime formats the current time as yyyy-MM-dd HH:mm:ss on each call rather than returning
 * the dateTime field, which only toString reads.
 */
package cn.ixlerix.android.hyt.bean.wenjuan;

import com.dalroro.android.common.utils.DateUtil;

// 提交问卷返回的凭证
public class WenJuanCertificate {
	
	public long id;
	public String certificate; // 提交后返回的凭证
	public String backMsg; // 提交问卷反馈的信息
	public String dateTime;
	public String getDateTime() {
		return DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
	}
	@Override
	public String toString() {
		return "WenJuanCertificate [id=" + id + ", certificate=" + certificate
				+ ", backMsg=" + backMsg + ", dateTime=" + dateTime + "]";
	}
	
}
