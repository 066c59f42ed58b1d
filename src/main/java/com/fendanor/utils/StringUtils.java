/*
 * Static helpers for string checks, URL query parsing, hex-encoded object serialization, unicode
 * escapes, rounding, relative-time text, and day, week and month ranges. The time helpers read the
 * current clock and use the device's default time zone through Calendar.
 */
package com.fendanor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串与时间的工具方法
 */
public class StringUtils {

	/**
	 * Case-insensitive match of an image extension at the end of the string, optionally followed
	 * by a query: "a.JPG?w=1" matches, but "a.jpg#top" does not.
	 */
	private static final Pattern IMAGE_URL = Pattern.compile(".*\\.(jpg|jpeg|png|gif|bmp|webp)(\\?.*)?$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
	/**
	 * The \s* alternative removes every character that \s covers; its empty matches replace
	 * nothing.
	 */
	private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

	/** null、空串或只有空白都算空 */
	public static boolean isEmpty(String input) {
		// Only space, tab, carriage return and newline count as blank; any other whitespace makes
		// the string non-empty.
		if (input == null || "".equals(input)) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	public static boolean isURL(String str) {
		if (isEmpty(str)) {
			return false;
		}
		String s = str.trim().toLowerCase(Locale.US);
		return s.startsWith("http://") || s.startsWith("https://") || s.startsWith("www.");
	}

	/** 地址是否指向一张图片（按扩展名） */
	public static boolean urlIsPointImage(String url) {
		return !isEmpty(url) && IMAGE_URL.matcher(url.trim()).matches();
	}

	/** 能否按网络地址加载图片 */
	public static boolean canLoadImageFromURL(String url) {
		if (isEmpty(url)) {
			return false;
		}
		String s = url.trim().toLowerCase(Locale.US);
		return s.startsWith("http://") || s.startsWith("https://");
	}

	/** 拆出地址里的查询参数（已解码，保持顺序） */
	public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
		Map<String, String> query_pairs = new LinkedHashMap<String, String>();
		// getQuery returns the raw, still-encoded text, so each key and value is decoded after
		// splitting; URLDecoder also turns '+' into a space.
		String query = url.getQuery();
		if (query == null) {
			return query_pairs;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int idx = pair.indexOf("=");
			if (idx < 0) {
				// A pair without '=' maps to an empty value. A repeated key keeps its first
				// position but takes the last value, so "a=1&b&a=3" gives {a=3, b=""}.
				query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
			} else {
				// Splits at the first '=', so "k=x=y" gives the value "x=y".
				query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
						URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
			}
		}
		return query_pairs;
	}

	/** 序列化一个对象为十六进制字符串 */
	public static String writeObject(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			StringBuilder sb = new StringBuilder();
			// Each byte becomes two lowercase hex digits. An object that cannot be serialized
			// raises an IOException, and the method returns null.
			for (byte b : bytes.toByteArray()) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		}
	}

	/** writeObject 的逆过程，失败返回 null */
	public static Object readObject(String str) {
		// Each byte takes two hex digits, so a string of odd length cannot be decoded.
		if (isEmpty(str) || str.length() % 2 != 0) {
			return null;
		}
		byte[] data = new byte[str.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// parseInt gives a value from 0 to 255, and the cast restores the signed byte, so "ff"
			// becomes -1. A non-hex pair throws NumberFormatException, which is not caught here.
			data[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			Object o = in.readObject();
			in.close();
			return o;
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** 超过 length 个字符时截断并加省略号 */
	public static String subString(String str, int length) {
		if (str == null || str.length() <= length) {
			return str;
		}
		// The result is three characters longer than length.
		return str.substring(0, length) + "...";
	}

	public static String getDateString(Date date, String pattern) {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getDateStringByMill(long millis, String pattern) {
		return getDateString(new Date(millis), pattern);
	}

	/** 把评论等时间显示为“刚刚 / x分钟前 / x小时前 / 昨天 / x天前 / 日期” */
	public static String friendly_time(long millis) {
		long diff = System.currentTimeMillis() - millis;
		// A time in the future gives a negative difference, which also lands in this first branch.
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		long days = diff / (24 * 60 * 60 * 1000L);
		// Counts whole elapsed days, not calendar days: 30 hours ago gives the yesterday text, and
		// 10 days or more gives the date.
		if (days == 1) {
			return "昨天";
		} else if (days < 10) {
			return days + "天前";
		}
		return getDateStringByMill(millis, "yyyy-MM-dd");
	}

	/** 距离结束时间（毫秒）还有多久：x天x小时 / x小时x分钟 / x分钟 / 已结束 */
	public static String friendly_end_time(long endMillis) {
		long diff = endMillis - System.currentTimeMillis();
		if (diff <= 0) {
			return "已结束";
		}
		long minutes = diff / (60 * 1000L);
		long hours = minutes / 60;
		long days = hours / 24;
		// Example: 26 hours 5 minutes left gives days 1 and hours 26 % 24 = 2, so the text is
		// "1天2小时".
		if (days > 0) {
			return days + "天" + (hours % 24) + "小时";
		} else if (hours > 0) {
			return hours + "小时" + (minutes % 60) + "分钟";
		}
		// Less than a minute left still shows 1 minute; only an end time that has passed shows the
		// ended text.
		return Math.max(1, minutes) + "分钟";
	}

	/** 去掉空格、制表符和换行 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		Matcher m = BLANK.matcher(str);
		return m.replaceAll("");
	}

	/** URL 编码（UTF-8） */
	public static String endecodeURL(String str) {
		if (str == null) {
			return "";
		}
		try {
			// Uses form encoding, so a space becomes '+', not "%20".
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/** 把 \\uXXXX 转义还原为字符 */
	public static String convert(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = UNICODE_ESCAPE.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// quoteReplacement is needed because the decoded character may be '$' or '\', which
			// appendReplacement would otherwise treat as special.
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** 去标签后的文字（HtmlParseContent.delHTMLTag 已换回实体）原样返回, 不再换第二遍 */
	public static String converHtmlStr(String str) {
		return str;
	}

	/** 保留 scale 位小数（四舍五入） */
	public static String baoliuwei(float value, int scale) {
		// Going through Float.toString rounds the printed value: 2.675f gives "2.68", whereas the
		// float's exact binary value, just under 2.675, would round to "2.67". A scale of 0 gives
		// no decimal point.
		return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 指定时间所在那天的 {开始, 结束} 毫秒 */
	public static long[] getAppointDayStartMillis(long millis) {
		Calendar c = startOfDay(millis);
		long start = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, 1);
		// The end is one millisecond before the next day's start, so days of 23 or 25 hours are
		// measured correctly.
		return new long[] { start, c.getTimeInMillis() - 1 };
	}

	/** 指定时间所在那周（周一开始）的 {开始, 结束} 毫秒 */
	public static long[] getAppointWeekStartMillis(long millis) {
		Calendar c = startOfDay(millis);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 is the number of days
		// back to Monday: 0 for Monday, 6 for Sunday, 5 for Saturday.
		int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DAY_OF_MONTH, -back);
		long start = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_MONTH, 7);
		return new long[] { start, c.getTimeInMillis() - 1 };
	}

	/** 指定时间所在那月的 {开始, 结束} 毫秒 */
	public static long[] getAppointMonthStartMillis(long millis) {
		Calendar c = startOfDay(millis);
		// The day is set to 1 after the time is cleared, and adding a month then lands on the
		// first day of the next month, whatever the month's length.
		c.set(Calendar.DAY_OF_MONTH, 1);
		long start = c.getTimeInMillis();
		c.add(Calendar.MONTH, 1);
		return new long[] { start, c.getTimeInMillis() - 1 };
	}

	/**
	 * Returns midnight of the given time's day in the default time zone; callers move from there.
	 */
	private static Calendar startOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
