package com.tencent.weibo.g;

import com.weibo.net.WeiboService;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Stand-in for the Tencent Weibo SDK's QHttpClient (obfuscated name `g.b`): GET, POST and multipart
 * requests to open.t.qq.com. No network: each request is answered by the in-memory WeiboService,
 * as JSON {"ret","errcode","msg","data"}.
 */
public class b {

	public b() {
	}

	/** shutdown：没有要关闭的连接 */
	public void a() {
	}

	/** GET */
	public String a(String url, String query) throws Exception {
		return send(url, query);
	}

	/** POST */
	public String b(String url, String query) throws Exception {
		return send(url, query);
	}

	/** multipart POST：文件部分（如 pic=本地路径）随参数一起提交 */
	public String a(String url, String query, List<NameValuePair> files) throws Exception {
		StringBuilder sb = new StringBuilder(query);
		for (NameValuePair f : files) {
			sb.append('&').append(e.a(java.util.Collections.singletonList(f)));
		}
		return send(url, sb.toString());
	}

	private String send(String url, String query) throws Exception {
		return WeiboService.tencent(url, query);
	}
}
