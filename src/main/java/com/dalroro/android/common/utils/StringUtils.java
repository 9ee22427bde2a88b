/*
 * Null-safe emptiness checks for strings, collections, JSON arrays and object arrays, plus lenient
 * text-to-number parsing. The converters trim their input, return 0 without logging for blank
 * input, and log a warning before returning 0 for text that doesn't parse.
 */
package com.dalroro.android.common.utils;

import java.util.Collection;

import org.json.JSONArray;

/**
 * 字符串工具: 空值判断与数值转换. 转换失败(null 或格式错误)时返回 0 / false.
 */
public class StringUtils {

	/** null 或长度为 0 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null 或没有元素 */
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** null 或没有元素 */
	public static boolean isEmpty(JSONArray array) {
		return array == null || array.length() == 0;
	}

	/** null 或没有元素 */
	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmptyList(Collection<?> list) {
		return isEmpty(list);
	}

	/** null 或去掉首尾空白后为空 */
	public static boolean isBlank(String str) {
		// Unlike isEmpty, whitespace-only text counts here: "  " is blank but not empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	public static int toInt(String str) {
		if (isBlank(str))
			return 0;
		try {
			// Whole ints only: "3.5" and "2147483648" both fail and give 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			LogUtil.w("StringUtils", "toInt: " + str);
			return 0;
		}
	}

	public static long toLong(String str) {
		if (isBlank(str))
			return 0L;
		try {
			return Long.parseLong(str.trim());
		} catch (NumberFormatException e) {
			LogUtil.w("StringUtils", "toLong: " + str);
			return 0L;
		}
	}

	public static long parseLong(String str) {
		return toLong(str);
	}

	/** 用户 id (sid) 转 long */
	public static long toUid(String sid) {
		return toLong(sid);
	}

	public static float toFloat(String str) {
		if (isBlank(str))
			return 0f;
		try {
			// Float.parseFloat also accepts forms such as "1e3", which gives 1000.
			return Float.parseFloat(str.trim());
		} catch (NumberFormatException e) {
			LogUtil.w("StringUtils", "toFloat: " + str);
			return 0f;
		}
	}

	/** "true" (不区分大小写) 为 true, 其余为 false */
	public static boolean toBoolean(String str) {
		// Surrounding spaces are ignored, so " TRUE " gives true, while "1" or "yes" gives false.
		return str != null && Boolean.parseBoolean(str.trim());
	}
}
