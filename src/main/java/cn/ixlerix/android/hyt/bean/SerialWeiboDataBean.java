package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 同质数据包装类
 */
public class SerialWeiboDataBean implements Serializable {

	private static final long serialVersionUID = -3837200397441862665L;

	/**
	 * The four-argument constructor fills weibolist. The three-argument one fills seriaWeibolist
	 * instead and leaves weibolist null.
	 */
	public ArrayList<com.dalroro.api.weibo.bean.Status> weibolist;// 同质数据包

	public ArrayList<Serializable> seriaWeibolist;// 同质数据包

	public String whuid;// 微博嘉宾端使用 额外参数

	/**
	 * page and maxWid are never set by any constructor. They must be assigned directly.
	 */
	public int page;// 微博页码 额外参数

	public long maxWid;// 微博使用 额外参数

	public String pageInfo;// 微博页信息

	public String weiboTopic;// 微博主题

	public boolean hasNext;// 是否还有数据

	/**
	 * 构造函数 功能描述：参数都有的时候使用
	 * 
	 * @param weibolist
	 * @param whuid
	 * @param pageInfo
	 * @param weiboTopic
	 */
	public SerialWeiboDataBean(ArrayList<com.dalroro.api.weibo.bean.Status> weibolist,
			String whuid, String pageInfo, String weiboTopic) {
		this.weibolist = weibolist;
		this.whuid = whuid;
		this.pageInfo = pageInfo;
		this.weiboTopic = weiboTopic;
	}

	public SerialWeiboDataBean() {
	}

	public SerialWeiboDataBean(ArrayList<Serializable> seriaWeibolist,
			String pageInfo, String weiboTopic) {
		this.seriaWeibolist = seriaWeibolist;
		this.pageInfo = pageInfo;
		this.weiboTopic = weiboTopic;

	}
}
