/*
 * Serializable favorite entry pointing at one source object of a card type, with id lists of
 * guests, agenda items and events.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的收藏bean
 */
public class FavoriteBean implements Serializable {
	private static final long serialVersionUID = -1828961676711889731L;
	/**
	 * An int here, while the other ids are long.
	 */
	public int id;
	public long cid;//会议id
	public long sourceid; 	//收藏对象的id
	public int type;		//卡片类型
	public ArrayList<IDBean> guestIdList;	//嘉宾id数组
	public ArrayList<IDBean> schedulIdList;	//日程id数组
	public ArrayList<IDBean> eventIdList;	//活动id数组
	public String dateTime;	//时间
}
