/*
 * Checks CardInfoUtil's member-card texts: the total balance, the card number with a mobile
 * fallback, the customer-right remark built from VIP price and discount fields, the point remark,
 * and the save-money flag and text. Cards are plain string maps built by card(), so a missing key
 * models an absent field.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.CardInfoUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CardInfoUtilTest {

	/**
	 * Takes key, value pairs in turn; an odd count reads past the array end and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> card(String... kv) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** The remarks of one member card. */
	@Test
	public void remarksOfACard() {
		Map<String, String> c = card("cardGiveBalance", "2.00", "cardCashBalance", "10.5", "cardNo", "C1", "userMobile", "138",
				"isVIPPrice", "1", "shopDiscountRate", "0.85", "discountRange", "1", "pointRate", "0.015", "pointAsMoneyRate", "0.5",
				"isSupportSaveMoney", "true");
		// The sum keeps the larger number of decimal places of its inputs: 2.00 + 10.5 gives
		// 12.50, while 10 + 5 gives 15.
		assertEquals("12.50", returnCardBalance(c));
		assertEquals("C1", returnCardNo(c));
		// shopDiscountRate 0.85 reads as 8.5折, and discountRange 1 adds 全单打折 (whole bill).
		assertEquals("享会员价;8.5折(全单打折);", returnCustomerRightRemark(c));
		// pointRate 0.015 earns 1.5 points per 100 yuan, and pointAsMoneyRate 0.5 reads as 2
		// points for 1 yuan.
		assertEquals("消费100元返1.5分,2积分抵1元", returnPintRateRemark(c));
		assertTrue(isSaveMoneyRemark(c));
		assertEquals("充值享优惠", saveMoneyRemark(c));
	}

	@Test
	public void balanceAndCardNo() {
		// Cash alone gives 0.00, not 10, so both balances must be present for a sum; a null card
		// also gives 0.00.
		assertEquals("0.00", returnCardBalance(card("cardCashBalance", "10")));
		assertEquals("15", returnCardBalance(card("cardCashBalance", "10", "cardGiveBalance", "5")));
		assertEquals("0.00", returnCardBalance(null));
		// A blank cardNo falls back to userMobile; an empty cardNo with no mobile gives null, but
		// a card with no cardNo key gives "".
		assertEquals("138", returnCardNo(card("cardNo", " ", "userMobile", "138")));
		assertNull(returnCardNo(card("cardNo", "")));
		assertEquals("", returnCardNo(card()));
		// Only the lowercase "true" enables the save-money remark; "TRUE" gives false and an empty
		// text.
		assertFalse(isSaveMoneyRemark(card("isSupportSaveMoney", "TRUE")));
		assertEquals("", saveMoneyRemark(card("isSupportSaveMoney", "TRUE")));
		assertFalse(isSaveMoneyRemark(null));
	}

	@Test
	public void customerRightRemark() {
		// A shopDiscountRate of "0" is passed over for discountRate 0.9, and range 2 reads 部分打折
		// (partial).
		assertEquals("9折(部分打折);", returnCustomerRightRemark(card("isVIPPrice", "0", "shopDiscountRate", "0", "discountRate", "0.9", "discountRange", "2")));
		// 0.855 shows as 8.5, not 8.6, and range 0 also reads as partial.
		assertEquals("8.5折(部分打折);", returnCustomerRightRemark(card("isVIPPrice", "0", "discountRate", "0.855", "discountRange", "0")));
		// "0.0" is not passed over like "0", so the shop rate applies and the text becomes 0折.
		assertEquals("0折(全单打折);", returnCustomerRightRemark(card("isVIPPrice", "0", "shopDiscountRate", "0.0", "discountRate", "0.9", "discountRange", "1")));
		// isVIPPrice 2 still gives 享会员价, and discountRate 1 adds no discount text.
		assertEquals("享会员价;", returnCustomerRightRemark(card("isVIPPrice", "2", "discountRate", "1")));
		assertEquals("", returnCustomerRightRemark(null));
		try {
			// A card without isVIPPrice throws NullPointerException, while a null card gives "".
			returnCustomerRightRemark(card("discountRate", "1"));
			throw new AssertionError("missing isVIPPrice must throw");
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void pointRateRemark() {
		// A non-zero shopPointRate takes precedence: 0.05 earns 5 points per 100 yuan, ignoring
		// pointRate 0.02.
		assertEquals("消费100元返5分", returnPintRateRemark(card("shopPointRate", "0.05", "pointRate", "0.02")));
		assertEquals("消费100元返100分", returnPintRateRemark(card("pointRate", "1")));
		// shopPointRate "0" falls back to pointRate, and pointAsMoneyRate 0.3 reads as 100 points
		// for 30 yuan.
		assertEquals("消费100元返2分,100积分抵30元", returnPintRateRemark(card("shopPointRate", "0", "pointRate", "0.02", "pointAsMoneyRate", "0.3")));
		// A zero pointRate drops the earning part; exchange rates read 1 point for 1 yuan at 1 and
		// 100 points for 29 yuan at 0.29.
		assertEquals("1积分抵1元", returnPintRateRemark(card("pointRate", "0.00", "pointAsMoneyRate", "1")));
		assertEquals("100积分抵29元", returnPintRateRemark(card("pointRate", "0", "pointAsMoneyRate", "0.29")));
		// An empty pointRate blanks the whole remark, even when an exchange rate is set.
		assertEquals("", returnPintRateRemark(card("pointRate", "", "pointAsMoneyRate", "2")));
		try {
			// A non-numeric rate throws NumberFormatException rather than giving an empty text.
			returnPintRateRemark(card("pointAsMoneyRate", "x"));
			throw new AssertionError("non-numeric must throw");
		} catch (NumberFormatException expected) {
		}
	}
}
