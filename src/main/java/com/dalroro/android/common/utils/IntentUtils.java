/*
 * Wraps common implicit intents (dial, browse, mail, SMS) and explicit activity launches. Every
 * public method ends in start, which adds the new-task flag for non-Activity contexts and logs,
 * rather than throws, when no activity can handle the intent. A null phone number, URL or SMS
 * target returns without starting anything.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent 工具: 打电话, 发短信, 发邮件, 打开网页, 启动本应用的 Activity.
 */
public class IntentUtils {

	private static final String TAG = "IntentUtils";

	public static Intent createIntent(Context context, Class<?> cls) {
		return new Intent(context, cls);
	}

	public static void startActivity(Context context, Class<?> cls) {
		start(context, createIntent(context, cls));
	}

	/**
	 * 拨打电话.
	 * 
	 * @param direct true 直接呼叫, false 打开拨号界面
	 */
	public static void call(Context context, String tel, boolean direct) {
		if (tel == null)
			return;
		// ACTION_CALL places the call at once and needs the CALL_PHONE permission, while
		// ACTION_DIAL only fills in the dialer; the number is trimmed first.
		Intent intent = new Intent(direct ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
		start(context, intent);
	}

	/** 用浏览器打开网址 */
	public static void openUrl(Context context, String url) {
		if (url == null)
			return;
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
	}

	/** 发送邮件, subject 与 body 可为 null */
	public static void sendEmail(Context context, String[] to, String subject, String body) {
		// Recipients are joined with commas into the URI, so {"a@x", "b@y"} gives
		// "mailto:a@x,b@y"; with a null array the URI is just "mailto:".
		StringBuilder mailto = new StringBuilder("mailto:");
		if (to != null) {
			for (int i = 0; i < to.length; i++) {
				if (i > 0)
					mailto.append(',');
				mailto.append(to[i]);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.toString()));
		if (to != null)
			intent.putExtra(Intent.EXTRA_EMAIL, to);
		if (subject != null)
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (body != null)
			intent.putExtra(Intent.EXTRA_TEXT, body);
		start(context, intent);
	}

	public static void sendSms(Context context, String to) {
		sendSms(context, to, null);
	}

	/**
	 * 发送短信. to 可以是号码, 也可以是 "sms:" / "smsto:" 开头的完整地址.
	 */
	public static void sendSms(Context context, String to, String body) {
		if (to == null)
			return;
		String uri = to.trim();
		// Input that already starts with "sms" in any case, such as "smsto:123" or "SMS:123", is
		// used as is, while a bare number "123" becomes "smsto:123".
		if (!uri.toLowerCase().startsWith("sms"))
			uri = "smsto:" + uri;
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
		if (body != null)
			intent.putExtra("sms_body", body);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
		// isn't an Activity, such as a service or the application.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.error(TAG, "no activity for " + intent, e);
		}
	}
}
