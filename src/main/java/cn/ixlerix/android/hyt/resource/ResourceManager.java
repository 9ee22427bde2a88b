/*
 * Hands out one shared ResourceTool, built on the first request and reused afterwards; the context
 * of any later call is ignored. getInstance and get are aliases, and the synchronized getter keeps
 * two threads from each building one on the first call.
 */
package cn.ixlerix.android.hyt.resource;

import android.content.Context;

/**
 * 资源工具的工厂: 三个入口返回同一个按名称查资源id的 AppResourceTool (缓存一份)
 */
public class ResourceManager {

	private static ResourceTool resourceTool;

	public static synchronized ResourceTool getResourceTool(Context context) {
		if (resourceTool == null) {
			// 用应用的 Context, 缓存的工具不持有某个 Activity
			resourceTool = new AppResourceTool(context == null ? null : context.getApplicationContext());
		}
		return resourceTool;
	}

	public static ResourceTool getInstance(Context context) {
		return getResourceTool(context);
	}

	public static ResourceTool get(Context context) {
		return getResourceTool(context);
	}
}
