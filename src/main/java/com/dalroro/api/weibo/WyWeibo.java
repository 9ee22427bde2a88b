/*
 * Holds the shared settings for the t.163.com open API: the app key and secret, the redirect URL
 * and the access token. It sends requests through a helper call. getInstance lazily creates one
 * instance under a lock, while the key and secret are static fields that setupConsumerConfig
 * overwrites for every caller.
 */
package com.dalroro.api.weibo;

import android.content.Context;

import com.weibo.net.AccessToken;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;
import com.weibo.net.r;
import com.weibo.net.z;

/**
 * 网易微博接口入口（新浪SDK中Weibo的网易版）：应用key、回调地址、授权令牌，以及开放接口的请求
 */
public class WyWeibo {
	public static String SERVER = "https://api.t.163.com/";
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.t.163.com/oauth2/authorize";
	public static String URL_AUTHORIZE = "https://api.t.163.com/oauth2/access_token";
	private static WyWeibo instance;
	private static String appKey = "";
	private static String appSecret = "";
	private String redirectUrl;
	private AccessToken accessToken;

	public static synchronized WyWeibo getInstance() {
		if (instance == null) {
			instance = new WyWeibo();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * Writes to static fields, so the values are shared by all instances and read back by the
	 * static getAppKey.
	 */
	public void setupConsumerConfig(String key, String secret) {
		appKey = key;
		appSecret = secret;
	}

	public void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	/**
	 * 请求开放接口，返回服务器的JSON文本
	 */
	public String request(Context context, String url, WeiboParameters params, String httpMethod,
			AccessToken token) throws WeiboException {
		try {
			// A failure from the delegated call is rethrown as WeiboException built from its
			// message and a(), so callers only handle that type.
			return r.a(context, url, httpMethod, params, token);
		} catch (z e) {
			throw new WeiboException(e.getMessage(), e.a());
		}
	}
}
