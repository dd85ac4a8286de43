/*
 * Reformats a 14-digit timestamp string for display.
 */
package com.welvemex.hualala.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 用户数据工具类
 */
public class UserDataUtils {
	/**
	 * 时间格式化 yyyyMMddHHmmss --> yyyy.M.d HH:mm
	 * => 2011.8.8  00:31
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String formatDate(String date) throws ParseException{
		// Any other length, and blank or null input, is returned unchanged; "20110808003100"
		// becomes "2011.8.8  00:31", with the two spaces kept from the pattern.
		if(StringUtils.isNotBlank(date) && date.length() == 14){
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy.M.d  HH:mm");
			Date tmpDate = df1.parse(date);
			return df2.format(tmpDate);
		}
		return date;
	}
}
