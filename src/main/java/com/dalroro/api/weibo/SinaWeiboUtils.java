/*
 * Calls the Sina Weibo HTTP API with the token saved in WeiboConfig and reports outcomes as
 * ApiResult objects or int codes instead of exceptions. The API methods build their parameters and
 * send them through request, which reads "access_sina" and "oauthtoken_sina" and adds source and
 * access_token; the JSON reply is then parsed with JsonUtils. Failures of type z go to parseError,
 * which pulls a numeric code out of the exception message and, for ACCESSORREVOKED, overwrites the
 * stored Sina access. In most methods total is 1 on success, -2 when required input is missing,
 * and an error code otherwise.
 */
package com.dalroro.api.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.dalroro.api.weibo.bean.Paging;
import com.dalroro.api.weibo.bean.Status;
import com.dalroro.api.weibo.bean.User;
import com.weibo.net.a;
import com.weibo.net.aa;
import com.weibo.net.i;
import com.weibo.net.r;
import com.weibo.net.u;
import com.weibo.net.z;

import java.util.List;

import org.json.JSONObject;

/**
 * 调用新浪微博API工具类
 */
public class SinaWeiboUtils {
	/** 非法的或已过期的Access Token */
	public static final int ACCESSORREVOKED = 40072;

	/** 授权异常 */
	public static final int AUTHORIZEDERROR = 401;
	/** 已关注用户 */
	public static final int ALREADYFOLLOWED = 40303;
	/** 20017 不能发布重复内容 */
	public static final int SENDSAME_REPEAT_WEIBO = 20017;
	
	public static final String AUTHORIZEDERRORHEAD = "401";
	public static final int SENDSAMEWEIBO = 40025;
	private static final String tag = "SinaWeiboUtils";
	/**
	 * Substring searched for in exception messages by addFriend; a match counts as a successful
	 * follow.
	 */
	private static final String ALREADY_FOLLOWED = "already followed";

	/**
	 * 直接添加好友
	 * 
	 * @param uid
	 *            好友uid
	 * @param screen_name
	 *            好友昵称，若同时存在uid，将优先使用uid
	 * @return
	 */

	public static int addFriend(Context context, String uid, String screen_name) {

		// Returns 1 when the reply parses to a User or the message says the user is already
		// followed. Returns -1 when neither uid nor screen_name is given or parsing yields null,
		// and the parseError code otherwise.
		int total = -1;

		if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(screen_name)) {
			return total;
		}

		aa params = new aa();

		// uid wins when both are given; screen_name is trimmed only on this branch.
		if (!TextUtils.isEmpty(uid)) {
			params.a("uid", uid);
		} else {
			screen_name = screen_name.trim();
			params.a("screen_name", screen_name);
		}

		try {
			String rlt = request(context, u.SERVER + "friendships/create.json",
					params, "POST");

			User user = JsonUtils.toBean(JsonUtils.toJSONObject(rlt), User.class);

			if (user != null) {
				total = 1;
			} else {
				total = -1;
			}

		} catch (z e) {

			if (e.getMessage().contains(ALREADY_FOLLOWED)) {
				total = 1;
			} else {
				LogUtil.error(tag, "addFriend", e);
				total = parseError(context, e);
			}

		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().contains(ALREADY_FOLLOWED)) {
				total = 1;
			} else {
				LogUtil.error(tag, "addFriend", e);
				total = parseError(context, e);
			}

		}

		return total;

	}

	/**
	 * 添加好友
	 * 
	 * @param nickName
	 *            微博昵称
	 * @return
	 */
	public static int addFriendByName(Context context, String nickName) {

		return addFriend(context, null, nickName);

	}

	/**
	 * 添加好友
	 * 
	 * @param uid
	 *            微博Uid
	 * @return
	 */

	public static int addFriendByUid(Context context, String uid) {

		return addFriend(context, uid, null);

	}

	/**
	 * Builds a browser authorization URL with response_type token, from the app key, secret and
	 * callback stored under "oauthtoken_sina". client_id and redirect_uri are read back from u
	 * after setupConsumerConfig and setRedirectUrl, so keep those setup calls ahead of the
	 * parameter building.
	 */
	public static String getAuthenticationURL(Context context) {
		r.a(new i());
		CookieSyncManager.createInstance(context);
		u sina = u.getInstance();
		WeiboConfig.OauthToken oauthToken = WeiboConfig.getInstance(context).getOauthToken(
				"oauthtoken_sina");
		sina.setupConsumerConfig(oauthToken.appKey, oauthToken.appSecrt);
		sina.setRedirectUrl(oauthToken.callBackUrl);
		aa params = new aa();
		params.a("client_id", u.getAppKey());
		params.a("response_type", "token");
		params.a("redirect_uri", sina.getRedirectUrl());
		params.a("display", "mobile");
		return u.URL_OAUTH2_ACCESS_AUTHORIZE + "?"
				+ r.b(params);
	}

	/**
	 * Sets data to the boolean "followed_by" inside the reply's "target" object, with total 1 and
	 * success true. target_id is preferred over target_screen_name, and -2 is returned when both
	 * are empty. Errors set total to the parseError code and leave success false.
	 */
	public static ApiResult<Boolean> hasFollowed(Context context,
			String source_id, String target_id, String target_screen_name) {

		ApiResult<Boolean> result = new ApiResult<Boolean>(false);
		if (TextUtils.isEmpty(target_id) && TextUtils.isEmpty(target_screen_name)) {
			result.setTotal(-2);
			return result;
		}
		
		aa params = new aa();
		params.a("source_id", source_id);
		if(TextUtils.isEmpty(target_id)){
			params.a("target_screen_name", target_screen_name);
		}else{
			params.a("target_id", target_id);
		}
		
		
		try {
			String rlt = request(context, u.SERVER
					+ "friendships/show.json", params,"GET");
			
			JSONObject object = JsonUtils.getJSONObject(JsonUtils.toJSONObject(rlt), "target");
			
			result.setSuccess(true);
			result.setTotal(1);
			result.setData(JsonUtils.getBoolean(object,"followed_by"));
		
		} catch (z e) {
			LogUtil.warn(tag, e.getMessage());
			result.setTotal(parseError(context, e));
		} catch (Exception e) {
			LogUtil.error(tag, "hasFollowed", e);
			result.setTotal(parseError(context, e));
		}
		
		return result;
	}

	/**
	 * Expects the message's second line to be a JSON object whose "error" string starts with a
	 * numeric code before a colon. Example: "HTTP 400\n{\"error\":\"21327:expired\"}" splits into
	 * two lines. The second parses to an object, and "21327:expired" splits on ':' to give 21327.
	 * A missing line, unparsable JSON, missing field or non-numeric prefix gives -1.
	 */
	public static int parseError(Context context, Throwable e) {
		int errCode = -1;
		if (e.getMessage() == null) {
			return errCode;
		}

		String errMsgs[] = e.getMessage().split("\n");
		if (errMsgs.length < 2) {
			return errCode;
		}
		JSONObject error = JsonUtils.toJSONObject(errMsgs[1].trim());
		if (error == null) {
			return errCode;
		}
		String errAll = JsonUtils.getString(error, "error");

		if (errAll != null) {
			String errIds[] = errAll.split(":");
			try {
				errCode = Integer.parseInt(errIds[0]);
				// Overwrites the stored Sina access with empty values and zero lifetime, so later
				// requests no longer carry the old token. That call also starts the nickname
				// thread, which stops at viewUserInfo's -2 check because the uid is empty.
				if (errCode == ACCESSORREVOKED) {
					saveWeiboAccess(context, "", "", "", 0);
				}
			} catch (Exception ex) {
				errCode = -1;
			}

		}

		return errCode;
	}

	/**
	 * 转发微博
	 * 
	 * @param context
	 * @param wb_id
	 *            要转发的微博id
	 * @param wb_content
	 *            转发内容
	 * @return
	 */
	public static ApiResult<Status> repostWeibo(Context context, String wb_id,
			String wb_content) {

		return repostWeibo(context, wb_id, wb_content, 0);
	}

	/**
	 * 转发微博
	 * 
	 * @param context
	 * @param wb_id
	 *            要转发的微博id
	 * @param wb_content
	 *            转发内容
	 * @param is_comment
	 *            是否发给源微博 0-不发 1-发给源微博
	 * @return
	 */
	public static ApiResult<Status> repostWeibo(Context context, String wb_id,
			String wb_content, int is_comment) {

		// Returns total -2 without any network call when wb_id is empty, and a null wb_content is
		// sent as an empty status. On success, total is 1 with the parsed Status.
		ApiResult<Status> result = new ApiResult<Status>(false);
		if (TextUtils.isEmpty(wb_id)) {
			result.setTotal(-2);
			return result;
		}

		aa params = new aa();

		if (wb_content == null) {
			wb_content = "";
		}
		params.a("status", wb_content);
		params.a("id", wb_id);
		params.a("is_comment", String.valueOf(is_comment));

		try {

			String rlt = request(context, u.SERVER + "statuses/repost.json",
					params, "POST");

			Status bean = JsonUtils.toBean(JsonUtils.toJSONObject(rlt), Status.class);
			result.setTotal(1);
			result.setSuccess(true);
			result.setData(bean);

		} catch (z e) {
			LogUtil.error(tag, "repostWeibo", e);

			int statusCoe = parseError(context, e);
			String errorMsg = e.getMessage();
			// These two message texts replace the parseError code with 20101, the same mapping
			// updateComment uses.
			if (errorMsg.contains("target weibo does not exist")
					|| errorMsg.contains("User does not exists")) {
				statusCoe = 20101;
			}
			result.setTotal(statusCoe);
		} catch (Exception e) {
			LogUtil.error(tag, "repostWeibo", e);

		}

		return result;
	}

	/**
	 * Every API call in this class goes through here. It reads the saved "access_sina" token and
	 * secret and the "oauthtoken_sina" app key, adds source and access_token to params, sets the
	 * token on the object from u.getInstance(), and sends the request with it. A null params is
	 * rejected with a z built from "-1:Error: params error!" and -2. The caller's params object is
	 * modified in place.
	 */
	public static String request(Context context, String url, aa params,
			String httpMethod) throws z {

		if (params == null) {
			throw new z("-1:Error: params error!",
					-2);

		}

		final WeiboConfig config = WeiboConfig.getInstance(context);
		AccessInfo accessInfo = config.getAccessInfo("access_sina");

		final String access_tToken = accessInfo.getAccessToken();
		String access_tToken_secret = accessInfo.getAccessSecret();

		final WeiboConfig.OauthToken oauth = config.getOauthToken("oauthtoken_sina");

		a access_token = new a(access_tToken,
				access_tToken_secret);

		if (params != null) {
			params.a("source", oauth.appKey);
			params.a("access_token", access_tToken);
		}
		u api = u.getInstance();
		api.setAccessToken(access_token);

		return api.request(context, url, params, httpMethod,
				api.getAccessToken());
	}

	/**
	 * Sends token as "code" with grant_type authorization_code, the stored app key and secret, and
	 * redirect_uri, by GET to u.URL_AUTHORIZE. The reply becomes an ALDAccessToken with total 1,
	 * and an empty token returns -2 before any call. Because it goes through request, the
	 * currently stored access_token is added to params too.
	 */
	public static ApiResult<ALDAccessToken> requestAccessTokenWithAuthorizeCode(
			Context context, String token, String redirect_uri) {

		ApiResult<ALDAccessToken> result = new ApiResult<ALDAccessToken>(false);
		if (TextUtils.isEmpty(token) && TextUtils.isEmpty(token)) {
			result.setTotal(-2);
			return result;
		}

		AccessInfo accessInfo = WeiboConfig.getInstance(context)
				.getAccessInfo("access_sina");

		String grant_type = "authorization_code";
		// client_id and client_secret are read from the stored app key and secret.
		WeiboConfig.OauthToken oauth = WeiboConfig.getInstance(context).getOauthToken(
				"oauthtoken_sina");
		String client_id = oauth.appKey;
		String client_secret = oauth.appSecrt;

		aa params = new aa();
		params.a("client_id", client_id);
		params.a("client_secret", client_secret);
		params.a("grant_type", grant_type);
		params.a("redirect_uri", redirect_uri);
		params.a("code", token);

		try {

			String rlt = request(context, u.URL_AUTHORIZE, params, "GET");

			JSONObject object = JsonUtils.toJSONObject(rlt);

			ALDAccessToken bean = new ALDAccessToken(object);

			result.setTotal(1);
			result.setSuccess(true);
			result.setData(bean);

		} catch (z e) {
			LogUtil.error(tag, "sendWeibo", e);
			int statusCoe = parseError(context, e);
			result.setTotal(statusCoe);
		} catch (Exception e) {
			LogUtil.error(tag, "sendWeibo", e);

		}

		return result;
	}

	/**
	 * 完成用户对程序的授权 保存验证信息
	 * 
	 * @param context
	 * @param access_token
	 * @param access_secret
	 * @param userId
	 * @param expiresIn
	 */
	public static void saveWeiboAccess(final Context context,
			final String access_token, final String access_secret,
			final String userId, long expiresIn) {

		// expiresIn is in seconds: 7200 gives now + 7,200,000 ms, and 0 gives the current time,
		// which is the value parseError uses when it clears the access.
		long expiresTime = System.currentTimeMillis() + expiresIn * 1000;
		final AccessInfo accessInfo = new AccessInfo();
		accessInfo.setAccessToken(access_token);
		accessInfo.setAccessSecret(access_secret);
		accessInfo.setUserID(userId);
		accessInfo.setExpiresIn(expiresTime);
		final WeiboConfig config = WeiboConfig.getInstance(context);

		// The token is stored and type 1 marked before the background lookup starts, because
		// viewUserInfo sends its request with the token saved here.
		config.setAccessInfo("access_sina", accessInfo);
		config.appendWeiboType(1);
		config.setBindWeiboTime(1,System.currentTimeMillis());
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ApiResult<User> result = viewUserInfo(context, userId, "");

					// The nickname is stored only when the lookup by userId returns total 1. An
					// empty userId makes viewUserInfo return -2, so nothing is written, and
					// exceptions are only logged.
					if (result.getTotal() == 1) {
						User user = result.getData();
						String name = user.getName();
						config.setUserName(1, name);
						LogUtil.info(tag,"保存用户昵称!");
					}
				} catch (Exception e) {
					LogUtil.error(tag, " Get  weibo screen_name Failure", e);
				}

			}
		}).start();

	}

	/**
	 * 发送微博
	 * 
	 * @param context
	 * @param wb_content
	 * @param path
	 * @return
	 */
	public static ApiResult<Status> sendWeibo(Context context,
			String wb_content, String path) {

		// Needs text or a picture path, else total is -2. A path adds the pic parameter and
		// switches the endpoint from statuses/update.json to statuses/upload.json.
		ApiResult<Status> result = new ApiResult<Status>(false);
		if (TextUtils.isEmpty(wb_content) && TextUtils.isEmpty(path)) {
			result.setTotal(-2);
			return result;
		}
		String url = "statuses/update.json";

		aa params = new aa();
		if (wb_content == null) {
			wb_content = "";
		}
		params.a("status", wb_content);
		String lon = "";
		String lat = "";

		if (!TextUtils.isEmpty(lon)) {
			params.a("lon", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.a("lat", lat);
		}

		if (!TextUtils.isEmpty(path)) {
			params.a("pic", path);
			url = "statuses/upload.json";
		}

		try {
			String rlt = request(context, u.SERVER + url, params, "POST");
			Status bean = JsonUtils.toBean(JsonUtils.toJSONObject(rlt), Status.class);
			result.setTotal(1);
			result.setSuccess(true);
			result.setData(bean);

		} catch (z e) {
			LogUtil.error(tag, "sendWeibo", e);
			LogUtil.print("statusCoe=" + e.a());
			String msg = e.getMessage();
			// Exact repeat-content messages, in either language, map to SENDSAME_REPEAT_WEIBO; any
			// other z goes through parseError.
			if (msg.equals("repeat content") || msg.equals("不能发布重复的内容")) {
				result.setTotal(SENDSAME_REPEAT_WEIBO);
			} else {
				int statusCoe = parseError(context, e);

				result.setTotal(statusCoe);
			}

		} catch (Exception e) {
			LogUtil.error(tag, "sendWeibo", e);

		}

		return result;
	}

	/**
	 * 发表评论
	 * 
	 * @param context
	 * @param wb_id
	 *            要评论的微博ID
	 * @param comment_ori
	 *            是否发给源微博 0-不发 1-发给源微博
	 * @param comment
	 * 
	 * @return
	 */
	public static int updateComment(final Context context, String wb_id,
			int comment_ori, String comment) {

		// Returns -2 for an empty wb_id, 1 when the reply text has no "error_code" substring, and
		// -1 when it does. A z gives the parseError code, replaced by 20101 for the two
		// missing-target messages.
		int total = -1;

		if (TextUtils.isEmpty(wb_id)) {

			return -2;
		}

		final WeiboConfig config = WeiboConfig.getInstance(context);

		final WeiboConfig.OauthToken oauth = config.getOauthToken("oauthtoken_sina");

		AccessInfo accessInfo = config.getAccessInfo("access_sina");

		aa params = new aa();

		params.a("source", oauth.appKey);
		params.a("comment", comment);
		params.a("id", wb_id);
		params.a("comment_ori", String.valueOf(comment_ori));

		params.a("access_token", accessInfo.getAccessToken());

		LogUtil.debug(tag, "id=" + wb_id + " comment_ori=" + comment_ori
				+ " comment=" + comment);
		try {
			String rlt = request(context, u.SERVER
					+ "comments/create.json", params, "POST");
			LogUtil.debug(tag, "rlt=" + rlt);
			if (!rlt.contains("error_code")) {
				total = 1;
			}

		} catch (z e) {

			LogUtil.error(tag, "updateComment", e);

			total = parseError(context, e);
			String errorMsg = e.getMessage();
			if (errorMsg.contains("target weibo does not exist")
					|| errorMsg.contains("User does not exists")) {
				total = 20101;
			}
		} catch (Exception e) {
			LogUtil.error(tag, "updateComment", e);
		}

		return total;

	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @param uid
	 * @param screen_name
	 * 
	 * @return
	 */
	public static ApiResult<User> viewUserInfo(Context context, String uid,
			String screen_name) {
		// Looks a user up by uid, or by screen_name when uid is empty. It returns -2 if both are
		// empty, total 1 with the parsed User on success, and the parseError code on a z.
		ApiResult<User> result = new ApiResult<User>(false);
		if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(screen_name)) {
			result.setTotal(-2);
			return result;
		}
		aa params = new aa();
		if (TextUtils.isEmpty(uid)) {
			params.a("screen_name", screen_name);
		} else {
			params.a("uid", uid);
		}

		try {

			String rlt = request(context, u.SERVER + "users/show.json",
					params, "GET");
			User user = JsonUtils.toBean(JsonUtils.toJSONObject(rlt), User.class);
			result.setTotal(1);
			result.setSuccess(true);
			result.setData(user);

		} catch (z e) {
			LogUtil.error(tag, "viewUserInfo", e);
			result.setTotal(parseError(context, e));
		} catch (Exception e) {
			LogUtil.error(tag, "viewUserInfo", e);
		}

		return result;
	}

	/**
	 * 获取用户微博
	 * 
	 * @param context
	 * @param uid
	 * @param screen_name
	 * 
	 * @return
	 */
	public static ApiResult<List<Status>> viewUserTimeline(Context context,
			String uid, String screen_name, Paging paging,
			boolean filter_by_recentCount) {
		// paging must not be null, and this call changes it. After a non-empty page, its max id is
		// set to the reply's next_cursor, so the same Paging object carries that cursor into the
		// next call. since_id and max_id are sent only when positive, and trim_user=1 only when
		// filter_by_recentCount is true.
		ApiResult<List<Status>> result = new ApiResult<List<Status>>(false);
		if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(screen_name)) {
			result.setTotal(-2);
			return result;
		}
		aa params = new aa();

		if (TextUtils.isEmpty(uid)) {
			params.a("screen_name", screen_name);

		} else {
			params.a("uid", uid);
		}

		if (paging.getSinceId() > 0) {
			params.a("since_id", String.valueOf(paging.getSinceId()));
		}
		if (paging.getMaxId() > 0) {
			params.a("max_id", String.valueOf(paging.getMaxId()));
		}

		params.a("count", String.valueOf(paging.getCount()));
		params.a("page", String.valueOf(paging.getPage()));
		if (filter_by_recentCount) {
			params.a("trim_user", "1");
		}
		try {

			String rlt = request(context, u.SERVER
					+ "statuses/user_timeline.json", params, "GET");

			JSONObject object = JsonUtils.toJSONObject(rlt);

			// An unparsable reply gives total -500 with success false. An empty or missing
			// statuses array gives total 0 but success true, so callers must check total, not just
			// success.
			if (object == null) {
				result.setTotal(-500);
				return result;
			}
			List<Status> status = JsonUtils.toList(JsonUtils.getJSONArray(object, "statuses"),
					Status.class);

			if (status == null || status.size() < 1) {
				result.setTotal(0);
			} else {
				paging.setMaxId(JsonUtils.getLong(object, "next_cursor"));
				result.setCount(JsonUtils.getInt(object, "total_number"));
				result.setTotal(1);
				result.setData(status);

			}

			result.setSuccess(true);

		} catch (z e) {
			LogUtil.error(tag, "viewUserTimeline", e);
			result.setTotal(parseError(context, e));
		} catch (Exception e) {
			LogUtil.error(tag, "viewUserTimeline", e);
		}

		return result;
	}
}
