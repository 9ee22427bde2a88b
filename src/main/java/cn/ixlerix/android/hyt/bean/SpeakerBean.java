package cn.ixlerix.android.hyt.bean;

/**
 * Held in ScheduleEventBean.speakers. Unlike most beans here, it is not Serializable.
 */
public class SpeakerBean{

	public long id;//ID
	public String mode;//邮箱
	public String name;//姓名
	public String note;//简介
	
	public int role;//角色
	
	public int num;//排序号
	public int status;//状态(0正常 1删除)
	
	public String qqNickName;// 腾讯微博昵称
	public String sinaNickName;// 新浪微博昵称
	public String wyNickName;// 网易微博昵称
	
	public long gid;// 关联嘉宾ID
	public long agendaId;// 关联事件的ID
	
	public String avator;// 头像

	public SpeakerBean() {
	}
}
