/*
 * Converts between epoch milliseconds and date strings, and maps a timestamp to a Chinese weekday
 * name.
 */
package com.pelmebex.core.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	public static long minuteMillis = 60 * 1000;
	public static long hourMillis = 60 * minuteMillis;
	public static long dayMillis = 24 * hourMillis;

	public static long parseDate(String str) {
		return parseDateWithFormat(str, "yyyy-MM-dd");
	}

	/**
	 * Parses in the default time zone and returns 0 on any failure, such as a null string or a bad
	 * pattern, so a failure reads the same as the epoch.
	 */
	public static long parseDateWithFormat(String str, String format) {
		Date date;

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			date = dateFormat.parse(str);
			return date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long timeStamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(timeStamp);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getWeekDay(long dateLong, String prefix) {
		if (null == prefix)
			prefix = "";

		String[] dayOfWeeks = { "六", "日", "一", "二", "三", "四", "五", "六", "日" };
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		cal.setFirstDayOfWeek(Calendar.SUNDAY);
		cal.setTimeInMillis(dateLong);
		final int dayOfWeekIndex = cal.get(Calendar.DAY_OF_WEEK);
		String dayOfWeek = dayOfWeeks[dayOfWeekIndex];
		return prefix + dayOfWeek;
	}
	
	public static String getChineseWeekDay(long dateLong) {
		return getWeekDay(dateLong, "周");
	}
}
