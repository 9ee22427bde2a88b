package com.tencent.weibo.g;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Stand-in for the Tencent Weibo SDK's QStrOperate (obfuscated name `g.e`): turns a parameter list
 * into a URL-encoded query string.
 */
public class e {

	/** k=v&k=v */
	public static String a(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			} catch (Exception ex) {
				sb.append(p.getName()).append('=').append(p.getValue());
			}
		}
		return sb.toString();
	}
}
