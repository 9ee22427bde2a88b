/*
 * Routes weibo actions (binding, bind checks, posting, reposting, following, follow checks, user
 * info, user timelines and comments) to per-provider helpers chosen by an int type: 1, 2 or 3.
 * bindWeibo stores the callback in a static field and gives it to the WeiboConfig singleton before
 * starting the bind screen. Most action methods return an int code that starts at -1 and stays -1
 * when the type matches no branch or a helper throws. Tencent branches turn raw status codes into
 * shared codes such as 1, 401, 20101 or 40025. Timeline methods return a Paginator whose selected
 * index carries the status code.
 */
package com.dalroro.api.weibo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.dalroro.api.weibo.bean.Paging;
import com.dalroro.api.weibo.bean.Status;
import com.dalroro.api.weibo.bean.User;
import com.weibo.net.y;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; the bind callback and the listener of type y are static, so one value
 * is shared by every caller in the process.
 */
public class WeiboUtils {
	public static final int TYPESINA = 1;
	public static final int TYPETECENT = 2;
	public static final int TYPE163 = 3;
	/**
	 * Holds the last callback given to bindWeibo or setCallback; each later call replaces it for
	 * all callers.
	 */
	private static BindWeiboCallback mCallback;
	/**
	 * 微博404错误，微博不存在：20101
	 */
	public static final int WEIBO_NOT_EXIST = 20101;
	// 腾讯微博添加好友错误
	public static final int QQ_WEIBO_ADDFRIEND = 80103;

	/***
	 * binding weibo
	 *
	 * @param context
	 * @param type
	 *            1:sina 2:tecent 3:163
	 * @param callback
	 */
	public static void bindWeibo(Context context, int type,
			BindWeiboCallback callback) {
		// The callback is stored here and in WeiboConfig before startActivity, so it is already in
		// place when the bind screen runs.
		mCallback = callback;
		WeiboConfig.getInstance(context).setCallBack(mCallback);
		Intent in = new Intent(context, WeiboBindView.class);
		// The bind screen gets the provider under the "weiboType" key, while sendWeiboView uses
		// "weibo_type".
		in.putExtra("weiboType", type);
		context.startActivity(in);
	}

	/***
	 * judge binded or not
	 *
	 * @param context
	 * @param type
	 *            1:sina 2:tecent 3:163
	 * @return
	 */
	public static boolean hasBindWeibo(Context context, int type) {
		// Stays false for any type other than 1, 2 or 3, because the default branch sets nothing.
		boolean isBinded = false;
		WeiboConfig weiboConfig = WeiboConfig.getInstance(context);
		LogUtil.debug("WeiboUtils", "weibotype=" + type);
		switch (type) {
		case 1:
		case 3: {
			// Types 1 and 3 share this branch, and the key picks the stored token set: type 3
			// reads "access_163" and type 1 reads "access_sina".
			AccessInfo info = weiboConfig
					.getAccessInfo(type == 3 ? "access_163" : "access_sina");
			String oauthv2Access = info.getAccessToken();
			long expIn = info.getExpiresIn();
			LogUtil.debug("WeiboUtils", "expiresIn=" + expIn);
			long currTime = System.currentTimeMillis();
			LogUtil.debug("", "expIn=" + expIn + ",currTime:" + currTime);
			// 未过期
			if (!TextUtils.isEmpty(oauthv2Access) && currTime <= expIn) {
				isBinded = true;
			}
		}

			break;
		// The Tencent check has the same token and expiry rule but reads "access_tecent".
		case 2: {
			AccessInfo info = weiboConfig
					.getAccessInfo("access_tecent");
			String oauthv2Access = info.getAccessToken();
			long expIn = info.getExpiresIn();
			long currTime = System.currentTimeMillis();
			LogUtil.debug("", "expIn=" + expIn + ",currTime:" + currTime);
			// 未过期
			if (!TextUtils.isEmpty(oauthv2Access) && currTime <= expIn) {
				isBinded = true;
			}
		}
			break;
		default:
			break;
		}
		return isBinded;
	}

	public static y getWeiboListener() {
		return weiboListener;
	}

	private static y weiboListener;

	public static void setWeiboListener(y weibo) {
		weiboListener = weibo;
	}

	public static BindWeiboCallback getCallback() {
		return mCallback;
	}

	public static void setCallback(BindWeiboCallback callback) {
		mCallback = callback;
	}

	/**
	 * 跳转到发微博
	 *
	 * @param context
	 *            跳转到发微博页面
	 * */
	public static void sendWeiboView(Context context, int weiboType,
			String content, String picPath) {
		// The send screen gets the provider under "weibo_type" and the text under
		// WeiboSendView.WEIBO_CONTENT.
		Intent in = new Intent();
		in.setClass(context, WeiboSendView.class);
		in.putExtra("weibo_type", weiboType);
		in.putExtra(WeiboSendView.WEIBO_CONTENT, content);
		context.startActivity(in);
	}

	/**
	 * 发微博接口
	 *
	 * @param context
	 *            发微博
	 * */
	public static int sendWeibo(Context context, int weiboType, String content,
			String picPath) {
		// Stays -1 when the type matches no branch, a call throws, or a Tencent code is not one of
		// the mapped cases; the Sina and 163 branches return their helper's total directly.
		int total = -1;
		try {
			if (weiboType == TYPESINA) {
				return SinaWeiboUtils.sendWeibo(context, content, picPath)
						.getTotal();
			} else if (weiboType == TYPETECENT) {
				// QWeiboUtils fills the HttpResult that is passed in rather than returning a
				// value, so statusCode and extra are read after the call.
				HttpResult result = new HttpResult();
				QWeiboUtils.sendWeibo(context, content, picPath, result);
				int code = result.statusCode;
				int errorcode = result.extra;
				// Status 0 gives 1, status 3 gives 401, and status 4 with extra 13 gives 40025;
				// status 4 with extra 7, for example, leaves -1.
				if (code == 0) {
					total = 1;
				} else if (code == 3) {
					total = 401;
				} else if (code == 4 && errorcode == 13) {
					total = 40025;
				}
			} else if (weiboType == TYPE163) {
				return WyWeiboUtils.sendWeibo(context, content, picPath)
						.getTotal();
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "sendWeibo", e);
		}
		return total;
	}

	/**
	 *
	 * @param context
	 * @param content
	 * @param id :
	 * **/
	public static int repostWeibo(Context context, long id, String content,
			int scope) {
		// Handles Sina only: the long id is sent as its decimal string, for example 12345 becomes
		// "12345", and scope is passed through unchanged.
		int total = -1;
		try {
			total = SinaWeiboUtils.repostWeibo(context, id + "", content, scope)
					.getTotal();
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "sendWeibo", e);
		}
		return total;
	}

	/**
	 * 转发微博
	 *
	 * @param context
	 * @param weiboType
	 *            微博类型
	 * @param id
	 *            转发的内容Id
	 * @param comment
	 *            附加内容
	 * */
	public static int repostWeibo(Context context, int weiboType, long id,
			String comment) {
		int total = -1;
		try {
			if (weiboType == TYPESINA) {
				total = SinaWeiboUtils
						.repostWeibo(context, id + "", comment).getTotal();
			} else if (weiboType == TYPETECENT) {
				// Tencent status 0 gives 1, 3 gives 401, 11 gives WEIBO_NOT_EXIST (20101), and 4
				// or 13 gives 40025; any other status leaves -1.
				int status = QWeiboUtils.repostWeibo(context, comment, id);
				if (status == 0) {
					total = 1;
				} else if (status == 3) {
					total = 401;
				} else if (status == 11) {
					total = WEIBO_NOT_EXIST;
				} else if (status == 4 || status == 13) {
					total = 40025;
				}
			} else if (weiboType == TYPE163) {
				return WyWeiboUtils.repostWeibo(context, id + "", comment)
						.getTotal();
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "repostWeibo", e);
		}
		return total;
	}

	/**
	 * 添加关注
	 *
	 * @param context
	 * @param weiboType
	 *            不同的微博类型
	 * @param uid
	 *            微博UID
	 * */
	public static int addFriendByUid(Context context, int weiboType,
			String uid, String name) {
		// Sina and 163 return their helper's int code unchanged; only an exception or an unknown
		// type leaves -1.
		int total = -1;
		try {
			if (weiboType == TYPESINA) {
				total = SinaWeiboUtils.addFriendByUid(context, uid);
			} else if (weiboType == TYPETECENT) {
				// The Tencent status is returned as is (1 on success), without the 3 to 401 mapping
				// that addFriendByName applies.
				total = QWeiboUtils.addFreind(context, uid, name);
			} else if (weiboType == TYPE163) {
				total = WyWeiboUtils.addFriendByUid(context, uid);
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "addFriend", e);
		}
		return total;
	}

	/**
	 * 添加关注
	 *
	 * @param context
	 * @param weiboType
	 *            不同的微博类型
	 * @param scrName
	 *            微博名称
	 * */
	public static int addFriendByName(Context context, int weiboType,
			String scrName) {
		int total = -1;
		try {
			if (weiboType == TYPESINA) {
				total = SinaWeiboUtils.addFriendByName(context, scrName);
			} else if (weiboType == TYPETECENT) {
				// Passes an empty uid along with the screen name; status 1 gives 1, 3 gives 401,
				// and any other status leaves -1.
				int status = QWeiboUtils.addFreind(context, "", scrName);
				// QWeiboSyncApi.addFreind returns 1 on success
				if (status == 1) {
					total = 1;

				} else if (status == 3) {
					total = 401;
				}
			} else if (weiboType == TYPE163) {
				total = WyWeiboUtils.addFriendByName(context, scrName);
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "addFriend", e);
		}
		return total;
	}

	/**
	 * 是否关注
	 *
	 * @param context
	 * @param user_id
	 *            微博UID
	 * @param source_id
	 *            来源ID
	 * */
	public static int hasFollowed(Context context, String user_id,
			String source_id, String target_id) {
		// Handles Sina only: it returns 1 when the data is true, 0 when the data is false and the
		// total is 1, and otherwise the result's total. It returns -1 if the result is null or the
		// call throws; a null Boolean in the data fails on unboxing and is caught the same way.
		int total = -1;
		try {
			ApiResult<Boolean> result = SinaWeiboUtils.hasFollowed(context,
					user_id, source_id, target_id);
			if (result != null) {
				boolean hasFollowed = result.getData();
				if (hasFollowed) {
					total = 1;
				} else {
					if (result.getTotal() == 1) {
						total = 0;
					} else {
						total = result.getTotal();
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "hasFollowed", e);
		}
		return total;
	}

	/**
	 * 查看用户相关信息
	 *
	 * @param context
	 * @param uid
	 *            用户Id
	 * @param name
	 *            用户名称
	 * */
	public static ApiResult<User> viewUserInfo(Context context, String uid,
			String name) {
		// Starts as a failed result; if the helper throws, its total is set to -500 so an
		// exception gives a different code from a helper's own error.
		ApiResult<User> userInfo = new ApiResult<User>(false);
		try {
			userInfo = SinaWeiboUtils.viewUserInfo(context, uid, name);
		} catch (Exception e) {
			userInfo.setTotal(-500);
			LogUtil.error("WeiboUtils", "viewUserInfo", e);
		}
		return userInfo;
	}

	/**
	 * 查看用户微博
	 *
	 * @param context
	 * @param uid
	 *            用户id
	 * @param name
	 *            用户name
	 * @param page
	 *            当前页数
	 * @param count
	 *            请求的个数
	 * @param sinceId
	 *            since id
	 * */
	public static Paginator<Status> viewUserWeibo(Context context, String uid,
			String name, int page, int count, long sinceId) {
		// 定义分页器
		Paginator<Status> weibos = new Paginator<Status>(true, count, page);
		// 构建参数
		Paging paging = new Paging(page, count);
		// sinceId is set only when it is positive; 0 or a negative value leaves Paging without it.
		if (sinceId > 0) {
			paging.setSinceId(sinceId);
		}
		try {
			// 调用请求
			ApiResult<List<Status>> result = SinaWeiboUtils.viewUserTimeline(
					context, uid, name, paging, false);
			// 设置状态码
			int total = result.getTotal();
			// The selected index holds a status code, not a position: it is the result's total, or
			// 0 for a successful but null or empty list, or -500 on any exception.
			weibos.setSelectedIndex(total);
			// 如果调用成功
			if (total == 1) {
				// 获取返回的数据列表
				List<Status> items = result.getData();
				// The cast requires the helper to return an ArrayList; any other List type throws
				// ClassCastException, which is caught and sets the index to -500.
				ArrayList<Status> subItems = (ArrayList<Status>) items;
				// 如果null
				if (items == null) {
					weibos.setSelectedIndex(0);
				} else {
					int current = subItems.size();
					// 如果是0
					if (current < 1) {
						weibos.setSelectedIndex(0);
						// 如果大于或等于请求数
					} else if (current >= count) {
						weibos.setLoaded(true);
					}
					// 设置该页数据
					weibos.setItems(subItems);
				}
			}
		} catch (Exception e) {
			weibos.setSelectedIndex(-500);
			LogUtil.error("WeiboUtils", "viewUserWeibo", e);
		}
		return weibos;
	}

	/**
	 * 查看用户微博
	 *
	 * @param context
	 * @param uid
	 *            用户id
	 * @param name
	 *            用户name
	 * @param paging
	 *            参数对象
	 * */
	public static Paginator<Status> viewUserWeibo(Context context, String uid,
			String name, Paging paging) {
		// 定义分页器
		Paginator<Status> weibos = new Paginator<Status>(true);
		// Works the same way as the overload above, but the page size comes from the caller's
		// Paging, and the Paginator is built without a count or page.
		try {
			// 调用请求
			ApiResult<List<Status>> result = SinaWeiboUtils.viewUserTimeline(
					context, uid, name, paging, false);
			// 设置状态码
			int total = result.getTotal();
			weibos.setSelectedIndex(total);
			// 如果调用成功
			if (total == 1) {
				// 获取返回的数据列表
				List<Status> items = result.getData();
				ArrayList<Status> subItems = (ArrayList<Status>) items;
				// 如果null
				if (items == null) {
					weibos.setSelectedIndex(0);
				} else {
					int current = subItems.size();
					// 如果是0
					if (current < 1) {
						weibos.setSelectedIndex(0);
						// 如果大于或等于请求数
					} else if (current >= paging.getCount()) {
						// The item count is compared with paging.getCount(); for example, 15 items
						// with a count of 15 sets loaded.
						weibos.setLoaded(true);
					}
					// 设置该页数据
					weibos.setItems(subItems);
				}
			}
		} catch (Exception e) {
			weibos.setSelectedIndex(-500);
			LogUtil.error("WeiboUtils", "viewUserWeibo", e);
		}
		return weibos;
	}

	/**
	 * 评论微博内容
	 *
	 * @param context
	 * @param weiboType
	 *            不同的微博类型
	 * @param content
	 *            评论的内容
	 * @param id
	 *            要评论的微博锁引入的相关id
	 * @param destinationUid
	 *            不能给自己评论，需要知道微博被评论的拥有者的uid 作为判断的依据
	 * */
	public static int updateComment(Context context, int weiboType,
			String content, long id, String destinationUid) {
		int total = -1;
		try {
			if (weiboType == TYPESINA) {
				// Sina and 163 get the id as a decimal string, with a 0 argument placed before the
				// content.
				total = SinaWeiboUtils.updateComment(context, id + "", 0,
						content);
			} else if (weiboType == TYPETECENT) {
				// 根据返回值做出处理
				int status = QWeiboUtils.updateComment(context, content, id);
				// Tencent status 0 gives 1, 11 gives WEIBO_NOT_EXIST, and 3 gives 401; other
				// statuses leave -1.
				if (status == 0) {
					total = 1;
				} else if (status == 11) {
					total = WEIBO_NOT_EXIST;
				} else if (status == 3) {
					total = 401;
				}
			} else if (weiboType == TYPE163) {
				total = WyWeiboUtils.updateComment(context, id + "", 0, content);
			}
		} catch (Exception e) {
			LogUtil.error("WeiboUtils", "updateComment", e);
		}
		return total;
	}
}
