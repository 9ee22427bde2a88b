package com.weibo.net;

/**
 * Stand-in for the Sina SDK's WeiboParameters under its own name (the NetEase code path uses it):
 * the same parameter list as `aa`.
 */
public class WeiboParameters extends aa {

	public WeiboParameters() {
	}

	public void add(String key, String value) {
		a(key, value);
	}
}
