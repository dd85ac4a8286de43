/*
 * Checks the customer-facing description strings that OrderParamTermUtil builds from a shop's
 * order parameters, such as delivery time, minimum order, delivery fee, advance ordering and seat
 * hold time. The tests show which empty, null or zero values drop a phrase, or the whole text, and
 * which separators each helper uses: newlines, double spaces, full-width commas or ASCII commas.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OrderParamTermUtilTest {

	/** The descriptions of one shop's order parameters. */
	@Test
	public void orderParamDescriptions() {
		// getTakeawayAmountDesc puts one item on each line, and the free-delivery threshold
		// appears only after a delivery fee.
		assertEquals("下单后预计30分钟送达\n20元起送\n送餐费5元\n满100元免送餐费",
				OrderParamTermUtil.getTakeawayAmountDesc("30", "20", "5", "100"));
		assertEquals("预计30分钟送达  起送价￥20  配送费￥5（如您的订单长时间处于“待消费”状态，请咨询商家）",
				OrderParamTermUtil.getTakeawayDesc("30", "20", "5"));
		assertEquals("送餐半径3公里\n东三环内", OrderParamTermUtil.getTakeawayScopeDesc("3", "东三环内"));
		// An advance time of 90 minutes is written as 1 hour 30 minutes, and day type 1 selects
		// the holiday wording.
		assertEquals("不等位，不等菜，节假日 11:00-14:00 提供，需提前1小时30分钟下单",
				OrderParamTermUtil.getJusteatRemark("1", "11:00-14:00", "90"));
		assertEquals("不等位不等菜,工作日(节假日除外) 11:00-14:00 提供,需就餐时间前30分钟预订,留位时间15分钟",
				OrderParamTermUtil.getJusteatDesc("11:00-14:00", "30", "15"));
		assertEquals("最低消费金额￥100,留位时间15分钟", OrderParamTermUtil.getCommonreserveDesc("100", "15"));
	}

	@Test
	public void amountsShownOnlyWhenSet() {
		// An empty delivery time drops the whole description even when the other amounts are set.
		assertEquals("", OrderParamTermUtil.getTakeawayAmountDesc("", "20", "5", "100"));
		// no delivery fee: no free-delivery line; a negative minimum is still shown
		assertEquals("下单后预计30分钟送达\n-1元起送", OrderParamTermUtil.getTakeawayAmountDesc("30", "-1", "0", "100"));
		assertEquals("满50元免送餐费", OrderParamTermUtil.freeServiceAmountDesc("50"));
		assertEquals("", OrderParamTermUtil.freeServiceAmountDesc("0"));
		assertEquals("预计30分钟送达（如您的订单长时间处于“待消费”状态，请咨询商家）",
				OrderParamTermUtil.getTakeawayDesc("30", "0", "-5"));
		assertEquals("", OrderParamTermUtil.getTakeawayDesc(null, "20", "5"));
		assertEquals("", OrderParamTermUtil.getTakeawayScopeDesc("", "东三环内"));
		// getTakeaoutScopeDesc parses its value as a number: 8.5 is kept as written, 0 gives empty
		// and non-numeric text throws NumberFormatException.
		assertEquals("最低消费8.5元", OrderParamTermUtil.getTakeaoutScopeDesc("8.5"));
		assertEquals("", OrderParamTermUtil.getTakeaoutScopeDesc("0"));
		assertEquals("不等位不等菜", OrderParamTermUtil.getJusteatDesc("", "0", "-1"));
		assertEquals("留位时间15分钟", OrderParamTermUtil.getCommonreserveDesc("0", "15"));
		assertEquals("", OrderParamTermUtil.getCommonreserveDesc(null, ""));
		// getTakeDesc returns the first text when both flags are true, the second when only the
		// second flag is true, and empty when neither is.
		assertEquals("a", OrderParamTermUtil.getTakeDesc(true, true, "a", "b"));
		assertEquals("b", OrderParamTermUtil.getTakeDesc(false, true, "a", "b"));
		assertEquals("", OrderParamTermUtil.getTakeDesc(false, false, "a", "b"));
		try {
			OrderParamTermUtil.getTakeaoutScopeDesc("abc");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void justeatRemarkDaysAndTimes() {
		// Advance time 0 adds no advance phrase, and day type 0 leaves an empty slot before the
		// period, which gives the two spaces.
		assertEquals("不等位，不等菜  P 提供", OrderParamTermUtil.getJusteatRemark("0", "P", "0"));
		// A null day type reads as workdays, as does 7, and 120 minutes becomes exactly 2 hours
		// with no minutes part.
		assertEquals("不等位，不等菜，工作日 P 提供，需提前2小时下单", OrderParamTermUtil.getJusteatRemark(null, "P", "120"));
		assertEquals("不等位，不等菜，工作日 P 提供，需提前30分钟下单", OrderParamTermUtil.getJusteatRemark("7", "P", "30"));
		// The five-argument form adds the hold time, 65 minutes written as 1 hour 5 minutes, and
		// then the note; a blank note and an empty advance time are left out.
		assertEquals("不等位，不等菜，节假日 P 提供，需提前45分钟下单，留位时间：1小时5分钟，靠窗",
				OrderParamTermUtil.getJusteatRemark("1", "P", "45", "65", "靠窗"));
		assertEquals("不等位，不等菜，工作日 P 提供，留位时间：20分钟",
				OrderParamTermUtil.getJusteatRemark("2", "P", "", "20", " "));
		try {
			// Advance minutes must be whole numbers, so 1.5 throws NumberFormatException.
			OrderParamTermUtil.getJusteatRemark("1", "P", "1.5");
			fail();
		} catch (NumberFormatException expected) {
		}
	}
}
