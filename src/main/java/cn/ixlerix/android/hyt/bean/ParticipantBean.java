/*
 * Serializable profile of another user as seen by the current one. It holds identity and contact
 * details, a friend flag, and counts of events, guests and friends, several of them paired with
 * how many the two users share. toString lists most fields but leaves out pinyin, city, typeStr
 * and liveNum.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class ParticipantBean implements Serializable
{
	private static final long serialVersionUID = 1272584282362221224L;

	public long id;					/*好友ID*/
	public String name;				/*好友名称*/
	public String postion;			/*好友职位*/
	public String company;			/*好友所在公司*/
	public String pinyin;			/*拼音全*/
	
	public int favoriteEventNum;		/*最喜爱会议数*/
	public int followGuestNum;			/*关注嘉宾数*/
	public String city;					/*城市名称*/
	public String typeStr;			/*用户所属类型*/
	public String avator;				/*头像*/
	
	public String tel;				/*电话*/
	public String qq;				/*QQ*/
	public String wxNo;				/*微信号*/
	public String email;				/*邮箱*/
	
	public int friendFlag;					/*是否是好友标识(0、不是好友 1、是好友)*/
	public int eventNum;					/*免费已报名会议数*/
	public int sameEventNum;				/*与本人已报名会议相同的会议数*/
	public int guestNum;					/*关注嘉宾数*/
	public int sameGuestNum;				/*与本人关注嘉宾相同数*/
	
	public int friendNum;					/*好友数*/
	public int sameFriendNum;				/*与本人相同好友数*/
	public int liveNum;     				/*直播会议数*/

	public String reqFriendContent;				/*请求好友请求信息*/
			
	public ParticipantBean()
	{
		
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so null strings print as "null".
		return "ParticipantBean [id=" + id + ", name=" + name + ", postion="
				+ postion + ", company=" + company + ", favoriteEventNum="
				+ favoriteEventNum + ", followGuestNum=" + followGuestNum
				+ ", avator=" + avator + ", tel="
				+ tel + ", qq=" + qq + ", wxNo=" + wxNo + ", email="
				+ email + ", friendFlag=" + friendFlag + ", eventNum="
				+ eventNum + ", sameEventNum=" + sameEventNum + ", guestNum="
				+ guestNum + ", sameGuestNum=" + sameGuestNum + ", friendNum="
				+ friendNum + ", sameFriendNum=" + sameFriendNum
				+ ", reqFriendContent=" + reqFriendContent + "]";
	}
}
