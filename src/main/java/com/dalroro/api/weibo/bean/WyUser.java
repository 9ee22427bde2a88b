package com.dalroro.api.weibo.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.weibo.net.z;

import org.json.JSONObject;

/**
 * 网易微博用户，由接口返回的JSON对象构造
 */
public class WyUser {
	private long id;
	private String name;// 用户名
	private String screen_name;// 昵称

	public WyUser(JSONObject json) throws z {
		// A null object fails the same way WyStatus reports a bad payload.
		if (json == null) {
			throw new z("no user returned from t.163.com");
		}
		id = JsonUtils.getLong(json, "id");
		name = JsonUtils.getString(json, "name");
		screen_name = JsonUtils.getString(json, "screen_name");
	}

	public String getName() {
		return name;
	}
}
