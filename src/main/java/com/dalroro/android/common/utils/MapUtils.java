/*
 * Opens a place on a map: it first offers a geo: URI to any app that handles it, and only when
 * none exists falls back to a web map page in the browser. A missing browser is only logged, so
 * the call never throws ActivityNotFoundException.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 地图工具: 打开地图定位到指定地点.
 */
public class MapUtils {

	private static final String TAG = "MapUtils";

	/**
	 * 在地图上显示地点 (会议导航). 先用地图应用 (geo:), 没有地图应用时用浏览器打开网页地图.
	 * 
	 * @param lang 语言, 如 "zh-cn"
	 * @param zoom 缩放级别, 如 "18"
	 * @param address 地点名称
	 * @param latLng "纬度,经度"
	 */
	public static void navigate(Context context, String lang, String zoom, String address, String latLng) {
		// The address is URI-encoded so spaces or parentheses can't break the query; a null
		// address gives an empty label.
		String label = address == null ? "" : Uri.encode(address);
		// For latLng "31.2,121.5", label "Hall" and zoom "18" this gives
		// "geo:31.2,121.5?q=31.2,121.5(Hall)&z=18".
		String geo = "geo:" + latLng + "?q=" + latLng + "(" + label + ")&z=" + zoom;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
		// Contexts that aren't an Activity need the new-task flag to start an activity.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.w(TAG, "no map app, open web map");
			String url = "http://maps.google.com/maps?q=" + latLng + "(" + label + ")&z=" + zoom + "&hl=" + lang;
			Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (!(context instanceof Activity))
				web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(web);
			} catch (ActivityNotFoundException ex) {
				LogUtil.error(TAG, "no browser", ex);
			}
		}
	}
}
