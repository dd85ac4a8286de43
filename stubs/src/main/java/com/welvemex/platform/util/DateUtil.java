/*
 * Stand-in for the platform framework's DateUtil (com.welvemex.platform.util), which no registry
 * serves.
 */
package com.welvemex.platform.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/** Parses a 14-digit (yyyyMMddHHmmss), 12-digit (yyyyMMddHHmm) or 8-digit (yyyyMMdd) timestamp. */
	public static Date parseDate(String text) {
		String pattern = "yyyyMMddHHmmss".substring(0, text.length() == 12 ? 12 : text.length() == 8 ? 8 : 14);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a date: " + text, e);
		}
	}

	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
