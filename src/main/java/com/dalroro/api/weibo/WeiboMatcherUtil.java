/*
 * Turns weibo post text into HTML-like markup. #topic# runs and @names are wrapped in a coloured
 * font tag, and [name] emotion codes that EmotionsUtils resolves become img tags with the returned
 * source. replaceWeibo chains the three passes (topics, then names, then emotions), each feeding
 * the next. Each pass returns null for null input and returns its input unchanged if the
 * replacement throws.
 */
package com.dalroro.api.weibo;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeiboMatcherUtil {

	public static final Pattern OBJECT_PATTERN = Pattern
			.compile("@[^\\.^\\,^:^;^!^\\?^\\s^#^@^。^，^：^；^！^？]+");

	/**
	 * Reluctant, so #a# b #c# gives two topics rather than one long span.
	 */
	public static final Pattern HUATI_PATTERN = Pattern.compile("#.+?#");

	/**
	 * A bracketed run with no [, | or . inside, e.g. [smile]; the whole match, brackets included,
	 * is what gets looked up.
	 */
	public static final Pattern Emotions_PATTERN = Pattern
			.compile("\\[([^\\[|.]+)\\]");

	public static String replaceEmotions(String content) {
		if (content == null) {
			return content;
		}
		Matcher m = Emotions_PATTERN.matcher(content);
		StringBuffer sb = new StringBuffer();
		try {
			while (m.find()) {
				String temp = m.group();
				String tep = EmotionsUtils.getEmotion(temp);
				if (tep != null) {
					m.appendReplacement(sb, "<img src='" + tep + "' />");
				} else {
					// Unknown codes are put back literally; quoteReplacement stops any $ or \ in
					// them from being read as group references.
					m.appendReplacement(sb, Matcher.quoteReplacement(temp));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return content;
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static String replaceHuati(String content) {
		if (content == null) {
			return content;
		}
		Matcher m = HUATI_PATTERN.matcher(content);
		StringBuffer sb = new StringBuffer();
		try {
			while (m.find()) {
				m.appendReplacement(sb, "<font color=#1f3a87>" + Matcher.quoteReplacement(m.group())
						+ "</font>");
			}
			m.appendTail(sb);
		} catch (Exception e) {
			Log.e("WeiboMatcherUtil", "replaceHuati", e);
			return content;
		}

		return sb.toString();
	}

	public static String replaceObject(String content) {
		if (content == null) {
			return content;
		}
		Matcher m = OBJECT_PATTERN.matcher(content);
		StringBuffer sb = new StringBuffer();
		try {
			while (m.find()) {
				m.appendReplacement(sb, "<font color=#1f3a87>" + Matcher.quoteReplacement(m.group())
						+ "</font>");
			}
		} catch (Exception e) {
			Log.e("WeiboMatcherUtil", "replaceObject", e);
			return content;
		}

		m.appendTail(sb);
		return sb.toString();
	}

	public static String replaceWeibo(String content) {
		if (content == null) {
			return content;
		}
		// Topics run first because each font tag added carries a # in its colour; matching topics
		// after those tags exist could pair those # signs. The @name pattern never starts at # and
		// stops at it, so it leaves the earlier tags intact.
		String huati = replaceHuati(content);
		if (huati == null) {
			return content;
		}
		content = replaceObject(huati);
		if (content == null) {
			return huati;
		}
		String emotions = replaceEmotions(content);
		if (emotions == null) {
			return content;
		}
		return emotions;
	}

}
