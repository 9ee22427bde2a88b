/*
 * Serializable event record shared by social, sports and agenda items, with its times, type,
 * address, note and resource url.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 交友、赛事活动、会议日程bean
 * 
 */
public class EventBean implements Serializable {
	
	private static final long serialVersionUID = 8494761262411629181L;

	public long id;	//活动id
	public long cid;//会议id
	
	public String title;		//名称 (活动的标题)
	public String dateTime;
	public String startTime;
	public String endTime;
	public String type; 		//属性
	public String addres; 		//地址
	public String note; //描述  (活动的详情信息)
	public String url; 			//资源存放路径地址
	
	
	/**
	 * Returns only the title, which may be null.
	 */
	@Override
	public String toString() {
		
		return title;
	}
	
	
	
	
	

}
