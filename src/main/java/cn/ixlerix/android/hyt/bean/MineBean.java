/*
 * Holds three plain integer counts and has no behaviour.
 */
package cn.ixlerix.android.hyt.bean;

public class MineBean {

	public int eventNum;// 已报名会议数
	public int guestNum;// 关注事件数
	public int friendNum;// 好友数

	public MineBean() {

	}
}
