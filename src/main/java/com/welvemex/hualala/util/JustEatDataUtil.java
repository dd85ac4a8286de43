/*
 * Date helpers that format the current time with a caller-given pattern and compute the minute
 * difference between two yyyyMMddHHmm strings.
 */
package com.welvemex.hualala.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class JustEatDataUtil {
	
	/**
	 * 按指定格式获取系统当前时间
	 * @param format
	 * @return
	 */
	public static String getCurrentSysDate(String format){
		// A new formatter is built on each call, using the default time zone and locale.
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date date = new Date();
		return df.format(date);
	}
	
	/**
	 * 判断两个时间差（精确到分钟）
	 * @param dateA
	 * @param dateB
	 * @return dateB-dateA的分钟
	 */
	public static int getBetweenDateNumber(String dateA,String dateB){
		long dateNumber = 0;
		// Returns 0 unless both inputs are exactly 12 digits; a parse failure also falls through
		// to 0.
		if(StringUtils.isEmpty(dateA) || StringUtils.isEmpty(dateB) || dateA.length() !=12 || dateB.length()!=12 || !dateA.matches("\\d+") || !dateB.matches("\\d+")){
			return (int)dateNumber;
		}
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		Date d1;
		try {
			d1 = df.parse(dateA);
			Date d2 = df.parse(dateB);
			// Negative when dateB is earlier; e.g. values differing only in their last four
			// digits, 1200 and 1330, give 90.
			dateNumber = (d2.getTime() - d1.getTime())/(60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (int)dateNumber;
	}
	
}
