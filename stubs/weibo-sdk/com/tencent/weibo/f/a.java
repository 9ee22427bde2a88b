package com.tencent.weibo.f;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the Tencent Weibo SDK's OAuthV2 (obfuscated name `f.a`): the app's client id, secret
 * and redirect URI, and the token that the authorisation page granted (access token, openid,
 * openkey, refresh token, user name, lifetime, status). Serializable, as the code saves it.
 */
public class a implements Serializable {
	private static final long serialVersionUID = 1L;
	private String redirectUri;
	private String clientId;
	private String clientSecret;
	private String responseType = "code";
	String accessToken;
	String refreshToken;
	String openid;
	String openkey;
	String name;
	String expiresIn;
	/** 授权状态：0 成功 */
	int status = 1;

	public a(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	/** setClientId */
	public void e(String clientId) {
		this.clientId = clientId;
	}

	/** setClientSecret */
	public void f(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/** setResponseType（"token" 为隐式授权） */
	public void g(String responseType) {
		this.responseType = responseType;
	}

	/** 调用开放接口时带的授权参数（每次一个新的列表） */
	public List<NameValuePair> e() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("oauth_consumer_key", clientId));
		params.add(new BasicNameValuePair("access_token", accessToken));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("clientip", "127.0.0.1"));
		params.add(new BasicNameValuePair("oauth_version", "2.a"));
		params.add(new BasicNameValuePair("scope", "all"));
		return params;
	}

	/** 授权页的参数 */
	public List<NameValuePair> d() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("client_id", clientId));
		params.add(new BasicNameValuePair("response_type", responseType));
		params.add(new BasicNameValuePair("redirect_uri", redirectUri));
		return params;
	}

	/** access token */
	public String h() {
		return accessToken;
	}

	/** refresh token */
	public String g() {
		return refreshToken;
	}

	/** openid */
	public String a() {
		return openid;
	}

	/** openkey */
	public String b() {
		return openkey;
	}

	/** 用户名 */
	public String f() {
		return name;
	}

	/** 有效期（秒） */
	public String i() {
		return expiresIn;
	}

	/** 授权状态：0 成功 */
	public int c() {
		return status;
	}
}
