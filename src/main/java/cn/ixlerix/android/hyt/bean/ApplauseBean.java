/*
 * Serializable counters for one conference object. Server totals for applause, hisses and visits
 * sit next to the counts the client recorded locally, plus a favorite value.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 掌声、第几次来、点赞
 * 
 */
public class ApplauseBean implements Serializable {
	private static final long serialVersionUID = 5481194934292667070L;
	
	public long cid;//会议id
	public long id;//会议对象id
	public int type;//功能类型
	public int hand;//掌声次数
	public int hiss;//嘘声次数
	public int flow;//第几次来
	public int local_hand;	//客户端记录点击了多少次掌
	public int local_hiss;//客户端记录点击了多少次嘘声
	public int local_flow;//客户端记录点击了多少次
	public int favorite;	//点赞
	/**
	 * Leaves favorite out of the printed fields.
	 */
	@Override
	public String toString() {
		return "ApplauseBean [cid=" + cid + ", id=" + id + ", hand=" + hand
				+ ", hiss=" + hiss + ", flow=" + flow + ", local_hand="
				+ local_hand + ", local_hiss=" + local_hiss + ", local_flow="
				+ local_flow + ", type=" + type + "]";
	}
	
	

	
}
