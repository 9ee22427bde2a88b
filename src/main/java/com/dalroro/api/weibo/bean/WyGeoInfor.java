/*
 * Builds a geo value from a JSON object and keeps its "type" and "coordinates" strings through
 * JsonUtils.
 */
package com.dalroro.api.weibo.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.weibo.net.z;

import org.json.JSONObject;

/**
 * 网易微博的地理位置信息（geo），由接口返回的JSON对象构造
 */
public class WyGeoInfor {
	private String type;// 类型，如 "Point"
	private String coordinates;// 经纬度

	public WyGeoInfor(JSONObject json) throws z {
		// A null object is rejected with an exception before any field is read.
		if (json == null) {
			throw new z("no geo returned from t.163.com");
		}
		type = JsonUtils.getString(json, "type");
		coordinates = JsonUtils.getString(json, "coordinates");
	}
}
