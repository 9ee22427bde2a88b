package com.weibo.net;

/**
 * Stand-in for the Sina SDK's Weibo singleton under its own name (WeiboBindView uses it): the
 * authorisation page's address and the access token granted there.
 */
public class Weibo {
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = u.URL_OAUTH2_ACCESS_AUTHORIZE;
	private static Weibo instance;
	private AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}
}
