/*
 * Pins the exact display texts that EventDataUtils builds from marketing-event codes, dates,
 * prices and user strings. Each test calls the static helpers with fixed inputs and compares the
 * returned string character for character. The tests share no state and need no call order, so any
 * change to wording, spacing or separators in a helper fails here.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EventDataUtilsTest {

	/** The texts of one marketing event, as a page shows them. */
	@Test
	public void eventTexts() throws Exception {
		assertEquals("积分摇奖", EventDataUtils.getEventType("20"));
		assertEquals("大转盘摇奖", EventDataUtils.getGameWay("10"));
		assertEquals("二等奖", EventDataUtils.getWinningLevel("2"));
		assertEquals("电子代金券", EventDataUtils.getGiftType("10"));
		assertEquals("仅限绑定手机号码的用户", EventDataUtils.getUserRange("1"));
		assertEquals("仅限手机和Pad客户端", EventDataUtils.getClientType("4"));
		// eventFormatDate reads a 14-digit yyyyMMddHHmmss value: 20150307090500 loses the leading
		// zeros of month and day but keeps them in 09:05, with two spaces before the time.
		assertEquals("2015.3.7  09:05", EventDataUtils.eventFormatDate("20150307090500"));
		// The yyyyMMdd start and end dates appear as yyyy-MM-dd inside the text, and numbered
		// items are joined with </br>; the stray spaces are part of what the helper returns.
		assertEquals(" 1、此活动从2015-03-01起至2015-03-31止 ，同一用户7天内可以参与 2次</br>"
				+ "2、参与此活动需扣减10.00积分 </br>3、仅限本月生日的会员可参与",
				EventDataUtils.getEventRules("20", "20150301", "20150331", "7", "2", "10.00", "0.00", "1", "0"));
	}

	/**
	 * getEventRules changes its items with the game way passed first, so each assertion below
	 * fixes one way and the flags that go with it.
	 */
	@Test
	public void eventRulesByWay() throws Exception {
		// Way 22 with interval "0" switches to the total-count wording "总共可参与3次", and the last
		// argument 50 adds a participant-limit item that ends in a full-width comma.
		assertEquals(" 1、此活动从2015-03-01起至2015-03-31止 ，同一用户总共可参与3次</br>2、仅限50人参与报名，",
				EventDataUtils.getEventRules("22", "20150301", "20150331", "0", "3", "0.00", "0.00", "0", "50"));
		// way 40: date line, birthday text and the closing words; the points line is dropped
		assertEquals(" 此活动从2015-03-01起至2015-03-31止 ，同一用户不限次数 </br>，优惠多多领完为止，赶快领取吧！",
				EventDataUtils.getEventRules("40", "20150301", "20150331", "", "0", "0.00", "5", "0", ""));
		// "0" is not "0.00", so it counts as points
		assertEquals(" 1、此活动从x起至y止 ，同一用户不限次数 </br>2、参与此活动赠送0积分 </br>",
				EventDataUtils.getEventRules("10", "x", "y", "", "", "0.00", "0", "1", ""));
	}

	/**
	 * Codes outside a lookup table give an empty string, and so do null and empty codes; the
	 * getWinningLevel case at the end is the exception.
	 */
	@Test
	public void codesOutOfRange() {
		assertEquals("", EventDataUtils.getUserRange("9"));
		assertEquals("", EventDataUtils.getClientType(null));
		assertEquals("", EventDataUtils.getGiftType("13"));
		assertEquals("", EventDataUtils.getGameWay(""));
		assertEquals("", EventDataUtils.getWinningLevel("6"));
		// getConvertEventType maps 95 to 60 and 10 to 50 but gives empty for 40, so it is a table
		// lookup and not an identity mapping.
		assertEquals("60", EventDataUtils.getConvertEventType("95"));
		assertEquals("50", EventDataUtils.getConvertEventType("10"));
		assertEquals("", EventDataUtils.getConvertEventType("40"));
		// getWinningLevel parses its code as a number, so null ends in NumberFormatException
		// instead of the empty string the other lookups return.
		try {
			EventDataUtils.getWinningLevel(null);
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void usingTimesAndNames() {
		// getUsingTimeType joins the known names with full-width commas; the unknown code 9 still
		// leaves the separator after breakfast, as "早餐，" shows.
		assertEquals("早餐，午餐，夜宵", EventDataUtils.getUsingTimeType("1,2,5"));
		assertEquals("早餐，", EventDataUtils.getUsingTimeType("1,9"));
		// getUsingTimeName skips unknown codes without a dangling separator and keeps the input
		// order, so "4,1" puts dinner before breakfast; null gives empty.
		assertEquals("午餐，下午茶，晚餐", EventDataUtils.getUsingTimeName("9,2,3,4"));
		assertEquals("晚餐，早餐", EventDataUtils.getUsingTimeName("4,1"));
		assertEquals("", EventDataUtils.getUsingTimeName(null));
		// getUserName reads key:value pairs: a userName keeps its first character followed by **,
		// an empty userName falls back to the first two digits of the mobile, and empty input
		// gives just **.
		assertEquals("张**", EventDataUtils.getUserName("userID:1,mobile:138,userName:张三"));
		assertEquals("13**", EventDataUtils.getUserName("userID:1,mobile:138,userName:"));
		assertEquals("**", EventDataUtils.getUserName(""));
		// truncate does not split a wide character: "a张" is over the limit of 2, so the result is
		// cut back to "a".
		assertEquals("a", EventDataUtils.truncate("a张", 2));
		// getCreateBy joins the userName and phone values with nothing between them; blank input
		// gives empty.
		assertEquals("张三138", EventDataUtils.getCreateBy("userID:1,loginName:z,userName:张三,sex:1,phone:138"));
		assertEquals("", EventDataUtils.getCreateBy(" "));
		// getCreateTime needs the full 14-digit timestamp and shows month and day without leading
		// zeros; an 8-digit date gives empty.
		assertEquals("3月7日", EventDataUtils.getCreateTime("20150307120000"));
		assertEquals("", EventDataUtils.getCreateTime("20150307"));
		try {
			// Input without the userID, mobile and userName layout makes getUserName index past
			// its split parts and throw.
			EventDataUtils.getUserName("a:1,b:2");
			fail();
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}

	@Test
	public void pricesAndNumbers() {
		// fixedPrice drops a .00 fraction but keeps any other fraction as written, and empty input
		// becomes "0"; fixedPrices trims trailing zeros instead, and 10000000 comes back in the
		// scientific form 1.0E7.
		assertEquals("12", EventDataUtils.fixedPrice("12.00"));
		assertEquals("12.50", EventDataUtils.fixedPrice("12.50"));
		assertEquals("0", EventDataUtils.fixedPrice(""));
		assertEquals("12.5", EventDataUtils.fixedPrices("12.50"));
		assertEquals("12", EventDataUtils.fixedPrices("12.0"));
		assertEquals("1.0E7", EventDataUtils.fixedPrices("10000000"));
		assertEquals("", EventDataUtils.fixedPrices(null));
		// isInteger trims before checking and accepts a sign only when at least one digit follows;
		// a decimal point or null gives false.
		assertTrue(EventDataUtils.isInteger(" -12 "));
		assertFalse(EventDataUtils.isInteger("+"));
		assertFalse(EventDataUtils.isInteger("1.5"));
		assertFalse(EventDataUtils.isInteger(null));
	}

	@Test
	public void datesAndEncodings() throws Exception {
		// formatDate lets an out-of-range month roll over, so month 13 of 2015 becomes January
		// 2016, while input with separators such as 2015-3-07 comes back unchanged.
		assertEquals("2015年3月7日", EventDataUtils.formatDate("20150307"));
		assertEquals("2016年1月1日", EventDataUtils.formatDate("20151301"));
		assertEquals("2015-3-07", EventDataUtils.formatDate("2015-3-07"));
		assertEquals("2015.3.7", EventDataUtils.getFormatDate("20150307"));
		assertEquals("2015-03-07", EventDataUtils.setFromatDates("20150307"));
		// eventFormatDate reformats only the 14-digit form shown earlier; this 12-digit value
		// comes back unchanged.
		assertEquals("201503070905", EventDataUtils.eventFormatDate("201503070905"));
		// replaceSpace URL-encodes the text with a space as %20 rather than +, while eventRemark
		// decodes twice, so %2520 becomes %20 and then a space.
		assertEquals("a%20b%2Bc", EventDataUtils.replaceSpace("a b+c"));
		assertEquals("a b", EventDataUtils.eventRemark("a%2520b"));
		// getShopNames splits on semicolons and follows each name with the thirteen spaces in gap,
		// with a newline before the first and the third name; null gives empty.
		String gap = "             ";
		assertEquals("\nA" + gap + "B" + gap + "\nC" + gap, EventDataUtils.getShopNames("A;B;C"));
		assertEquals("", EventDataUtils.getShopNames(null));
	}
}
