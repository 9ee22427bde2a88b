/*
 * Static helpers that call a microblog REST API to follow users, check whether one user follows
 * another, post, repost and reply, look up a user, page through a user's timeline and exchange an
 * OAuth2 code for a token. Each helper builds WeiboParameters and passes them to request, which
 * adds the app key and the stored access token from WeiboConfig ("oauthtoken_163", "access_163")
 * and sends the call through the shared WyWeibo singleton. Results come back as an int, as
 * ApiResult.total or as Paginator.selectedIndex: 1 means success, -2 means empty input, and other
 * values come from parseError. saveWeiboAccess stores credentials and fetches the screen name in
 * the background, and parseError clears those credentials when it sees the revoked-access code.
 */
package com.dalroro.api.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.dalroro.api.weibo.bean.Paging;
import com.dalroro.api.weibo.bean.WyStatus;
import com.dalroro.api.weibo.bean.WyUser;
import com.weibo.net.AccessToken;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;
import com.weibo.net.i;
import com.weibo.net.r;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; the credentials it reads and writes live in WeiboConfig and in the
 * WyWeibo singleton.
 */
public class WyWeiboUtils {
	
	public static final int ALREADYFOLLOWED = 40303;
	public static final int AUTHORIZEDERROR = 401;
	/**
	 * Duplicate-post codes; sendWeibo reports SENDSAME_REPEAT_WEIBO when the error text says the
	 * content repeats an earlier post.
	 */
	public static final int SENDSAMEWEIBO = 40025;
	public static final int  SENDSAME_REPEAT_WEIBO = 20017;
	/**
	 * parseError wipes the stored access info when the server returns this code.
	 */
	public static final int ACCESSORREVOKED = 40072;
	public static final String AUTHORIZEDERRORHEAD = "401";
	private static final String tag = "WyWeiboUtils";
	/**
	 * Substring of the error text that addFriend treats as a successful follow rather than a
	 * failure.
	 */
	private static final String ALREADY_FOLLOWED = "already followed";
	
	
	/**
	 * 当前用户关注某个用户
	 * @param context
	 * @param uid
	 * @param screenName
	 * @return
	 */
	public static int addFriend(Context context , String uid , String screenName)
	{
		// Needs a uid or a screen name; with neither it returns -1 without sending any request.
		if(TextUtils.isEmpty(uid) && TextUtils.isEmpty(screenName)){
			return -1;
		}
		
		WeiboParameters params = new WeiboParameters();
		// The uid wins when both are given, and the screen name is trimmed only in this fallback.
		if(!TextUtils.isEmpty(uid)) {
    		params.add("user_id", uid);
    	} else {
    		params.add("screen_name", screenName.trim());
    	}
		try {
			String json = request(context, WyWeibo.SERVER + "friendships/create.json", params, "POST");
			JSONObject jsonObject = JsonUtils.parseObject(json);
			WyUser user = new WyUser(jsonObject);
			// A constructor result is never null, so this returns 1 whenever request and WyUser
			// construction finish without throwing.
			return user != null? 1: -1; 
		} catch (WeiboException e) {
			// An error saying the user is already followed still counts as 1; any other error
			// gives the code from parseError, or -1 if none can be parsed.
			int reason = e.getMessage().contains(ALREADY_FOLLOWED)? 1 : WyWeiboUtils.parseError(context, e);
			LogUtil.error(tag, "addFriend", e);
			return reason;
		} catch (Exception e) {
			// Unlike the branch above, this one checks for a null message before searching it.
			int reason = e.getMessage() != null && e.getMessage().contains(ALREADY_FOLLOWED)? 1 : WyWeiboUtils.parseError(context, e);
			LogUtil.error(tag, "addFriend", e);
			return reason;
		}
	}
	
	/**
	 * 关注某一网易用户
	 * @param context
	 * @param screenName 用户的昵称。
	 * @return
	 */
	public static int addFriendByName(Context context
    		, String screenName)
    {
    	return addFriend(context, null, screenName);
    }
	
    /**
     * 关注某一网易用户
     * @param context
     * @param uid 微博用户Uid
     * @return
     */
    public static int addFriendByUid(Context context
    		, String uid)
    {
    	return addFriend(context, uid, null);
    }
    
    /**
     * 获得网易授权的网址
     *
     * @return String
     */
    public static String getAuthenticationURL(Context context) {
    	
    	// App key, secret and callback URL come from the "oauthtoken_163" config entry.
    	WeiboConfig config = WeiboConfig.getInstance(context);
    	WeiboConfig.OauthToken oauthToken = config.getOauthToken("oauthtoken_163");
    	
    	r.a(new i());
    	CookieSyncManager.createInstance(context);
    	WyWeibo weibo = WyWeibo.getInstance();
        // This must run before the parameters are built, because client_id and redirect_uri are
        // read back from WyWeibo just below.
        weibo.setupConsumerConfig(oauthToken.appKey, oauthToken.appSecrt);
        weibo.setRedirectUrl(oauthToken.callBackUrl);
        WeiboParameters params = new WeiboParameters();
        params.add("client_id", WyWeibo.getAppKey());
        // response_type "token" asks for the OAuth2 implicit grant, so the token comes back on the
        // redirect and not as a code.
        params.add("response_type", "token");
        params.add("redirect_uri", weibo.getRedirectUrl());
        params.add("display", "mobile");
        String url = WyWeibo.URL_OAUTH2_ACCESS_AUTHORIZE + "?" + r.b(params);
        
        return url;
    }

	/**
	 * 是否已关注
	 * @param context
	 * @param sourceWyName
	 * @param targetUid
	 * @param targetScreenName
	 * @return
	 */
	public static ApiResult<Boolean> hasFollowed(Context context
    		, String sourceWyName
    		, String targetUid
    		, String targetScreenName)
    {
		ApiResult<Boolean> result = new ApiResult<Boolean>(false);
    	// With neither a uid nor a screen name there is no target to ask about; total is set to -2
    	// and no request is sent.
    	if(TextUtils.isEmpty(targetUid) && TextUtils.isEmpty(targetScreenName)) {
			result.setTotal(-2);
			return result;
		}
    	WeiboParameters params = new WeiboParameters();
    	// source_id is sent as given, even when it is empty or null.
    	params.add("source_id", sourceWyName);
    	// A target uid takes precedence; the screen name is sent only when the uid is empty.
    	if(TextUtils.isEmpty(targetUid)){
    		params.add("target_screen_name", targetScreenName);
    	} else{
    		params.add("target_id", targetUid);
    	}
    	
		try {
			String json = request(context, WyWeibo.SERVER + "friendships/show.json", params, "GET");
			JSONObject jsonObject = JsonUtils.parseObject(json);
			JSONObject objectSource = JsonUtils.getObject(jsonObject, "target");
            
	        result.setSuccess(true);
	        result.setTotal(1);
			// The data is the followed_by flag read from the "target" object of the response.
			result.setData(JsonUtils.getBoolean(objectSource, "followed_by"));
		} catch (WeiboException e) {
			LogUtil.warning(tag, e.getMessage());
			// On failure success is left false and total carries the parsed error code, or -1.
			result.setTotal(WyWeiboUtils.parseError(context, e));
		} catch (Exception e) {
			LogUtil.error(tag, "hasFollowed", e);
			result.setTotal(WyWeiboUtils.parseError(context, e));
		}
		
		return result;
    }
    
    /**
     * Expects a message of at least two lines whose second line is JSON with an "error" string
     * that starts with a number before a colon. For example, a second line of
     * {"error":"40072:..."} splits to "40072", so the method returns 40072 and first clears the
     * stored access. Every other shape returns -1.
     */
    public static int parseError(Context context, Throwable e){
		if(e.getMessage() == null) return -1;
		String[] parts = e.getMessage().split("\n");
		if(parts.length<2) return -1;
		
		JSONObject objectError = JsonUtils.parseObject(parts[1].trim());
		if(objectError == null) return -1;
		
		String s = JsonUtils.getString(objectError, "error");
		if( s != null){
			String[] ss = s.split(":");
			try{
				int reason = Integer.parseInt(ss[0]);
				if(reason == ACCESSORREVOKED){
					// Saves empty token, secret and user id with expiresIn 0, so the stored expiry
					// becomes the current time. The name lookup that saveWeiboAccess starts then
					// gets total -2, because both the id and the name are empty, and stores no
					// name.
					WyWeiboUtils.saveWeiboAccess(context, "", "", "", 0);
				}
				return reason;
			}catch(Exception ee){
			}
		}
		
		return -1;
	}
    
    /**
     * Exchanges an authorization code for an access token and wraps the response in
     * ALDAccessToken.
     */
    public static ApiResult<ALDAccessToken> requestAccessTokenWithAuthorizeCode(Context context
    	, String authorizeCode , String redirectUrl) {
    	ApiResult<ALDAccessToken> result = new ApiResult<ALDAccessToken>(false);
		if(TextUtils.isEmpty(authorizeCode) && TextUtils.isEmpty(authorizeCode)) {
			result.setTotal(-2);
			return result;
		}
		WeiboConfig oauthConfig = WeiboConfig.getInstance(context);
		// The client id and secret are the app key and secret from the "oauthtoken_163" config entry.
		WeiboConfig.OauthToken oauthToken = oauthConfig.getOauthToken("oauthtoken_163");
        String clientId = oauthToken.appKey;
        String clientSecret = oauthToken.appSecrt;
        
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", clientId);
		params.add("client_secret", clientSecret);
    	// Standard OAuth2 code grant; redirect_uri has to match the one used when the code was
    	// issued.
    	params.add("grant_type", "authorization_code");
    	params.add("redirect_uri", redirectUrl);
    	params.add("code", authorizeCode);
    	
		try {
			// The call goes through request, so the currently stored source and access_token are
			// added to these parameters as well.
			String json = request(context, WyWeibo.URL_AUTHORIZE, params, "GET");
			JSONObject jsonObject = JsonUtils.parseObject(json);
			ALDAccessToken newStatus = new ALDAccessToken(jsonObject);
			
	    	result.setTotal(1);
	    	result.setSuccess(true);
	        result.setData(newStatus);
		} catch (WeiboException e) {
			LogUtil.error(tag, "sendWeibo", e);
			result.setTotal(WyWeiboUtils.parseError(context, e));
		} catch (Exception e) {
			// A non-WeiboException leaves success false and does not set total.
			LogUtil.error(tag, "sendWeibo", e);
		}
		return result;
    } 
    
    /**
     * 转发微博
     * @param context
     * @param id 微博Id
     * @param status 转发信息
     * @return
     */
    public static ApiResult<WyStatus> repostWeibo(Context context
        		, String id
        		, String status)
	{
		// Reposts without also posting a comment (is_comment 0).
		return repostWeibo(context, id, status, 0);
	}
    
    /**
     * 转发微博
     * @param context
     * @param id 微博Id
     * @param message 转发信息
     * @param is_comment 是否在转发的同时发表评论
     * @return
     */
    public static ApiResult<WyStatus> repostWeibo(Context context
    		, String id
    		, String message
    		, int is_comment)
    {
    	ApiResult<WyStatus> result = new ApiResult<WyStatus>(false);
		// An empty status id gives total -2 and sends no request.
		if(TextUtils.isEmpty(id)) {
			result.setTotal(-2);
			return result;
		}
		
        WeiboParameters params = new WeiboParameters();
        // A null message is sent as an empty string, so the status parameter is always present.
        if(message == null){
        	message = "";
		}
        params.add("status",message);
        params.add("is_comment",String.valueOf(is_comment));
        
        
    	try {
    		// The id goes into the path; id "123" gives SERVER + "statuses/retweet/123.json".
    		String json = WyWeiboUtils.request(context, WyWeibo.SERVER + "statuses/retweet/" + id + ".json", params, "POST");
    		JSONObject jsonObject = JsonUtils.parseObject(json);
    		WyStatus newStatus= new WyStatus(jsonObject);
    		
        	result.setTotal(1);
        	result.setSuccess(true);
            result.setData(newStatus);
		} catch (WeiboException e) {
			LogUtil.error(tag, "repostWeibo", e);
			int reason = WyWeiboUtils.parseError(context, e);
			String errorMessage = e.getMessage();
			// A missing target post or missing user replaces the parsed code with 20101.
			if(errorMessage.contains("target weibo does not exist")
					|| errorMessage.contains("User does not exists")){
            	reason = 20101;
			}
			result.setTotal(reason);
		} catch (Exception e) {
			LogUtil.error(tag, "repostWeibo", e);
		}
		
		
		return result;
    }
    
	
	/**
	 * Every API call funnels through here, so all of them send the same stored credentials.
	 */
	public static String request(Context context,String url,WeiboParameters params, String method) throws WeiboException {
		if(params == null){
			// A null params object fails with code -2 before any config is read.
			throw new WeiboException("-1:Error: params error!",-2);
		}
		WeiboConfig oauthConfig = WeiboConfig.getInstance(context);
		WeiboConfig.OauthToken myOauth = oauthConfig.getOauthToken("oauthtoken_163");

		AccessInfo accessInfo = oauthConfig.getAccessInfo("access_163");

		String appKey = myOauth.appKey;
        String accessToken = accessInfo.getAccessToken();
        String accessSecret = accessInfo.getAccessSecret();
        AccessToken sToken = new AccessToken(accessToken,accessSecret);
		
        if(params!=null){
        	// This adds to the caller's params object, which leaves it holding source and
        	// access_token after the call.
        	params.add("source", appKey);
        	params.add("access_token", accessToken);
        }
		WyWeibo mWyWeibo = WyWeibo.getInstance();
        // Installs the stored token on the shared singleton before each call, and the request then
        // reads it back from there.
        mWyWeibo.setAccessToken(sToken);
    	return mWyWeibo.request(context,url,params,method,mWyWeibo.getAccessToken());
	}

	
	
	/**
	 * expiresIn is in seconds and is stored as an absolute time in milliseconds; expiresIn 3600
	 * gives now + 3,600,000.
	 */
	public static void saveWeiboAccess(Context context,String accessToken, String accessSecret,String  userId, long expiresIn) {
		AccessInfo accessInfo = new AccessInfo();
		accessInfo.setAccessToken(accessToken);
		accessInfo.setAccessSecret(accessSecret);
		accessInfo.setUserID(userId);
		accessInfo.setExpiresIn(System.currentTimeMillis() + expiresIn*1000);
		final WeiboConfig instance = WeiboConfig.getInstance(context);
		// This has to happen before the thread below starts, because viewUserInfo goes through
		// request, which reads "access_163".
		instance.setAccessInfo("access_163",accessInfo);
		// Type 3 marks this service; the same key is used for the bind time and the user name.
		instance.appendWeiboType(3);
		instance.setBindWeiboTime(3,
				System.currentTimeMillis());
		
		// Fetch and store the user's screen name in the background
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ApiResult<WyUser> response = viewUserInfo(context,userId,"");
					// The name is stored only when the lookup succeeds (total 1); any failure is
					// logged and the credentials stay saved.
					if (response.getTotal() == 1) {
						String user = response.getData().getName();
						instance.setUserName(3, user);
						LogUtil.error(tag, "保存用户昵称!");
					}
				} catch (Exception e) {
					LogUtil.error(tag,
							" Get  weibo screen_name Failure", e);
				}
			}
		}).start();
	}
	
	/**
     * 发布一条微博消息
     * @param context
     * @param status 要发布的微博消息文本内容
     * @param imagePath 要上传的图片路径
     * @return
     */
	public static ApiResult<WyStatus> sendWeibo(Context context
    		, String status
    		, String imagePath
    		)
    {
		ApiResult<WyStatus> result = new ApiResult<WyStatus>(false);
		
		// A post needs text or an image; with neither, total is -2 and no request is sent.
		if(TextUtils.isEmpty(status)
    			&& TextUtils.isEmpty(imagePath)){
			result.setTotal(-2);
			return result;
		}
        WeiboParameters params = new WeiboParameters();
        
    	// A null status is sent as an empty string, which allows an image-only post.
    	if(status == null){
        	status = "";
		}
    	params.add("status", status);
    	
    	if(!TextUtils.isEmpty("")) {
    		params.add("long", "");
    	}
    	if(!TextUtils.isEmpty("")) {
    		params.add("lat", "");
    	}
    	
    	
    	if(!TextUtils.isEmpty(imagePath)){
    		// The image is passed as a path string in the "pic" parameter.
    		params.add("pic", imagePath);
    	}
    	
		try {
			String json = WyWeiboUtils.request(context, WyWeibo.SERVER + "statuses/update.json", params, "POST");
			JSONObject jsonObject = JsonUtils.parseObject(json);
			WyStatus newStatus = new WyStatus(jsonObject);
			
	    	result.setTotal(1);
	    	result.setSuccess(true);
	        result.setData(newStatus);
		} catch (WeiboException e) {
			LogUtil.error(tag, "sendWeibo", e);
			String errorMessage = e.getMessage();
			// The server's duplicate-content message is turned into SENDSAME_REPEAT_WEIBO, and any
			// other error goes through parseError.
			if(errorMessage.contains("不能发布重复的内容")){
				result.setTotal(SENDSAME_REPEAT_WEIBO);
			}else {
				int reason = WyWeiboUtils.parseError(context, e);
				result.setTotal(reason);
			}
		} catch (Exception e) {
			LogUtil.error(tag, "sendWeibo", e);
		}
		return result;
    }
    
    /**
     * 评论一条微博消息
     * @param context
     * @param id 微博ID
     * @param commentType
     * @param status 要发布的评论文本内容
     * @return
     */
    public static int updateComment(Context context, String id , int commentType, String status)
    {
    	// An empty status id returns -2 without a request.
    	if(TextUtils.isEmpty(id)) {
			return -2;
		}
        WeiboParameters params = new WeiboParameters();

        params.add("status", status);
        params.add("id", id);

    	try {
    		String rs = request(context, WyWeibo.SERVER + "statuses/reply.json", params, "POST");
    		// Success is judged from the raw body: any occurrence of "error_code" gives -1, and
    		// the JSON is not parsed.
    		if(rs.contains("error_code")){
    			return -1;
    		}else{
    			return 1;
    		}

		} catch (WeiboException e) {
			LogUtil.error(tag, "updateComment", e);
			int reason = WyWeiboUtils.parseError(context, e);
			String errorMessage = e.getMessage();
			// As in repostWeibo, a missing post or missing user gives 20101 in place of the parsed
			// code.
			if(errorMessage.contains("target weibo does not exist")
					|| errorMessage.contains("User does not exists")){
            	reason = 20101;
			}
			return reason;
		} catch (Exception e) {
			LogUtil.error(tag, "updateComment", e);
		}
		
		// Reached only after a non-WeiboException.
		return -1;
    }
    
    /**
     * 微博用户详细信息
     * @param context
     * @param id 用户ID
     * @param screenName 要获取的用户的网易微博昵称，与参数 id 必选其一
     * @return
     */
    public static ApiResult<WyUser> viewUserInfo(Context context, String id , String screenName)
    {
    	ApiResult<WyUser> result = new ApiResult<WyUser>(false);
    	if(TextUtils.isEmpty(id) && TextUtils.isEmpty(screenName)) {
			result.setTotal(-2);
			return result;
		}
    	
    	WeiboParameters params = new WeiboParameters();
    	// Unlike addFriend, this sends both id and name when both are given.
    	if(!TextUtils.isEmpty(id)) {
    		params.add("id", id);
    	}
    	if(!TextUtils.isEmpty(screenName)) {
    		params.add("name", screenName);
    	}
    	try {
			String json = request(context, WyWeibo.SERVER + "users/show.json", params, "GET");
			JSONObject jsonObject = JsonUtils.parseObject(json);
			WyUser newStatus = new WyUser(jsonObject);
			
	    	result.setTotal(1);
	    	result.setSuccess(true);
	        result.setData(newStatus);
		} catch (WeiboException e) {
			LogUtil.error(tag, "viewUserInfo", e);
			// On failure total carries the parsed code; a non-WeiboException leaves success false
			// and total unset.
			result.setTotal(WyWeiboUtils.parseError(context, e));
		} catch (Exception e) {
			LogUtil.error(tag, "viewUserInfo", e);
		}
    	return result;
    }
    
    /**
     * 用户微博列表
     * @param context
     * @param id 用户id
     * @param name 用户name
     * @param paging 分页操作对象
     * @param trimUser 是否遮罩用户信息
     * @return
     */
	public static Paginator<WyStatus> viewUserTimeline(Context context
    		, String id
    		, String name
    		, Paging paging
    		, boolean trimUser)
    {
		// selectedIndex carries the status code: 1 for items, 0 for an empty page, -2 for no user,
		// -500 for a body that is not an array, otherwise the parsed error.
		Paginator<WyStatus> pCursor = new Paginator<WyStatus>(false);
		if((TextUtils.isEmpty(id) && TextUtils.isEmpty(name))) {
			pCursor.setSelectedIndex(-2);
			return pCursor;
		}
		
        WeiboParameters params = new WeiboParameters();
    	// The user id takes precedence over the name when both are given.
    	if(TextUtils.isEmpty(id)) {
    		params.add("name", name);
    	} else {
    		params.add("user_id", id);
    	}
        // since_id is sent only when it is positive. max_id is the cursor stored by the previous
        // call, so the next call continues from where the last one ended.
        if(paging.getSinceId() > 0)params.add("since_id", String.valueOf(paging.getSinceId()));
        if(paging.getCursorId()!= null)params.add("max_id", paging.getCursorId());
        params.add("count", String.valueOf(paging.getCount()));
        params.add("page", String.valueOf(paging.getPage()));
        if(trimUser) {
        	params.add("trim_user", "1");
        }
    	try {
    		String json = request(context, WyWeibo.SERVER + "statuses/user_timeline.json", params, "GET");
			JSONArray jsonArray = JsonUtils.parseArray(json);
			// A body that does not parse as a JSON array gives -500, and caching stays off.
			if(jsonArray == null) 
			{
				pCursor.setSelectedIndex(-500);
			}
			else
			{
				ArrayList<WyStatus> weiboList = WyStatus.constructStatuses(jsonArray);

				if(weiboList == null || weiboList.size() < 1)
				{
					pCursor.setSelectedIndex(0);
				}
				else
				{
					// The last item's cursor is saved into paging for the next request.
					WyStatus status = weiboList.get(weiboList.size() - 1);
					paging.setCursorId(status.getCursorId());
					// loaded means another page may follow: set for a full page, cleared for a short one.
					if(weiboList.size() >= paging.getCount()){
						pCursor.setLoaded(true);
					}else{
						pCursor.setLoaded(false);
					}
					pCursor.setSelectedIndex(1);
					pCursor.setItems(weiboList);	
				}
				// Caching is turned on for every parsed array, including an empty one.
				pCursor.setCacheEnabled(true);
			}
		} catch (WeiboException e) {
			LogUtil.error(tag, "viewUserTimeline", e);
			int reason = WyWeiboUtils.parseError(context, e);
			// paging is left unchanged on errors, so retrying the call asks for the same page
			// again.
			pCursor.setSelectedIndex(reason);
		} catch (Exception e) {
			LogUtil.error(tag, "viewUserTimeline", e);
		}
    	
        return pCursor;
    }


}
