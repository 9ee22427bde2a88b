package com.tencent.weibo.a;

import com.tencent.weibo.g.b;
import com.tencent.weibo.g.e;

/**
 * Stand-in for the Tencent Weibo SDK's UserAPI (obfuscated name `a.c`): reads the signed-in user's
 * information (api/user/info) through QHttpClient, i.e. from the in-memory WeiboService.
 */
public class c {
	private final b client = new b();

	/** oauthVersion：OAuth 版本，"2.a"（授权参数里已带） */
	public c(String oauthVersion) {
	}

	/** user/info：授权用户的信息 */
	public String a(com.tencent.weibo.f.a oauth, String format) throws Exception {
		java.util.List<org.apache.http.NameValuePair> params = oauth.e();
		params.add(new org.apache.http.message.BasicNameValuePair("format", format));
		return client.a("https://open.t.qq.com/api/user/info", e.a(params));
	}

	/** shutdown */
	public void a() {
		client.a();
	}
}
