package com.weibo.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Sina SDK's WeiboParameters (obfuscated name `aa`): the request parameters, in the
 * order they were added; a key added again replaces its value.
 */
public class aa {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public aa() {
	}

	/** add */
	public void a(String key, String value) {
		params.put(key, value);
	}
}
