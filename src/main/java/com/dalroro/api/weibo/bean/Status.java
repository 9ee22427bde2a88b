package com.dalroro.api.weibo.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * @ClassName Status
 * @Description 新浪微博Bean
 *              
 */
public class Status implements Serializable {
	/**
	 * Fixed so earlier serialized instances still deserialize after fields change.
	 */
	private static final long serialVersionUID = -8599065546544599874L;

	long id;// 微博ID
	long mid;// 微博MID
	String idstr;// 字符串型的微博ID
	String text;// 微博信息内容
	String source;// 微博来源
	boolean favorited;// 是否已收藏，true：是，false：否
	boolean truncated;// 是否被截断，true：是，false：否
	long in_reply_to_status_id;// （暂未支持）回复ID
	long in_reply_to_user_id;// （暂未支持）回复人UID
	String in_reply_to_screen_name;// （暂未支持）回复人昵称
	String thumbnail_pic;// 缩略图片地址，没有时不返回此字段
	String bmiddle_pic;// 中等尺寸图片地址，没有时不返回此字段
	String original_pic;// 原始图片地址，没有时不返回此字段
	JSONObject geo;
	User user;// 微博作者的用户信息字段
	/**
	 * retweeted_status and retweetedStatus hold one value under two names. When its own field is
	 * null, each getter fills it from the other and keeps it.
	 */
	Status retweeted_status;// 被转发的原微博信息字段，当该微博为转发微博时返回
	Status retweetedStatus;
	/**
	 * Creation time has three forms: created_at and createAt as text, createdAt as a Date. Each
	 * getter fills its own form from the others on first need and caches it.
	 */
	String created_at;
	Date createdAt;
	String createAt;
	int reposts_count;// 转发数
	int comments_count;// 评论数
	ArrayList<String> annotations;// 元数据

	public Status() {}

	/**
	 * 把时间转成字符串格式
	 * @param d 时间
	 * @param transFormat 格式
	 * @return 返回时间格式字符串
	 */
	public static String formatDate(Date d, String transFormat) {
		// A null date gives null. An invalid pattern throws from the SimpleDateFormat constructor,
		// which sits outside the try.
		String result = null;
		if (d != null) {
			// A new formatter is built per call because SimpleDateFormat keeps mutable state and
			// is not thread-safe.
			SimpleDateFormat df = new SimpleDateFormat(transFormat);
			try {
				result = df.format(d);
			} catch (Exception e) {}
		}
		return result;
	} 

	/**
	 * 把字符串转成时间格式
	 * @param dateStr 时间字符串
	 * @param transFormat 格式
	 * @return 返回时间
	 */
	public static Date formatStrToDate(String dateStr, String transFormat) {
		// Null or empty input gives null, and so does text that does not match the pattern.
		Date result = null;
		if (dateStr != null && !dateStr.equals("")) {
			SimpleDateFormat dateformat = new SimpleDateFormat(transFormat);
			try {
				// parse reads from the start of the text and may stop before its end, so trailing
				// characters can be ignored.
				result = dateformat.parse(dateStr);
			} catch (Exception e) {}
		}
		return result;
	}

	/**
	 * 获取注解
	 * @return 返回注解
	 */
	public ArrayList<String> getAnnotations() {
		return annotations;
	}

	/**
	 * 取得 中等尺寸的微博JPEG格式图片地址
	 * @return 返回 中等尺寸的微博JPEG格式图片地址
	 */
	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	/**
	 * 取得评论数
	 * @return 返回评论数
	 */
	public int getComments_count() {
		return comments_count;
	}

	/**
	 * 取得创建日期
	 * @return 返回创建日期
	 */
	public String getCreateAt() {
		// Falls back to getCreated_at. That method may format createdAt as "yyyy-MM-dd HH:mm:ss",
		// so createAt need not follow the API's own pattern.
		if (createAt == null) {
			createAt = getCreated_at();
		}
		return createAt;
	}

	/**
	 * 取得创建日期
	 * @return 返回创建日期
	 */
	public Date getCreatedAt() {
		// This also writes createAt into created_at when created_at is null.
		if (createdAt == null) {
			if (created_at == null) {
				created_at = createAt;
			}
			// Only text in the "EEE MMM dd HH:mm:ss z yyyy" form parses, with day and month names
			// in English. Anything else yields null, which is not cached, so
			// parsing repeats on every call.
			if (created_at != null && !created_at.equals("")) {
				try {
					createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(created_at);
				} catch (Exception e) {}
			}
		}
		return createdAt;
	}

	/**
	 * 取得创建日期
	 * @return 返回创建日期
	 */
	public String getCreated_at() {
		// createAt wins over formatting createdAt. With all three forms null this returns null and
		// tries again on the next call.
		if (created_at == null) {
			if (createAt != null) {
				created_at = createAt;
			} else {
				created_at = formatDate(createdAt, "yyyy-MM-dd HH:mm:ss");
			}
		}
		return created_at;
	}

	/**
	 * 返回地理信息相关信息
	 * @return 返回地理信息相关信息
	 */
	public JSONObject getGeo() {
		return geo;
	}

	/**
	 * 取得微博ID
	 * @return 返回微博ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * 取得字符串型的微博ID
	 * @return 返回字符串型的微博ID
	 */
	public String getIdstr() {
		return idstr;
	}

	public String getIn_reply_to_screen_name() {
		return in_reply_to_screen_name;
	}

	public long getIn_reply_to_status_id() {
		return in_reply_to_status_id;
	}

	public long getIn_reply_to_user_id() {
		return in_reply_to_user_id;
	}

	/**
	 * 取得微博MID
	 * @return 返回微博MID
	 */
	public long getMid() {
		return mid;
	}

	/**
	 * 取得 原始图片地址
	 * @return 返回 原始图片地址
	 */
	public String getOriginal_pic() {
		return original_pic;
	}

	/**
	 * 返回转发数
	 * @return 返回转发数
	 */
	public int getReposts_count() {
		return reposts_count;
	}

	/**
	 * 取得被转发的原微博信息字段，当改微博为转发微博时返回
	 * @return 返回被转发的原微博信息字段
	 */
	public Status getRetweetedStatus() {
		if (retweetedStatus == null) {
			retweetedStatus = retweeted_status;
		}
		return retweetedStatus;
	}

	/**
	 * 取得被转发的原微博信息字段，当改微博为转发微博时返回
	 * @return 返回被转发的原微博信息字段
	 */
	public Status getRetweeted_status() {
		if (retweeted_status == null) {
			retweeted_status = retweetedStatus;
		}
		return retweeted_status;
	}

	/**
	 * 取得微博来源
	 * @return 返回微博来源
	 */
	public String getSource() {
		return source;
	}

	/**
	 * 获得微博信息内容
	 * @return 返回微博信息内容
	 */
	public String getText() {
		return text;
	}

	/**
	 * 取得 缩略图片地址
	 * @return 返回 缩略图片地址
	 */
	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	/**
	 * 微博作者的用户信息字段
	 * @return 返回微博作者的用户信息字段
	 */
	public User getUser() {
		return user;
	}

	/**
	 * 是否已收藏，true：是，false：否
	 * @return 返回是否已收藏，true：是，false：否
	 */
	public boolean isFavorited() {
		return favorited;
	}

	/**
	 * 是否被截断，true：是，false：否
	 * @return 返回是否被截断，true：是，false：否
	 */
	public boolean isTruncated() {
		return truncated;
	}

	/**
	 * 设置annotations的值
	 * @param annotations 参数annotations的描述
	 */
	public void setAnnotations(ArrayList<String> annotations) {
		this.annotations = annotations;
	}

	/**
	 * 设置bmiddle_pic的值
	 * @param bmiddle_pic 参数bmiddle_pic的描述
	 */
	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	/**
	 * 设置comments_count的值
	 * @param comments_count 参数comments_count的描述
	 */
	public void setComments_count(int comments_count) {
		this.comments_count = comments_count;
	}

	/**
	 * 设置createAt的值
	 * @param createAt 参数createAt的描述
	 */
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	/**
	 * 设置createdAt的值
	 * @param createdAt 参数createdAt的描述
	 */
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * 设置created_at的值
	 * @param created_at 参数created_at的描述
	 */
	public void setCreated_at(String created_at) {
		// Setters replace only their own field; forms already derived from the old value stay as
		// they were.
		this.created_at = created_at;
	}

	/**
	 * 设置favorited的值
	 * @param favorited 参数favorited的描述
	 */
	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	/**
	 * 设置geo的值
	 * @param geo 参数geo的描述
	 */
	public void setGeo(JSONObject geo) {
		this.geo = geo;
	}

	/**
	 * 设置id的值
	 * @param id 参数id的描述
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置idstr的值
	 * @param idstr 参数idstr的描述
	 */
	public void setIdstr(String idstr) {
		this.idstr = idstr;
	}

	/**
	 * 设置in_reply_to_screen_name的值
	 * @param in_reply_to_screen_name 参数in_reply_to_screen_name的描述
	 */
	public void setIn_reply_to_screen_name(String in_reply_to_screen_name) {
		this.in_reply_to_screen_name = in_reply_to_screen_name;
	}

	/**
	 * 设置in_reply_to_status_id的值
	 * @param in_reply_to_status_id 参数in_reply_to_status_id的描述
	 */
	public void setIn_reply_to_status_id(long in_reply_to_status_id) {
		this.in_reply_to_status_id = in_reply_to_status_id;
	}

	/**
	 * 设置in_reply_to_user_id的值
	 * @param in_reply_to_user_id 参数in_reply_to_user_id的描述
	 */
	public void setIn_reply_to_user_id(long in_reply_to_user_id) {
		this.in_reply_to_user_id = in_reply_to_user_id;
	}

	/**
	 * 设置mid的值
	 * @param mid 参数mid的描述
	 */
	public void setMid(long mid) {
		this.mid = mid;
	}

	/**
	 * 设置original_pic的值
	 * @param original_pic 参数original_pic的描述
	 */
	public void setOriginal_pic(String original_pic) {
		this.original_pic = original_pic;
	}

	/**
	 * 设置reposts_count的值
	 * @param reposts_count 参数reposts_count的描述
	 */
	public void setReposts_count(int reposts_count) {
		this.reposts_count = reposts_count;
	}

	/**
	 * 设置retweetedStatus的值
	 * @param retweetedStatus 参数retweetedStatus的描述
	 */
	public void setRetweetedStatus(Status retweetedStatus) {
		this.retweetedStatus = retweetedStatus;
	}

	/**
	 * 设置retweeted_status的值
	 * @param retweeted_status 参数retweeted_status的描述
	 */
	public void setRetweeted_status(Status retweeted_status) {
		this.retweeted_status = retweeted_status;
	}

	/**
	 * 设置source的值
	 * @param source 参数source的描述
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 设置text的值
	 * @param text 参数text的描述
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置thumbnail_pic的值
	 * @param thumbnail_pic 参数thumbnail_pic的描述
	 */
	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	/**
	 * 设置truncated的值
	 * @param truncated 参数truncated的描述
	 */
	public void setTruncated(boolean truncated) {
		this.truncated = truncated;
	}

	/**
	 * 设置user的值
	 * @param user 参数user的描述
	 */
	public void setUser(User user) {
		this.user = user;
	}
}
