/*
 * Serializable main record of a conference. It holds the basic details plus the lists loaded with
 * it: guests, venues, services, types, exhibitors, addresses, agenda, subjects and html pages.
 * Only updateTime has logic, and it defaults lazily to the current time.
 */
package cn.ixlerix.android.hyt.bean;

import com.dalroro.android.common.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 会议信息主表
 * 
 */
public class ConferenceBean implements Serializable {

	private static final long serialVersionUID = -5768366956777868015L;
	
	/**
	 * Starts false on every new instance; nothing in this class changes it.
	 */
	public boolean firstTag = false; //是否第一次查看
	public long id;		//会议的id
	public int status;//是否可见
	public String title;	//会议的名称
	public String summary;	//会议的描述
	public String beginTime;// 会议开始的时间
	public String endTime;	// 会议结束的时间
	public int days;//会议天数
	public String logo;	//会议logo的地址
	public String weibo;	//会议微博的地址
	public String weiboTopics;//话题
	public String shareContent;//微博分享的内容
	public String tele;		//会议的电话
	public String email;	//会议的邮箱
	public String website;	//会议的网站
	public String lastTime;	//会议更新的时间
	public String linkMe; //联系表头
	/**
	 * Private so that reads go through getUpdateTime and its lazy default.
	 */
	private String updateTime;
	
	public List<GuestBean> guestList;

	public List<BoothBean> venueList;
	
	public List<SpeakerBean> agendaSpeakerList;
	
	public List<MeetServiceBean> services;

	public List<TypesBean> typeList;

	// 参展商分类 (dataType 1, ExhibitorTypeView)
	public List<TypesBean> exhibitorTypeList;

	public List<WeiboOfficBean> weiboOffics;

	public List<ContactInforBean> contactinfors;

	public List<ExhibitorsBean> exhibitors;
	
	public List<AddressBean> addressList;
	
	public List<AgendaBean> agendaList;
	
	public List<SubjectBean> subjectList;
	
	public List<HtmlBean> htmlList;
	
	public ConferenceBean() {
		
	}
	
	/**
	 * On the first call with no value set, stores the current time formatted as yyyy-MM-dd
	 * HH:mm:ss. Later calls return that same moment rather than a new one.
	 */
	public String getUpdateTime() {
		
		//首次获取，为系统时间
		if (updateTime == null) {
			updateTime = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		}
		return updateTime;
	}

	/**
	 * A non-null value is kept as given; passing null makes the next get fill in the current time
	 * again.
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
