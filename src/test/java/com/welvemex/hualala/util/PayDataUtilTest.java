/*
 * Pins down PayDataUtil's lookup tables and helpers. They cover payment-way codes and names from a
 * channel and an optional sub-type, account checks per code, message types and texts for failed
 * payments and orders, and voucher counts and colour levels. They also cover money rounding and
 * formatting, and date arithmetic on compact digit strings. Unmapped, empty or null input mostly
 * gives 0, "" or null; the tests record the few cases that throw. Results that depend on the clock
 * are bracketed by clock readings taken before and after the call.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class PayDataUtilTest {

	/** The clock moved by amount of field, as a number in format f. */
	private static long at(int field, int amount, String f) {
		// Reads the clock afresh on every call, so two calls around the code under test bracket
		// whatever time that code read.
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return Long.parseLong(new SimpleDateFormat(f).format(c.getTime()));
	}

	private static void assertBetween(long before, long value, long after) {
		// Inclusive at both ends; on failure the message shows all three numbers.
		assertTrue(before + " <= " + value + " <= " + after, before <= value && value <= after);
	}

	/** A WeChat official-account payment gets its channel code, name and account checked. */
	@Test
	public void payChannel() {
		// Channel weixin with sub-type "2" gives code 48. The name, type name and type code 29 are
		// all looked up from that one code.
		int code = PayDataUtil.returnPayWayCode("weixin", "2");
		assertEquals(48, code);
		assertEquals("微信公众号", PayDataUtil.returnPayWayNameByCode(code));
		assertEquals("微信公众号", PayDataUtil.returnPayTpyeNameByPayType(code));
		assertEquals(29, PayDataUtil.returnPayTpyeCodeByPayType(code));
		// Code 48 matches the account returned for index 2 but not the account for index 1.
		assertTrue(PayDataUtil.checkHllShopAccount(code, PayDataUtil.getHllShopAccount(2)));
		assertFalse(PayDataUtil.checkHllShopAccount(code, PayDataUtil.getHllShopAccount(1)));
	}

	@Test
	public void payWayCodesAndNames() {
		assertEquals(40, PayDataUtil.returnPayWayCode("alipay"));
		assertEquals(47, PayDataUtil.returnPayWayCode("weixin"));
		assertEquals(54, PayDataUtil.returnPayWayCode("union"));
		// A null channel gives 46, and so does jingdong with no sub-type.
		assertEquals(46, PayDataUtil.returnPayWayCode(null));
		// A null sub-type gives the same code as the one-argument form. A sub-type a channel does
		// not support gives 0, as weixin with "5" shows, while alipay with "5" maps to 55.
		assertEquals(40, PayDataUtil.returnPayWayCode("alipay", null));
		assertEquals(55, PayDataUtil.returnPayWayCode("alipay", "5"));
		assertEquals(0, PayDataUtil.returnPayWayCode("weixin", "5"));
		assertEquals(41, PayDataUtil.returnPayWayCode("tenpay", "2"));
		assertEquals(57, PayDataUtil.returnPayWayCode("jingdong", "4"));
		assertEquals(46, PayDataUtil.returnPayWayCode("jingdong", null));
		assertEquals("点菜宝银联", PayDataUtil.returnPayWayCodeName("union"));
		assertEquals("银联在线", PayDataUtil.returnPayWayCodeName("jingdong"));
		assertEquals("支付宝网页", PayDataUtil.returnPayWayCodeName("alipay", "2"));
		assertEquals("微信App", PayDataUtil.returnPayWayCodeName("weixin", null));
		assertEquals("银联在线", PayDataUtil.returnPayWayCodeName("union", "2"));
		assertEquals("京东被扫", PayDataUtil.returnPayWayNameByCode(56));
		assertEquals("支付宝内收银台", PayDataUtil.returnPayWayNameByCode(55));
		// Unmapped code 99 falls back to the same name that jingdong's default code gets.
		assertEquals("银联在线", PayDataUtil.returnPayWayNameByCode(99));
		assertEquals("第三方", PayDataUtil.returnPayTpyeNameByPayType(50));
		assertEquals(21, PayDataUtil.returnPayTpyeCodeByPayType(49));
		assertEquals(0, PayDataUtil.returnPayTpyeCodeByPayType(52));
		assertEquals("京东", PayDataUtil.getPayTypeCodeToName("JingDong"));
		// Only listed keys map: "JingDong" has a name and "alipay" gives null.
		assertNull(PayDataUtil.getPayTypeCodeToName("alipay"));
	}

	@Test
	public void shopAccounts() {
		assertEquals(PayDataUtil.HLL_JDPAY_ACCOUNT, PayDataUtil.getHllShopAccount(3));
		// Indices beyond 3 have no account.
		assertNull(PayDataUtil.getHllShopAccount(4));
		assertTrue(PayDataUtil.checkHllShopAccount(56, PayDataUtil.HLL_JDPAY_ACCOUNT));
		// For code 49 any account passes, even a blank or null one. Codes 0 and 40 also accept an
		// arbitrary account, while 57 does not.
		assertTrue(PayDataUtil.checkHllShopAccount(49, "hualala-shop"));
		assertTrue(PayDataUtil.checkHllShopAccount(49, " "));
		assertTrue(PayDataUtil.checkHllShopAccount(49, null));
		assertTrue(PayDataUtil.checkHllShopAccount(0, "other"));
		assertTrue(PayDataUtil.checkHllShopAccount(40, "other"));
		assertFalse(PayDataUtil.checkHllShopAccount(57, "other"));
	}

	/** A failed payment's return code becomes a message type and its text. */
	@Test
	public void payResultMessage() {
		String type = PayDataUtil.getReturnMsgType("1", "", "");
		assertEquals("21", type);
		assertEquals("订单金额发生变化", PayDataUtil.getErroMsg(type));
		assertEquals("订单已被付款", PayDataUtil.getMsgByOrderStatus("20"));
		// Status "20" gives a message, and getErroFlag turns that message into flag "10" when its
		// first argument is "8".
		assertEquals("10", PayDataUtil.getErroFlag("8", PayDataUtil.getMsgByOrderStatus("20")));
	}

	@Test
	public void returnMsgTypes() {
		assertEquals("41", PayDataUtil.getReturnMsgType("5", "", ""));
		assertEquals("31", PayDataUtil.getReturnMsgType("9", "20", "20"));
		// With a first argument of "8", the second picks the type: 0 gives 12, 20 gives 13, 30
		// gives 14 and 40 gives 15. A second value with no mapping falls back to the third, so
		// "10" with "20" gives 13, and "10" alone gives "0".
		assertEquals("12", PayDataUtil.getReturnMsgType("8", "0", ""));
		assertEquals("13", PayDataUtil.getReturnMsgType("8", "20", ""));
		assertEquals("14", PayDataUtil.getReturnMsgType("8", "30", ""));
		assertEquals("15", PayDataUtil.getReturnMsgType("8", "40", ""));
		assertEquals("13", PayDataUtil.getReturnMsgType("8", "10", "20"));
		assertEquals("0", PayDataUtil.getReturnMsgType("8", "10", ""));
		// All-null input gives "0" and does not throw.
		assertEquals("0", PayDataUtil.getReturnMsgType(null, null, null));
		// The voucher variant keys on its first argument: 7 gives 21, 9 gives 41, 4 gives 31 and 8
		// gives 13, while "1" gives "0".
		assertEquals("21", PayDataUtil.getReturnMsgTypeVoucher("7", ""));
		assertEquals("41", PayDataUtil.getReturnMsgTypeVoucher("9", ""));
		assertEquals("31", PayDataUtil.getReturnMsgTypeVoucher("4", ""));
		assertEquals("13", PayDataUtil.getReturnMsgTypeVoucher("8", ""));
		assertEquals("0", PayDataUtil.getReturnMsgTypeVoucher("1", "20"));
	}

	@Test
	public void statusFlagsAndTexts() {
		assertEquals("订单已被取消", PayDataUtil.getMsgByOrderStatus("0"));
		assertEquals("订单已被消费", PayDataUtil.getMsgByOrderStatus("40"));
		assertEquals("订单状态错误", PayDataUtil.getMsgByOrderStatus("10"));
		// Null and unmapped numeric statuses share one text. A non-numeric status throws
		// NumberFormatException, as shown below, so the status is parsed as a number first.
		assertEquals("订单状态错误", PayDataUtil.getMsgByOrderStatus(null));
		assertEquals("8", PayDataUtil.getErroFlag("8", "订单已被取消"));
		assertEquals("9", PayDataUtil.getErroFlag("8", "订单已被退订"));
		assertEquals("11", PayDataUtil.getErroFlag("8", "x"));
		// The flag follows the message only when the first argument is "8"; any other first
		// argument comes back unchanged.
		assertEquals("5", PayDataUtil.getErroFlag("5", "订单已被取消"));
		assertEquals("第三方支付未完成", PayDataUtil.getErroMsg("0"));
		assertEquals("礼品已经失效", PayDataUtil.getErroMsg("34"));
		// Unmapped and empty message types give an empty text rather than null.
		assertEquals("", PayDataUtil.getErroMsg("2"));
		assertEquals("", PayDataUtil.getErroMsg(""));
		assertEquals("积分兑换", PayDataUtil.getTransRemark("20"));
		assertEquals("积分清零", PayDataUtil.getTransRemark("99"));
		assertEquals("", PayDataUtil.getTransRemark("15"));
		assertEquals("", PayDataUtil.getTransRemark(null));
		try {
			PayDataUtil.getMsgByOrderStatus("x");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void orderErrorsAndMessages() {
		assertEquals("您未达到最低消费，请再加几个菜试试", PayDataUtil.getOrderErroMsg("w_order_001"));
		assertEquals("该订单已锁定，无法修改就餐时间和人数", PayDataUtil.getOrderErroMsg("w_order_119"));
		assertEquals("不是你的订单，无法取消！", PayDataUtil.getOrderErroMsg("w_order_444"));
		assertEquals("不是你的订单，无法评价！", PayDataUtil.getOrderErroMsg("w_order_555"));
		assertEquals("", PayDataUtil.getOrderErroMsg("w_order_008"));
		assertEquals("", PayDataUtil.getOrderErroMsg(null));
		// Each known message key maps to its own numeric code, and null gives "0".
		assertEquals("9", PayDataUtil.getOrderErroCode("w_order_112"));
		assertEquals("11", PayDataUtil.getOrderErroCode("w_order_113"));
		assertEquals("10", PayDataUtil.getOrderErroCode("w_order_111"));
		assertEquals("8", PayDataUtil.getOrderErroCode("w_order_114"));
		assertEquals("0", PayDataUtil.getOrderErroCode(null));
		// The status picks the wording and the ending. Status 10 reads paid and ends with a full
		// stop, 11 ends with the quoted name, and 20 and 21 have no ending. Unlisted or null
		// statuses give "". A paid amount of 12.345 shows as 12.34, which fits the half-even
		// rounding of toBigDecimal below.
		assertEquals("订单已付款，已付金额为12.34元。到店请告知餐厅已通过网上预订付款。",
				PayDataUtil.getOrderMsg("10", "1", "12.345"));
		assertEquals("订单未付款，应付金额为12元。到店请告知餐厅已通过网上预订“闪吃”。",
				PayDataUtil.getOrderMsg("11", "0", "12"));
		assertEquals("订单未付款，应付金额为5.5元。到店请告知餐厅已通过网上预订", PayDataUtil.getOrderMsg("21", null, "5.5"));
		assertEquals("", PayDataUtil.getOrderMsg("30", "1", "5"));
		assertEquals("到店请告知餐厅已通过网上预订。", PayDataUtil.getOrderMsg("10", "0"));
		assertEquals("到店请告知餐厅已通过网上预订“闪吃”。", PayDataUtil.getOrderMsg("11", "1"));
		assertEquals("到店请告知餐厅已通过网上预订", PayDataUtil.getOrderMsg("20", "1"));
		assertEquals("", PayDataUtil.getOrderMsg(null, "1"));
	}

	/** A voucher's face value, count, colour and validity texts. */
	@Test
	public void giftValues() throws Exception {
		// The count is the number of whole 20s in the amount: 95.5 gives 4.
		assertEquals(4, PayDataUtil.giftMaxCount(PayDataUtil.toBigDecimal("95.5"), 1, 20));
		// Counts whole vouchers: 100 over 30 gives 3. A zero or null amount gives 0, and so does a
		// face value below 1.
		assertEquals(3, PayDataUtil.getGiftCount("100", "30"));
		// The face value is truncated: 30.9 becomes 30, and an empty string becomes 0.
		assertEquals(30, PayDataUtil.getGiftValueConvert("30.9"));
		// The colour bands include their upper bound. 10 is level1, 11 is level2, 200 is level7
		// and 201 is level8. Values under 1, or null, give no class.
		assertEquals("voucher-value-level3", PayDataUtil.getGiftValueColor("30.9"));
		assertEquals("可使用", PayDataUtil.getGiftStatus("1"));
		assertEquals("积分兑换", PayDataUtil.getGetWay("40"));
		assertEquals("2016.3.31", PayDataUtil.getValidUntilDateFormat("20160331123123"));
		// The week format drops the leading zero of the month and the hour but keeps the day's.
		// getValidUntilDateFormat drops the month's and the day's and ignores any time part.
		assertEquals("2016.3.01 周二 12:30", PayDataUtil.getFormatDateForWeek("201603011230"));
	}

	@Test
	public void giftRules() {
		// The amount must reach a whole 20 to count: 20 gives 1 and 19.9 gives 0. All-zero
		// arguments give the cap 999999, while a zero third argument with a non-zero second
		// divides by zero.
		assertEquals(1, PayDataUtil.giftMaxCount(new BigDecimal("20"), 2, 20));
		assertEquals(0, PayDataUtil.giftMaxCount(new BigDecimal("19.9"), 2, 20));
		assertEquals(999999, PayDataUtil.giftMaxCount(BigDecimal.ZERO, 0, 0));
		assertEquals(0, PayDataUtil.getGiftCount("0", "30"));
		assertEquals(0, PayDataUtil.getGiftCount("100", "0.5"));
		assertEquals(0, PayDataUtil.getGiftCount(null, "30"));
		assertEquals(0, PayDataUtil.getGiftValueConvert(""));
		assertEquals("voucher-value-level1", PayDataUtil.getGiftValueColor("10"));
		assertEquals("voucher-value-level2", PayDataUtil.getGiftValueColor("11"));
		assertEquals("voucher-value-level6", PayDataUtil.getGiftValueColor("100"));
		assertEquals("voucher-value-level7", PayDataUtil.getGiftValueColor("200"));
		assertEquals("voucher-value-level8", PayDataUtil.getGiftValueColor("201"));
		assertEquals("", PayDataUtil.getGiftValueColor("0.5"));
		assertEquals("", PayDataUtil.getGiftValueColor(null));
		assertEquals("已过期", PayDataUtil.getGiftStatus("3"));
		assertEquals("", PayDataUtil.getGiftStatus("4"));
		assertEquals("商家支付", PayDataUtil.getGetWay("80"));
		assertEquals("", PayDataUtil.getGetWay("90"));
		assertEquals("", PayDataUtil.getGetWay(null));
		try {
			PayDataUtil.giftMaxCount(BigDecimal.TEN, 1, 0);
			fail();
		} catch (ArithmeticException expected) {
		}
	}

	@Test
	public void numbersAndStrings() {
		assertEquals(new BigDecimal("0.00"), PayDataUtil.toBigDecimal(null));
		assertEquals(new BigDecimal("0.00"), PayDataUtil.toBigDecimal("0"));
		// Rounding to two places is half-even, so 1.125 gives 1.12 and 1.135 gives 1.14.
		// changeDecimal rounds half-up instead, so 1.125 gives 1.13.
		assertEquals(new BigDecimal("1.12"), PayDataUtil.toBigDecimal("1.125"));
		assertEquals(new BigDecimal("1.14"), PayDataUtil.toBigDecimal("1.135"));
		assertEquals(1.13, PayDataUtil.changeDecimal(2, 1.125), 0);
		assertEquals(2.0, PayDataUtil.changeDecimal(0, 1.5), 0);
		// Groups thousands and keeps at most three decimals; an empty input gives "0".
		assertEquals("1,234.568", PayDataUtil.getNumberFormat("1234.5678"));
		assertEquals("0", PayDataUtil.getNumberFormat(""));
		assertTrue(PayDataUtil.isEmpty(" "));
		assertTrue(PayDataUtil.isEmpty(null));
		assertFalse(PayDataUtil.isEmpty("a"));
		assertTrue(PayDataUtil.strJSONObject(null).isEmpty());
		assertEquals(1, PayDataUtil.strJSONObject("{\"a\":1}").getIntValue("a"));
		// The result is random, so the four-digit range is checked over 50 draws.
		for (int i = 0; i < 50; i++) {
			int r = PayDataUtil.buildRandom(4);
			assertTrue(String.valueOf(r), r >= 1000 && r <= 9999);
		}
		try {
			// A comma is not accepted as a decimal mark and throws.
			PayDataUtil.toBigDecimal("1,5");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void fixedDates() throws Exception {
		assertEquals("2016.3.01 周二 20:56", PayDataUtil.getFormatDateForWeek("201603012056"));
		assertEquals("2016.3.01 周二 0:05", PayDataUtil.getFormatDateForWeek("201603010005"));
		assertEquals("2016-03-01 12:00", PayDataUtil.formateDateTime("2016030112", "yyyy-MM-dd HH:mm"));
		assertEquals("2016-03-01 12:00", PayDataUtil.formateDateTime("20160301123456", "yyyy-MM-dd HH:mm"));
		assertEquals("", PayDataUtil.getValidUntilDateFormat(""));
		assertEquals("2016.3.1", PayDataUtil.getValidUntilDateFormat("20160301"));
		// Adding 2 days to a late-evening time crosses the month end, and the output format drops
		// the time. An input of "0" or an empty day count gives "".
		assertEquals("2016-03-01", PayDataUtil.getValidUntilDateAddDays("20160228235959", "2", "yyyy-MM-dd"));
		assertEquals("", PayDataUtil.getValidUntilDateAddDays("0", "2", "yyyy-MM-dd"));
		assertEquals("", PayDataUtil.getValidUntilDateAddDays("20160228", "", "yyyy-MM-dd"));
		// Adding hours rolls into the next day: 23:00 plus 2 hours gives 01:00.
		assertEquals("20160302010000", PayDataUtil.getValidUntilDateAddTimes("20160301230000", "2"));
		assertEquals("", PayDataUtil.getValidUntilDateAddTimes("20160301230000", null));
		// The count is signed, so a later first argument gives a negative result; a one-year span
		// that includes a leap day gives -366. An empty argument gives 0.
		assertEquals(2, PayDataUtil.daysBetween("20160228", "20160301"));
		assertEquals(-366, PayDataUtil.daysBetween("20160301", "20150301"));
		assertEquals(0, PayDataUtil.daysBetween("", "20160301"));
	}

	@Test
	public void clockDates() throws Exception {
		String s = "yyyyMMddHHmmss", d = "yyyyMMdd";
		// Each value is read between the clock readings b and a, so every check holds even if a
		// second, minute or day ticks over during the test. Dividing a yyyyMMddHHmmss number by
		// 100 drops the seconds, dividing by 1000000 leaves yyyyMMdd, and taking that modulo
		// 1000000 leaves yyMMdd.
		long b = at(Calendar.DATE, 0, s), b2 = at(Calendar.MONTH, 2, s), b3 = at(Calendar.DATE, 3, s);
		long b4 = at(Calendar.HOUR, 5, s), b5 = at(Calendar.DATE, -1, d);
		long now = PayDataUtil.getDate(), nowStr = Long.parseLong(PayDataUtil.getDateString());
		long min = Long.parseLong(PayDataUtil.getDateMinute()), day = PayDataUtil.getCurrentDate();
		long sys = Long.parseLong(PayDataUtil.getSysCurrentDate("yyMMdd")), m2 = PayDataUtil.getValidUntilTime(2);
		// getValidUntilTime shifts by months when given an int and by days when given a String.
		// getValidUntilDate shifts by hours with two strings and by days with one.
		long d3 = PayDataUtil.getValidUntilTime("3"), h5 = Long.parseLong(PayDataUtil.getValidUntilDate("x", "5"));
		long dm1 = PayDataUtil.getValidUntilDate("-1"), dd1 = Long.parseLong(PayDataUtil.getValidUntilDate(-1, d));
		long a = at(Calendar.DATE, 0, s);
		assertBetween(b, now, a);
		assertBetween(b, nowStr, a);
		assertBetween(b / 100, min, a / 100);
		assertBetween(b / 1000000, day, a / 1000000);
		assertBetween(b / 1000000 % 1000000, sys, a / 1000000 % 1000000);
		assertBetween(b2, m2, at(Calendar.MONTH, 2, s));
		assertBetween(b3, d3, at(Calendar.DATE, 3, s));
		assertBetween(b4, h5, at(Calendar.HOUR, 5, s));
		assertBetween(b5, dm1, at(Calendar.DATE, -1, d));
		assertBetween(b5, dd1, at(Calendar.DATE, -1, d));
	}

	@Test
	public void firstCreditPayTime() throws Exception {
		String threeDaysAgo = String.valueOf(at(Calendar.DATE, -3, "yyyyMMdd"));
		// A start of "0" counts as expired and an empty start does not. A zero or null day limit
		// is not expired. A start three days back is expired at a limit of 3 but not at 2.
		assertTrue(PayDataUtil.getFirstCreditPayTimeIsExpired("0", "3"));
		assertFalse(PayDataUtil.getFirstCreditPayTimeIsExpired("", "3"));
		assertFalse(PayDataUtil.getFirstCreditPayTimeIsExpired(threeDaysAgo, "0"));
		assertFalse(PayDataUtil.getFirstCreditPayTimeIsExpired(threeDaysAgo, null));
		assertTrue(PayDataUtil.getFirstCreditPayTimeIsExpired(threeDaysAgo, "3"));
		assertFalse(PayDataUtil.getFirstCreditPayTimeIsExpired(threeDaysAgo, "2"));
	}
}
