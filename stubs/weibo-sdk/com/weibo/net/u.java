package com.weibo.net;

import android.content.Context;

/**
 * Stand-in for the Sina SDK's Weibo singleton (obfuscated name `u`): the app key, the redirect URL and
 * the access token, and the API request (answered by the in-memory WeiboService, no network).
 */
public class u {
	public static String SERVER = "https://api.weibo.com/2/";
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";
	public static String URL_AUTHORIZE = "https://api.weibo.com/oauth2/access_token";
	private static u instance;
	private static String appKey = "";
	private static String appSecret = "";
	private String redirectUrl;
	private a accessToken;

	public static synchronized u getInstance() {
		if (instance == null) {
			instance = new u();
		}
		return instance;
	}

	public static String getAppKey() {
		return appKey;
	}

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

	public void setAccessToken(a token) {
		accessToken = token;
	}

	public a getAccessToken() {
		return accessToken;
	}

	public String request(Context context, String url, aa params, String httpMethod, a token) throws z {
		return r.a(context, url, httpMethod, params, token);
	}
}
