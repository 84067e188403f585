/*
 * Turns Unix timestamps given in seconds into display strings in three patterns, and also returns
 * the current day as a compact string; each call builds its own SimpleDateFormat, so no formatter
 * is shared between calls.
 */
package cn.wellarix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatter {
	private static final TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
	public DateFormatter() {
	}

	/**
	 * 格式化日期时间，如果时间为0返回空字符串
	 *
	 * @param timestamp
	 *            Unix时间戳
	 * @return 输出格式yyyy-MM-dd HH:mm
	 */
	public static String formatDateTime(long timestamp) {
		if (timestamp == 0) {
			return "";
		}

		// The input is in seconds while Date takes milliseconds, so a timestamp of 60 becomes
		// 60000 ms, one minute past the epoch.
		java.util.Date date = new java.util.Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * 格式化日期，如果时间为0返回空字符串
	 *
	 * @param timestamp
	 *            Unix时间戳
	 * @return 输出格式yyyy-MM-dd
	 */
	public static String formatDate(long timestamp) {
		if (timestamp == 0)
			return "";

		java.util.Date date = new java.util.Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	/**
	 * 格式化短时间，如果时间为0返回空字符串
	 *
	 * @param timestamp
	 *            Unix时间戳
	 * @return 输出格式MM-dd HH:mm
	 */
	public static String formatShortDateTime(long timestamp) {
		if (timestamp == 0) {
			return "";
		}

		java.util.Date date = new java.util.Date(timestamp * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(date);
	}


	/**
	 * Reads the clock on each call and returns eight digits (year, then month, then day) with no
	 * separators.
	 */
	public static String currentDateCompact() {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
		return dateFormatter.format(new Date(System.currentTimeMillis()));
	}

}
