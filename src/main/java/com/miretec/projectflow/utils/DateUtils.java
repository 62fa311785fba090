/*
 * Formats dates as strings with SimpleDateFormat patterns. The helpers apply the current time to
 * fixed patterns, and each call builds a new formatter.
 */
package com.miretec.projectflow.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	public static String formatNow(String pattern) {
		return formatDate(new Date(), pattern);
	}
	
	public static String currentTimestamp() {
		return formatNow("yyyyMMddHHmmss");
	}
	
	public static String currentDate() {
		return formatNow("yyyy-MM-dd");
	}
}
