/*
 * Builds a venue from a JSON object and reads its "id" as a long and its "name" as a string.
 */
package com.dalroro.api.weibo.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.weibo.net.z;

import org.json.JSONObject;

/**
 * 网易微博的地点（venue），由接口返回的JSON对象构造
 */
public class WyVenue {
	private long id;
	private String name;// 地点名称

	public WyVenue(JSONObject json) throws z {
		// A null object is rejected before any field is read.
		if (json == null) {
			throw new z("no venue returned from t.163.com");
		}
		id = JsonUtils.getLong(json, "id");
		name = JsonUtils.getString(json, "name");
	}
}
