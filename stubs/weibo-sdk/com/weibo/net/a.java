package com.weibo.net;

import java.util.Map;

/**
 * Stand-in for the Sina SDK's Token (obfuscated name `a`): an access token, its secret and its
 * lifetime in seconds. Built from a server answer "access_token=...&expires_in=...&uid=..." or from
 * a token and secret.
 */
public class a {
	private String token;
	private String secret;
	private long expiresIn;
	private Map<String, String> parameters;

	public a(String rawResult) {
		parameters = WeiboService.decode(rawResult);
		token = parameters.containsKey("access_token") ? parameters.get("access_token")
				: parameters.get("oauth_token");
		secret = parameters.get("oauth_token_secret");
		setExpiresIn(parameters.get("expires_in"));
	}

	public a(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/** 服务器结果中的参数，没有时为null */
	public String getParameter(String key) {
		return parameters == null ? null : parameters.get(key);
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSecret() {
		return secret;
	}

	/** 有效期（秒） */
	public long getExpiresIn() {
		return expiresIn;
	}

	/** 有效期（秒）；空的或不是数字时为0 */
	public void setExpiresIn(String expiresIn) {
		try {
			this.expiresIn = Long.parseLong(expiresIn.trim());
		} catch (Exception e) {
			this.expiresIn = 0;
		}
	}
}
