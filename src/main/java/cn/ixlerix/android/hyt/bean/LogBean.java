/*
 * Log record of one operation, holding the user, the action, the data type and id it touched, a
 * note and the time it happened.
 */
package cn.ixlerix.android.hyt.bean;

/**
 * 本地操作和客服中心操作日志表
 *
 */
public class LogBean {
	
	public long id;	/*操作数据表的主键ID*/
	public long sid;	/*用户ID*/
	public String action;        /*操作动作*/
	public int dataType;           /*操作数据类型*/
	public long dataId;      /*操作数据ID*/
	public String notes;                  /*备注*/
	private String optime;              /*操作时间*/
	
	public LogBean()
	{
		
	}
	
	public LogBean(long sid,String action,int dataType,long dataId,String notes)
	{
		this.sid = sid;
		this.action = action;
		this.dataType = dataType;
		this.dataId = dataId;
		this.notes = notes;
	}

	public String getOptime() 
	{
		// Fills the time on first read with the current clock, formatted as yyyy-MM-dd HH:mm:ss,
		// and keeps it, so later reads return the same stamp. Setting null makes the next read
		// stamp it again.
		if(optime == null)
		{
			optime = com.dalroro.android.common.utils.DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		}
		return optime;
	}

	public void setOptime(String optime) 
	{
		this.optime = optime;
	}
}
