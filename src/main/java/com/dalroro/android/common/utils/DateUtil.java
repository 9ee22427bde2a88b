/*
 * Formats and parses dates with a new SimpleDateFormat on each call, in the default locale and
 * time zone. Most public methods are aliases that lead to format(Date, String), parse or convert.
 * convert chains parse and format, so a parse failure gives null all the way through. Server time
 * strings go through parseServerTime, which accepts either the full default pattern or a date-only
 * one, and the day math and display methods are built on it.
 */
package com.dalroro.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 格式化与解析. 默认格式 "yyyy-MM-dd HH:mm:ss" (按字符串排序即按时间排序).
 * 解析失败返回 null, 格式化 null 日期返回 null.
 */
public class DateUtil {

	private static final String TAG = "DateUtil";

	/** 默认日期时间格式 */
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 日期格式 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK - 1, since SUNDAY is 1.
	 */
	private static final String[] WEEKDAYS_CN = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] WEEKDAYS_EN = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
			"Saturday" };

	/*------------------------------ 格式化 (默认格式) ------------------------------*/

	public static String format(Date date) {
		return format(date, DEFAULT_PATTERN);
	}

	public static String format(long millis) {
		// millis counts from the epoch and is shown in the device's default time zone.
		return format(new Date(millis), DEFAULT_PATTERN);
	}

	public static String formatTime(long millis) {
		return format(millis);
	}

	public static String formatDateTime(long millis) {
		return format(millis);
	}

	/*------------------------------ 格式化 (指定格式) ------------------------------*/

	public static String format(Date date, String pattern) {
		if (date == null)
			return null;
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	public static String format(long millis, String pattern) {
		return format(new Date(millis), pattern);
	}

	public static String formatDate(long millis, String pattern) {
		return format(millis, pattern);
	}

	public static String formatMillis(long millis, String pattern) {
		return format(millis, pattern);
	}

	/** 把默认格式的日期字符串转成 toPattern 格式 */
	public static String formatDate(String value, String toPattern) {
		// A value in the default pattern, given toPattern "yyyy-MM-dd", keeps only its date part.
		// A date-only value does not match and gives null.
		return convert(value, DEFAULT_PATTERN, toPattern);
	}

	/*------------------------------ 格式转换 ------------------------------*/

	/** 以 fromPattern 解析, 再以 toPattern 格式化; 解析失败返回 null */
	public static String convert(String value, String fromPattern, String toPattern) {
		return format(parse(value, fromPattern), toPattern);
	}

	public static String convertFormat(String value, String fromPattern, String toPattern) {
		return convert(value, fromPattern, toPattern);
	}

	public static String format(String value, String fromPattern, String toPattern) {
		return convert(value, fromPattern, toPattern);
	}

	public static String formatDate(String value, String fromPattern, String toPattern) {
		return convert(value, fromPattern, toPattern);
	}

	public static String reformat(String value, String fromPattern, String toPattern) {
		return convert(value, fromPattern, toPattern);
	}

	/*------------------------------ 解析 ------------------------------*/

	/** 解析日期字符串, null 或格式不符返回 null */
	public static Date parse(String value, String pattern) {
		if (value == null || pattern == null)
			return null;
		try {
			// The formatter is lenient by default, so an out-of-range field such as month 13 rolls
			// over. Parsing also stops once the pattern is matched, so trailing text is ignored.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value.trim());
		} catch (ParseException e) {
			LogUtil.w(TAG, "parse error: " + value + " pattern=" + pattern);
			return null;
		}
	}

	public static Date parseDate(String value, String pattern) {
		return parse(value, pattern);
	}

	/** 解析服务器时间: 先按默认格式, 再按 "yyyy-MM-dd" */
	private static Date parseServerTime(String value) {
		// Values no longer than "yyyy-MM-dd" (10 characters) skip a default-pattern attempt that
		// could only fail and log a warning. A null value reaches parse, which returns null.
		if (value != null && value.trim().length() <= DATE_PATTERN.length())
			return parse(value, DATE_PATTERN);
		Date date = parse(value, DEFAULT_PATTERN);
		if (date == null)
			date = parse(value, DATE_PATTERN);
		return date;
	}

	/*------------------------------ 计算 ------------------------------*/

	/** begin 到 end 相差的天数 (只按日期计算), 无法解析时返回 0 */
	public static long daysBetween(String begin, String end) {
		Date b = parseServerTime(begin);
		Date e = parseServerTime(end);
		if (b == null || e == null)
			return 0;
		long dayMillis = 24L * 60 * 60 * 1000;
		// Both ends are cut to midnight, so only the dates count: 23:50 on one day to 00:10 on the
		// next gives 1. Rounding turns a 23-hour span, across a daylight-saving change, into 23/24
		// = 0.958, which rounds to 1. An end before the begin gives a negative result.
		return Math.round((double) (startOfDay(e) - startOfDay(b)) / dayMillis);
	}

	/** base 日期加 days 天后按 pattern 格式化; base 无法解析时返回 null */
	public static String formatDayOffset(String base, long days, String pattern) {
		Date date = parseServerTime(base);
		if (date == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// A negative days value goes back in time, and the cast to int cuts off values outside the
		// int range.
		c.add(Calendar.DAY_OF_MONTH, (int) days);
		return format(c.getTime(), pattern);
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/*------------------------------ 显示 ------------------------------*/

	/**
	 * 列表中显示的时间: 1分钟内 "1分钟前", 1小时内 "N分钟前", 24小时内 "N小时前", 其余 "M月d日 HH:mm".
	 * 无法解析时原样返回.
	 */
	public static String formatTime(String time) {
		Date date = parseServerTime(time);
		if (date == null)
			return time;
		long diff = System.currentTimeMillis() - date.getTime();
		// Anything under a minute, including a time in the future whose diff is negative, shows
		// "1分钟前".
		if (diff < 60 * 1000L) {
			return "1分钟前";
		} else if (diff < 60 * 60 * 1000L) {
			// Integer division rounds down: 59 minutes 59 seconds shows "59分钟前".
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			// Rounded down too: 90 minutes shows "1小时前".
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return format(date, "M月d日 HH:mm");
	}

	/** 星期名称, lang 为 2 时英文, 其余中文; date 为 "yyyy-MM-dd"; 无法解析返回 null */
	public static String getWeekday(String date, int lang) {
		Date d = parseServerTime(date);
		if (d == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// DAY_OF_WEEK runs 1 to 7, so the index runs 0 to 6.
		int index = c.get(Calendar.DAY_OF_WEEK) - 1;
		// Every lang value other than 2, 0 and 1 included, gives the Chinese name.
		return lang == 2 ? WEEKDAYS_EN[index] : WEEKDAYS_CN[index];
	}

	/**
	 * 时间段: 同一天时 "日期 HH:mm~HH:mm", 不同天时 "日期 HH:mm~日期 HH:mm".
	 * lang 为 2 时英文日期, 其余中文日期. begin 无法解析时返回 null.
	 */
	public static String formatRange(String begin, String end, String pattern, int lang) {
		// begin and end are both parsed with the caller's pattern, not through parseServerTime.
		Date b = parse(begin, pattern);
		if (b == null)
			return null;
		Locale locale = lang == 2 ? Locale.ENGLISH : Locale.CHINA;
		String datePattern = lang == 2 ? "MMM d, yyyy" : "yyyy年M月d日";
		SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, locale);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
		StringBuilder sb = new StringBuilder();
		sb.append(dateFormat.format(b)).append(' ').append(timeFormat.format(b));
		Date e = parse(end, pattern);
		if (e != null) {
			sb.append('~');
			// Same day: "<date> 09:00~17:30". An end on a later day repeats the date before its
			// time. When end cannot be parsed, only the begin part is returned.
			if (startOfDay(b) != startOfDay(e))
				sb.append(dateFormat.format(e)).append(' ');
			sb.append(timeFormat.format(e));
		}
		return sb.toString();
	}
}
