package com.tencent.weibo.f;

import com.weibo.net.WeiboService;

import java.util.Map;

/**
 * Stand-in for the Tencent Weibo SDK's OAuthV2Client (obfuscated name `f.b`): the shared HTTP client,
 * and the parsing of the authorisation redirect ("access_token=...&expires_in=...&openid=...") into
 * an OAuthV2.
 */
public class b {
	private static com.tencent.weibo.g.b client;

	/** 共用的 QHttpClient */
	public static synchronized com.tencent.weibo.g.b a() {
		if (client == null) {
			client = new com.tencent.weibo.g.b();
		}
		return client;
	}

	/** 解析授权跳转的参数；有 access_token 与 openid 时 status 为 0 并返回 true */
	public static boolean a(String fragment, a oauth) {
		Map<String, String> values = WeiboService.decode(fragment.startsWith("#") ? fragment.substring(1) : fragment);
		oauth.accessToken = values.get("access_token");
		oauth.expiresIn = values.get("expires_in");
		oauth.openid = values.get("openid");
		oauth.openkey = values.get("openkey");
		oauth.refreshToken = values.get("refresh_token");
		oauth.name = values.get("name");
		boolean ok = oauth.accessToken != null && oauth.openid != null;
		oauth.status = ok ? 0 : 2;
		return ok;
	}
}
