/*
 * Serializable record of one agenda item of a conference: its ids, date and time strings, venue,
 * description and speaker list.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会议日程
 * 
 */
public class AgendaBean implements Serializable  {

	private static final long serialVersionUID = 3835426326732010471L;
	
	public long id;//日程id
	public long cid;//会议id
	public long subjectId;//专题id
	public long profileAreaId;
	public String name;//会议日程名称
	public String date;//会议日期
	public String beginTime;//开始时间
	public String endTime;//结束时间
	public String note;// 日程描述
	public String venue;//场馆地址
	public long venueId;//场地id
	public List<SpeakerBean> speakers;//演讲者
	public int status;
	
	/**
	 * Prints every field except profileAreaId; the speakers part comes from the list's own
	 * toString, so each SpeakerBean's toString shapes that section.
	 */
	@Override
	public String toString() {
		return "AgendaBean [id=" + id + ", cid=" + cid + ", subjectId="
				+ subjectId + ", name=" + name + ", date=" + date
				+ ", beginTime=" + beginTime + ", endTime=" + endTime
				+ ", note=" + note + ", venue=" + venue + ", venueId="
				+ venueId + ", speakers=" + speakers + ", status=" + status
				+ "]";
	}
	
}
