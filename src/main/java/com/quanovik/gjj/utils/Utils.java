/*
 * Parses date-time strings in two fixed patterns into Calendar objects, returning null when
 * parsing fails.
 */
package com.quanovik.gjj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间字符串转换
 */
public class Utils {

	/** "yyyy-MM-dd HH:mm:ss"转Calendar，格式不对时为null */
	public static Calendar strToCalendar(String str) {
		return parse(str, "yyyy-MM-dd HH:mm:ss");
	}

	/** "yyyy-MM-dd HH:mm"转Calendar，格式不对时为null */
	public static Calendar strToZxzxCalendar(String str) {
		return parse(str, "yyyy-MM-dd HH:mm");
	}

	private static Calendar parse(String str, String pattern) {
		try {
			Calendar calendar = Calendar.getInstance();
			// A new SimpleDateFormat per call avoids sharing its state. Text after the pattern is
			// ignored, so a string with seconds still parses with the minute pattern.
			calendar.setTime(new SimpleDateFormat(pattern).parse(str));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}
}
