/*
 * Checks ReportUtil lookups by dictionary name and code, where an unknown code or an unknown
 * dictionary gives "". It also checks formatTime on a 14-digit time string and getMonthOfYear
 * against the current calendar.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class ReportUtilTest {

	@Test
	public void dictionariesFromFileAndCityService() {
		assertEquals("待就餐", ReportUtil.getValue("orderStatus", "20"));
		assertEquals("到店自提", ReportUtil.getValue("orderSubtype", "21"));
		// The order-subtype dictionary must agree with DataUtil's name for the same code.
		assertEquals(DataUtil.getOrderSubtypeName("11"), ReportUtil.getValue("orderSubtype", "11"));
		assertEquals("会员充值", ReportUtil.getValue("getWay", "96"));
		assertEquals("深圳", ReportUtil.getValue("city", "1023"));
		// A city code next to a known one still gives "".
		assertEquals("", ReportUtil.getValue("city", "1022"));
		assertEquals("", ReportUtil.getValue("orderStatus", "99"));
		assertEquals("", ReportUtil.getValue("noSuchDic", "20"));
	}

	@Test
	public void formatsTimesAndMonths() {
		// The input is read as yyyyMMddHHmmss, and the pattern decides how much of it is printed.
		assertEquals("2016-01-02 03:04:05", ReportUtil.formatTime("20160102030405", false, "yyyy-MM-dd HH:mm:ss", 14));
		assertEquals("2016-01-02 03:04", ReportUtil.formatTime("20160102030405", false, "yyyy-MM-dd HH:mm", 12));
		assertEquals("20160102", ReportUtil.formatTime("20160102030405", false, "yyyyMMdd", 8));
		// An empty input gives "".
		assertEquals("", ReportUtil.formatTime("", false, "yyyy", 8));
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String now = ReportUtil.formatTime(null, true, "yyyy", 8);
		// The next year is also accepted in case the run crosses New Year between the two reads.
		assertTrue(now.equals("" + year) || now.equals("" + (year + 1)));
		int month = Calendar.getInstance().get(Calendar.MONTH);
		String back = ReportUtil.getMonthOfYear(-3);
		// Calendar months count from 0, so (month + 9) % 12 + 1 is the 1-based month three back;
		// in January (0) that is 10. The second value covers a month change during the run.
		assertTrue(back.equals("" + ((month + 9) % 12 + 1)) || back.equals("" + ((month + 10) % 12 + 1)));
	}
}
