package com.weibo.net;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Sina SDK's Utility (obfuscated name `r`): URL-encodes parameters, parses the
 * authorisation redirect, and sends API requests. No network: a request is answered by the in-memory
 * WeiboService.
 */
public class r {
	/** Authorization头的工厂；设置后，参数里没有access_token时用令牌本身 */
	private static i authorization;

	/** setAuthorization */
	public static void a(i factory) {
		authorization = factory;
	}

	/** encodeUrl：k=v&k=v */
	public static String b(aa params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : params.params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(WeiboService.encode(en.getKey())).append('=').append(WeiboService.encode(en.getValue()));
		}
		return sb.toString();
	}

	/** parseUrl：把跳转地址的查询串和#后的参数放进Bundle（access_token、expires_in、uid、error、error_code…） */
	public static Bundle b(String url) {
		Bundle bundle = new Bundle();
		int hash = url.indexOf('#');
		String query = hash < 0 ? url : url.substring(0, hash);
		Map<String, String> values = WeiboService.decode(query.indexOf('?') < 0 ? "" : query.substring(query.indexOf('?') + 1));
		if (hash >= 0) {
			values.putAll(WeiboService.decode(url.substring(hash + 1)));
		}
		for (Map.Entry<String, String> en : values.entrySet()) {
			bundle.putString(en.getKey(), en.getValue());
		}
		return bundle;
	}

	/** openUrl：发送请求，由 WeiboService 应答 */
	public static String a(Context context, String url, String method, aa params, a token) throws z {
		Map<String, String> values = new LinkedHashMap<String, String>(params.params);
		if (values.get("access_token") == null && authorization != null && token != null) {
			values.put("access_token", token.getToken());
		}
		return WeiboService.request(url, values);
	}
}
