package com.dalroro.api.weibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 腾讯微博Bean
 * @ClassName QWeiboBean
 */
public class QWeiboBean implements Serializable{
	/**
	 * Fixed so earlier serialized beans still deserialize after fields change.
	 */
	private static final long serialVersionUID = -3117770210167593135L;
	public String id;// 微博的id
	public String name;// 发表该微博的账户名称（英文名）
	public String head;// 发表该微博的账户头像
	public String nick;// 发表该微博的账户昵称（中文名）
	public String text;// 微博内容
	public int type;// 微博类型：1-原创发表，2-转载，3-私信， 4-回复， 5-空回 ，6-提及，7-评论，8-点播数检索 原创表示新发表的，源头消息，比如我设定的Oauth_callback就是一个检索关键字。我设定了3个关键字，那我就有3个源头(这几个的type都是8)，他们各自有各自的源
	// 我发表的，叫原创发表(type为１)，我发表之后，另外一个人把那条转载了一下，也就是另外有人把上面说的,我的几个源里面的一个，给转播了，这个人的转播这条数据的type为2，也就是说我家了2个source，一个是3个源头数据里面的一个，一个是另外一个人转播了的
	// self ：标识是否是进入检索后第一条
	public long timestamp;// 发表该微博的时间          时间（针对私信和评论与回复有效）
	public long mcount;// 用户听众的数目
	public String fromurl;// 客户端名称
	/**
	 * A repost nests its source bean of the same type, so serializing one bean writes the whole
	 * chain of sources.
	 */
	public QWeiboBean source;// 转播或点评的源微博
	public int isvip;// 是否是微博认证用户，即加V用户，1:是，0:不是
	public VideoBean vidwo;// 视频微博数据结构，具体参照视频微博返回字段
	public int geo;// 是否有地理位置信息 1：有，0：没有
	public int status;// 审核状态 0：默认通过审核，1：包含的视频审核未通过
	public long count;// 原创id相关数目(有多少人转播该原创id，有多少人评论该原创id)，针对接口为检索
	public String location;// 发表该微博的账户所在位置（国家省份城市）
	public String country_code;// 国家编码
	public String province_code;// 省份编码
	public String city_code;// 城市编码
	public String origtext;// 原文可能有多个
	public String uid;// 发表该微博的账户唯一标识openid
	public MusicBean music;// 音乐微博数据结构，具体参照下面的音乐微博返回字段
	/**
	 * The List interface is not Serializable; the list assigned here must be, as ArrayList is, or
	 * writing the bean fails.
	 */
	public List<String> image;// 图片地址
	public int self;// 标识是否是进入检索后第一条

	/**
	 * @ClassName MusicBean
	 */
	public static class MusicBean implements Serializable{
		/**
		 * Static nested classes carry no reference to an outer QWeiboBean, so each one serializes
		 * on its own.
		 */
		private static final long serialVersionUID = 7110588885460347888L;
		public String url;// mp3 地址
		public String title;// 音乐标题
		public String author;// 演唱者
	}

	/**
	 * @ClassName VideoBean
	 */
	public static class VideoBean implements Serializable{
		private static final long serialVersionUID = 5890988193817046922L;
		public String player;// Flash
		public String title;// 视频的标题
		public String realurl;// 视频的播放地址
		public String shorturl;// 视频首页的短地址
		public String picurl;// 视频的缩略图
	}
}
