/*
 * Pins hualala DataUtil's labels for order status, pay method, order subtype and gift source, its
 * number, phone and HTML formatting, and its clock-based checks. at() builds times relative to the
 * real clock, so the past and future cases hold at any hour. checkSpecialPriceTime reads the
 * shared holiday cache, which the last test overwrites and restores in a finally block.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

import com.welvemex.platform.cache.CacheHandler;

/** The hualala DataUtil labels, display texts and clock checks. */
public class DataUtilPlainTest {

	/**
	 * A negative offset gives a time in the past; the multiplication is done in long.
	 */
	private static String at(String pattern, long minutesFromNow) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
	}

	@Test
	public void orderLabels() throws Exception {
		// past is 200 minutes ago and soon is 60 minutes ahead.
		String past = at("yyyyMMddHHmm", -200), soon = at("yyyyMMddHHmm", 60);
		assertEquals("待付款", DataUtil.formatOrderStatus("15"));
		assertEquals("已退单", DataUtil.formatOrderStatus("30"));
		assertEquals("已取消", DataUtil.formatOrderStatus("0"));
		assertEquals("", DataUtil.formatOrderStatus("41"));
		// Only a status 40, subtype 20 order whose time has passed becomes 99; a future time or
		// subtype 10 keeps 40, and status 20 is unchanged.
		assertEquals("99", DataUtil.getOrderStatus("40", past, "20"));
		assertEquals("40", DataUtil.getOrderStatus("40", soon, "20"));
		assertEquals("40", DataUtil.getOrderStatus("40", past, "10"));
		assertEquals("20", DataUtil.getOrderStatus("20", past, "11"));
		// Status 20 names depend on the subtype alone; status 40 names also depend on whether the
		// time has passed, e.g. subtype 20 reads 交易完成 when past and 待送达 when ahead.
		assertEquals("待验单", DataUtil.getOrderStatusName("20", past, "21"));
		assertEquals("待就餐", DataUtil.getOrderStatusName("20", past, "10"));
		assertEquals("已就餐", DataUtil.getOrderStatusName("40", past, "11"));
		assertEquals("待就餐", DataUtil.getOrderStatusName("40", soon, "11"));
		assertEquals("交易完成", DataUtil.getOrderStatusName("40", past, "20"));
		assertEquals("待送达", DataUtil.getOrderStatusName("40", soon, "20"));
		assertEquals("待提取", DataUtil.getOrderStatusName("40", soon, "21"));
		assertEquals("已完成", DataUtil.getOrderStatusName("40", soon, "41"));
		// Status 40 with an empty subtype still reads 已就餐, and status 99 has no name.
		assertEquals("已就餐", DataUtil.getOrderStatusName("40", soon, ""));
		assertEquals("", DataUtil.getOrderStatusName("99", past, "20"));
		// A third argument of "1" gives 已付 whatever the status; unpaid orders read cash on
		// delivery for 30/20, pay at shop for 40/11, and nothing for 10/20.
		assertEquals("货到付款", DataUtil.getPayMethodName("30", "20", "0"));
		assertEquals("到店付款", DataUtil.getPayMethodName("40", "11", "0"));
		assertEquals("", DataUtil.getPayMethodName("10", "20", "0"));
		assertEquals("已付", DataUtil.getPayMethodName("10", "20", "1"));
		// The two-argument form appends the pay state after a full-width dash; an empty or unknown
		// subtype gives "".
		assertEquals("外送－已付款", DataUtil.getOrderSubtypeName("20", "1"));
		assertEquals("店内－未付款", DataUtil.getOrderSubtypeName("41", "0"));
		assertEquals("订年夜饭", DataUtil.getOrderSubtypeName("19", "1"));
		assertEquals("", DataUtil.getOrderSubtypeName("", "1"));
		assertEquals("", DataUtil.getOrderSubtypeName("13", "1"));
		// The one-argument form pads this label with ideographic spaces.
		assertEquals("　闪吃　", DataUtil.getOrderSubtypeName("11"));
		assertEquals("店内自助", DataUtil.getOrderSubtypeName("41"));
		assertEquals("", DataUtil.getOrderSubtypeName((String) null));
		assertEquals("免费领取", DataUtil.getGetWayName("92"));
		assertEquals("会员生日送礼品", DataUtil.getGetWayName("98"));
		assertEquals("", DataUtil.getGetWayName("99"));
		assertEquals("", DataUtil.getGetWayName(null));
		// Versions compare part by part as numbers, so 1.10.0 passes although it sorts below 1.7.0
		// as text; the cut lies between 1.6.9 and 1.7.0, and a second argument of "1" gives -1
		// even for 2.0.
		assertEquals("1", DataUtil.getSupportOrderToSoftware("1.7.0", "0"));
		assertEquals("1", DataUtil.getSupportOrderToSoftware("2.0", "0"));
		assertEquals("-1", DataUtil.getSupportOrderToSoftware("1.6.9", "0"));
		assertEquals("1", DataUtil.getSupportOrderToSoftware("1.10.0", "0"));
		assertEquals("-1", DataUtil.getSupportOrderToSoftware("2.0", "1"));
		// Looks for the justeat_order entry in the comma list; an empty list gives "0".
		assertEquals("1", DataUtil.isSupportJusteatServiceFeature("10,justeat_order,"));
		assertEquals("0", DataUtil.isSupportJusteatServiceFeature("10,11,"));
		assertEquals("0", DataUtil.isSupportJusteatServiceFeature(""));
	}

	@Test
	public void displayTexts() {
		assertEquals("187", DataUtil.formateData("187"));
		// Trailing zeros are dropped (187.00 gives 187, 187.50 gives 187.5), and 1.005 gives 1, so
		// a third decimal does not survive.
		assertEquals("187", DataUtil.formateData("187.00"));
		assertEquals("187.5", DataUtil.formateData("187.50"));
		assertEquals("187.05", DataUtil.formateData("187.05"));
		assertEquals("187", DataUtil.formateData("187.0"));
		assertEquals("187.5", DataUtil.formateData("187.5"));
		assertEquals("18", DataUtil.formateData("18"));
		assertEquals("1", DataUtil.formateData("1.005"));
		assertEquals("3人", DataUtil.formatPerson("3"));
		assertEquals("未知", DataUtil.formatPerson("0"));
		// Zero or negative counts read 未知; a non-numeric count throws NumberFormatException.
		assertEquals("未知", DataUtil.formatPerson("-2"));
		// An eleven-digit number shows its first three and last four digits; any other length
		// reads 无.
		assertEquals("138****5678", DataUtil.formateTel("13812345678"));
		assertEquals("无", DataUtil.formateTel("1381234567"));
		// 301 × 0.5 = 150.5 is rounded up to 151.
		assertEquals("151", DataUtil.getImageHeight("301", "0.5"));
		// Each character maps to a fixed entity, including a space to &nbsp; and a single quote to
		// &acute;.
		assertEquals("a&amp;b&nbsp;&lt;i&gt;&acute;&quot;&copy;&reg;", DataUtil.htmlEscape("a&b <i>'\"@?"));
		// ASCII letters, digits and ~ turn into their full-width forms and a space into U+3000,
		// Chinese stays as is, and the reverse call undoes it.
		assertEquals("Ａ\u3000１～中", DataUtil.halfShapedToFullShaped("A 1~中"));
		assertEquals("A 1~中", DataUtil.fullShapedToHalfShaped("Ａ\u3000１～中"));
		try {
			DataUtil.formatPerson("two");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void orderTimeAndClock() throws Exception {
		String past = at("yyyyMMddHHmm", -200), future = at("yyyyMMddHHmm", 200);
		// 23:30 plus 60 minutes crosses midnight into the next day.
		assertEquals("201102180030", DataUtil.getOrderTimeAddMinute("201102172330", "60"));
		// An empty time or empty minutes give "0".
		assertEquals("0", DataUtil.getOrderTimeAddMinute("", "60"));
		assertEquals("0", DataUtil.getOrderTimeAddMinute("201102172330", ""));
		// True once the time plus the minutes lies in the past: 200 minutes ago plus 120 is past,
		// plus 300 is not; a null time or empty minutes give false.
		assertTrue(DataUtil.getDateAddTimesIsTrue(past, "120"));
		assertFalse(DataUtil.getDateAddTimesIsTrue(past, "300"));
		assertFalse(DataUtil.getDateAddTimesIsTrue(null, "1"));
		assertFalse(DataUtil.getDateAddTimesIsTrue(past, ""));
		// An order 200 minutes ahead is refundable with 120 and 30 but not with 120 and 90; an
		// empty time gives false.
		assertTrue(DataUtil.getOrderIsRefund(future, "120", "30"));
		assertFalse(DataUtil.getOrderIsRefund(future, "120", "90"));
		assertFalse(DataUtil.getOrderIsRefund("", "1", "1"));
		// The result must fall between readings taken before and after the call and have twelve
		// digits.
		String before = at("yyyyMMddHHmm", 0), now = DataUtil.getCurrentDateTime(), after = at("yyyyMMddHHmm", 0);
		assertTrue(now.compareTo(before) >= 0 && now.compareTo(after) <= 0 && now.length() == 12);
		// A 14-digit time 10.5 minutes old counts as online and 11.5 minutes old as offline; a
		// future 12-digit time is online, an 8-digit day about 25 hours back is offline, and "0"
		// is offline.
		assertEquals("0", DataUtil.isHllAgentOnLine("0"));
		long t = System.currentTimeMillis();
		SimpleDateFormat s14 = new SimpleDateFormat("yyyyMMddHHmmss");
		assertEquals("1", DataUtil.isHllAgentOnLine(s14.format(new Date(t - 630000))));
		assertEquals("0", DataUtil.isHllAgentOnLine(s14.format(new Date(t - 690000))));
		assertEquals("1", DataUtil.isHllAgentOnLine(at("yyyyMMddHHmm", 60)));
		assertEquals("0", DataUtil.isHllAgentOnLine(at("yyyyMMdd", -1500)));
		// random(n) gives n digits; 0 gives four digits, and 12 gives "00" followed by ten digits.
		assertTrue(DataUtil.random(6).matches("\\d{6}"));
		assertTrue(DataUtil.random(0).matches("\\d{4}"));
		assertTrue(DataUtil.random(12).matches("00\\d{10}"));
		// getCharAndNumr(n) gives n letters and digits, and 0 gives "".
		assertTrue(DataUtil.getCharAndNumr(30).matches("[A-Za-z0-9]{30}"));
		assertEquals("", DataUtil.getCharAndNumr(0));

		// The shared holiday cache is saved so the finally block can put it back for other tests.
		String saved = CacheHandler.getString(DateFunctions.HOLIDAY_CACHE_ID);
		try {
			HashSet<Integer> days = new HashSet<Integer>();
			// Yesterday, today and tomorrow are all holidays, so the check returns 0 whichever
			// side of midnight the clock sits.
			for (int i = -1; i <= 1; i++)
				days.add(Integer.valueOf(at("yyyyMMdd", i * 1440)));
			DateFunctions.setHolidayCache(days);
			assertEquals(0, DataUtil.checkSpecialPriceTime());
			DateFunctions.setHolidayCache(new HashSet<Integer>());
			// The HHmm time is read before and after the call, and the check runs only when both
			// readings match; on a non-holiday, 1 is expected from 14:00 up to but not including
			// 17:00.
			String b = at("HHmm", 0);
			int special = DataUtil.checkSpecialPriceTime();
			if (b.equals(at("HHmm", 0)))
				assertEquals(b.compareTo("1400") >= 0 && b.compareTo("1700") < 0 ? 1 : 0, special);
		} finally {
			CacheHandler.set(DateFunctions.HOLIDAY_CACHE_ID, saved);
		}
	}
}
