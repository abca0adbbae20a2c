/*
 * Formats and parses dates in the default time zone with either the date-time or the date-only
 * pattern. A new SimpleDateFormat is made on every call, since one instance must not be shared
 * across threads. Parsing failures become null or 0 rather than exceptions, except where noted.
 */
package com.evlavik.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_FORMAT = "yyyy-MM-dd";

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrDateTime() {
		return DateToStr(new Date(), DATE_TIME_FORMAT);
	}

	public static Date getCurrentDate() {
		return new Date();
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getNowPlusTime() {
		return getPlusTime(new Date());
	}

	/** 指定时间 yyyy-MM-dd HH:mm:ss */
	public static String getPlusTime(Date date) {
		return DateToStr(date, DATE_TIME_FORMAT);
	}

	public static long getNowLongTime() {
		return System.currentTimeMillis();
	}

	public static long getDateLong(Date date) {
		return date == null ? 0L : date.getTime();
	}

	/** yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd 转日期，null 或格式不符返回 null */
	public static Date getDateFromString(String str) {
		if (str == null) {
			return null;
		}
		try {
			// Strings longer than 10 characters are parsed with the date-time pattern and shorter
			// ones with the date-only pattern. Parsing starts at the beginning and ignores
			// trailing text.
			return new SimpleDateFormat(str.length() > 10 ? DATE_TIME_FORMAT : DATE_FORMAT).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String DateToStr(Date date, String format) {
		// A null date gives null instead of throwing.
		return date == null ? null : new SimpleDateFormat(format).format(date);
	}

	public static String getFomartDate(Date date, String format) {
		return DateToStr(date, format);
	}

	/** 比较两个时间：a 晚于 b 返回 1，早于返回 -1，相等返回 0 */
	public static int compareDate(String a, String b, String format) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(format);
			// signum turns compareTo's result into -1, 0 or 1. An unparseable value also returns
			// 0, so it cannot be told apart from equal times, while a null string throws
			// NullPointerException.
			return Integer.signum(df.parse(a).compareTo(df.parse(b)));
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 本月第一天 yyyy-MM-dd */
	public static String getNowMonFirstDay() {
		Calendar c = Calendar.getInstance();
		// Only the day is changed, and the time of day is dropped by the date-only format.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return DateToStr(c.getTime(), DATE_FORMAT);
	}

	/** 本月最后一天 yyyy-MM-dd */
	public static String getNowMonLastDay() {
		Calendar c = Calendar.getInstance();
		// getActualMaximum gives 28 to 31 depending on the month and on leap years.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return DateToStr(c.getTime(), DATE_FORMAT);
	}
}
