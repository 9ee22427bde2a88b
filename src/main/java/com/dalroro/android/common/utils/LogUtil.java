/*
 * Routes logging calls to android.util.Log, with each alias forwarding to one of d, verbose, i, w
 * or e. Debug and verbose output depends on the static DEBUG switch, while info, warning and error
 * calls always reach Log. Every message goes through String.valueOf, so a null message is logged
 * as "null" rather than passed on as null.
 */
package com.dalroro.android.common.utils;

import android.util.Log;

/**
 * 日志工具: 包装 android.util.Log, DEBUG 为 false 时不输出调试级别的日志.
 */
public class LogUtil {

	/**
	 * Public and writable at run time: setting it to false silences every debug and verbose call,
	 * including the aliases log(msg), print and debug.
	 */
	public static boolean DEBUG = true;
	/**
	 * Used by the overloads that take no tag.
	 */
	private static final String TAG = "hyt";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG)
			Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		d(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String msg) {
		d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	/**
	 * Unlike the two-argument log, this overload writes at error level.
	 */
	public static void log(String tag, String msg, Throwable tr) {
		e(tag, msg, tr);
	}

	public static void print(String msg) {
		d(TAG, msg);
	}

	public static void print(String tag, String msg) {
		d(tag, msg);
	}

	public static void printDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		if (DEBUG)
			Log.v(tag, String.valueOf(msg));
	}

	public static void logMessage(String tag, String msg) {
		d(tag, msg);
	}

	public static void logTagged(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg, Throwable tr) {
		Log.i(tag, String.valueOf(msg), tr);
	}

	public static void info(String msg) {
		i(TAG, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		Log.w(tag, String.valueOf(msg), tr);
	}

	public static void warning(String tag, String msg) {
		w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}

	public static void error(String tag, Throwable tr) {
		// The throwable's toString becomes the message, and its stack trace is attached too.
		e(tag, String.valueOf(tr), tr);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		e(tag, msg, tr);
	}

	public static void exception(String tag, String msg, Throwable tr) {
		e(tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		e(tag, msg);
	}

	public static void logException(String tag, String msg, Throwable tr) {
		e(tag, msg, tr);
	}
}
