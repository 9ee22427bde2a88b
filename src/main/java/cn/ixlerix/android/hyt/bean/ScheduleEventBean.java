/*
 * One schedule event, with its date and start time kept as separate strings, plus its venue, type
 * and linked speakers. ScheduleEventComparator joins date and beginTime to order these events.
 */
package cn.ixlerix.android.hyt.bean;

import java.util.List;

/**
 * 日程事件
 */
public class ScheduleEventBean{

	public long id;//事件ID
	public long cid;//客户ID
	public String name;//事件名称
	public String date;//开始日期
	public String beginTime;//开始时间
	public String venue;//所在场馆
	
	public int type;//事件类型
	
	public List<SpeakerBean> speakers;//关联讲者
	
	public ScheduleEventBean()
	{
		
	}

	@Override
	public String toString() {
		return "ScheduleEventBean [id=" + id + ", cid=" + cid + ", name="
				+ name + ", date=" + date + ", beginTime=" + beginTime
				+ ", venue=" + venue + ", type=" + type + ", speakers="
				+ speakers + "]";
	}
}
