/*
 * Keeps the process-wide Tencent Weibo OAuth state in a singleton. On construction it loads the
 * app key, secret and callback URL from WeiboConfig into static fields. It restores a saved OAuth
 * object from a file or builds a new one, and it tracks a request token and an access token.
 * QWeiboSyncApi instances share its OAuth object and check its access token before each write.
 * getWeibo reloads that token from the saved access info, so it should run before those calls.
 */
package com.dalroro.api.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.tencent.weibo.f.a;
import com.tencent.weibo.f.b;
import com.tencent.weibo.g.e;

public class QOAuthConstant {
	/**
	 * 腾讯微博配置参数
	 */
	public static String CONSUMER_KEY = "";
	/**
	 * These three values start empty and are overwritten from the oauthtoken_tecent config entry
	 * when the singleton is constructed, so read them only after getInstance.
	 */
	public static String CONSUMER_SECRET = "";
	public static String CALL_BACK_URL = "";
	/**
	 * Static and created only once by getWeibo, so it keeps the context and OAuth object from its
	 * first creation.
	 */
	private static QWeiboSyncApi weibo;
	
	public static String QWEIBO_OAUTHTOKENURL = "https://open.t.qq.com/cgi-bin/authorize?oauth_token=";
	
	private static QOAuthConstant instance = null;
	/**
	 * QWeiboSyncApi treats a non-null value here as being authorised.
	 */
	private QOAuthToken accessToken;
	/**
	 * Must be set through setRequestToken before getAccessToken(String) can fetch an access token.
	 */
	private QOAuthToken requestToken;
	private String oautFileName = "tencent_oauth2.oat";
	private Context context;
	
	/**
	 * oAuth
	 */
	a oAuth;


	/**
	 * Synchronized so that concurrent first calls create only one instance. The context from the
	 * first call is kept, and contexts passed on later calls are ignored.
	 */
	public static synchronized QOAuthConstant getInstance(Context context) {
		if(instance == null) {
			instance = new QOAuthConstant(context);
		}
		return instance;
	}
	
	private QOAuthConstant(Context context) {
		
		this.context = context;
		
		//尝试读取上次保存的授权对象
		oAuth = (a)ActivityUtils.readObject(context, oautFileName, false);
		
		/**
		 * 读取配置信息
		 */
		WeiboConfig config = WeiboConfig.getInstance(context);
		WeiboConfig.OauthToken oauth = config.getOauthToken("oauthtoken_tecent");
		CALL_BACK_URL = oauth.callBackUrl;
		CONSUMER_KEY = oauth.appKey;
		CONSUMER_SECRET = oauth.appSecrt;
		//没有保存的授权对象时重新创建
		if (oAuth == null) {
			// Runs only when no saved object could be read, so the configured key and secret are
			// passed to the OAuth object only here, never to a restored one.
			oAuth = new a(CALL_BACK_URL);
			oAuth.e(CONSUMER_KEY);
			oAuth.f(CONSUMER_SECRET);
		}
		b.a().a();
	}

	/**
	 * Drops both tokens; a later getWeibo call can restore the access token from the saved config.
	 */
	public void clear() {
		requestToken = null;
		accessToken = null;
	}

	/**
	 * 获取OAuth V2.0
	 * 
	 * @return 授权对象
	 */
	public a getOAuthV2() {
		
		return oAuth;
	}
	/**
	 * 获取Access Token
	 * 
	 * @return OAuthToken Access Token
	 */
	public QOAuthToken getAccessToken() {
		return accessToken;
	}

	/**
	 * 获取Access Token
	 * 
	 * @param pin
	 *            验证码
	 * @return Access Token，获取失败时为null
	 */
	public QOAuthToken getAccessToken(String pin) {
		// Returns a cached access token without contacting the server. It returns null without any
		// request when no request token was set or pin is null.
		if (this.accessToken != null) {
			return accessToken;
		}
		if (this.requestToken == null) {
			return null;
		}
		if (pin == null) {
			return null;
		}
		// Assigned before the request so that each failure path below can reset it to null before
		// returning.
		this.accessToken = new QOAuthToken(this);
		String params = e.a(oAuth.e());
		com.tencent.weibo.g.b httpClient = new com.tencent.weibo.g.b();
		String response = null;
		try {
			response = httpClient.a("https://open.t.qq.com/cgi-bin/access_token", params);
		} catch (Exception e) {
			LogUtil.e("QOAuthConstant", "getAccessToken", e);
			this.accessToken = null;
			return null;
		} finally {
			httpClient.a();
		}
		// Expects a key=value&key=value body; if that cannot be parsed, the new token is
		// discarded.
		if (!this.accessToken.setAuthToken(response)) {
			this.accessToken = null;
			return null;
		}
		
		return accessToken;
	}

	/**
	 * 获取微博
	 * 
	 * @return Weibo
	 */
	public QWeiboSyncApi getWeibo() {
		// Created lazily once; later calls reuse the same instance and only refresh the access
		// token.
		if(weibo == null) {
			weibo = new QWeiboSyncApi(context, getOAuthV2());
		}
		WeiboConfig config = WeiboConfig.getInstance(context);
		AccessInfo accessInfo = config.getAccessInfo("access_tecent");
		/**
		 * 从配置中读取已保存的授权信息
		 */
		String access_token = accessInfo.getAccessToken();
		String access_token_secret = accessInfo.getAccessSecret();
		// Replaces the current access token only when both saved values are non-empty; otherwise
		// any existing token is left unchanged.
		if(access_token != null && !access_token.equals("")
				&& access_token_secret != null && !access_token_secret.equals("")) {
			this.accessToken = new QOAuthToken(this, access_token, access_token_secret);
		} else {
			LogUtil.e("QOAuthhContant getWeibo", "用户未授权腾讯微博");
		}
		return weibo;
	}

	/**
	 * The parse result is not checked, so after this call the access token is non-null whatever
	 * the string held.
	 */
	public void parseToken(String token) {
		if (this.accessToken == null) {
			this.accessToken = new QOAuthToken(this);
		}
		this.accessToken.setAuthToken(token);
	}

	/**
	 * 设置Access Token
	 * 
	 * @param accessToken Access Token
	 */
	public void setAccessToken(QOAuthToken accessToken) {
		this.accessToken = accessToken;
	}
	
	/**
	 * 设置Request Token
	 * 
	 * @param authToken
	 *            Key=Value格式
	 * @return 是否解析成功
	 */
	public boolean setRequestToken(String authToken) {
		// Reuses an existing request token object, so a failed parse can leave earlier or partly
		// updated values in it.
		if (this.requestToken == null) {
			this.requestToken = new QOAuthToken(this);
		}
		
		return requestToken.setAuthToken(authToken);
	}

	/**
	 * 获取Request Token
	 * 
	 * @return OAuthToken Request Token
	 */
	public QOAuthToken getRequestToken() {
		return requestToken;
	}

	/**
	 * 令牌及其密钥，未设置时从所属对象的授权信息中读取
	 */
	public static class QOAuthToken {
		private String token;
		private String tokenSecret;
		
		/**
		 * Used as the fallback source when the token or secret is empty.
		 */
		final QOAuthConstant owner;
		
		public QOAuthToken(QOAuthConstant owner) {
			this.owner = owner;
		}
		public QOAuthToken(QOAuthConstant owner, String token, String tokenSecret) {
			this.owner = owner;
			this.token = token;
			this.tokenSecret = tokenSecret;
		}
		
		/**
		 * When the token is empty, it is read from the owner's OAuth object and cached. Once a
		 * non-empty value is cached, later changes there are not picked up. getTokenSecret works
		 * the same way.
		 */
		public String getToken() {
			if(TextUtils.isEmpty(token)) {
				token = owner.getOAuthV2().h();
			}
			return token;
		}

		public String getTokenSecret() {
			if(TextUtils.isEmpty(tokenSecret)) {
				tokenSecret = owner.getOAuthV2().g();
			}
			return tokenSecret;
		}
		
		/**
		 * Takes only the first two &-separated entries, in order, as token and secret. For
		 * example, oauth_token=abc&oauth_token_secret=xyz&name=n gives token abc and secret xyz. A
		 * value that itself contains = keeps only the part before its next =.
		 */
		public boolean setAuthToken(String response) {
			boolean flag = false;
			if (response == null || response.equals("")) {
				return flag;
			}
			final String[] tokens = response.split("&");
			if (tokens.length < 2) {
				// should get at least 2 entries : oauth_token and oauth_token_secret 
				return flag;
			}
			
			final String tempToken = tokens[0];
			final String tempTokenSecret = tokens[1];
			final String[] keyAndValue1 = tempToken.split("=");
			if (keyAndValue1.length < 2) {
				return flag;
			}
			// The token is stored before the secret entry is checked, so a bad second entry
			// returns false with the token already replaced.
			this.token = keyAndValue1[1];
			final String[] keyAndValue2 = tempTokenSecret.split("=");
			if (keyAndValue2.length < 2) {
				return flag;
			}
			this.tokenSecret = keyAndValue2[1];
			
			flag = true;
			return flag;
		}
	}
}
