/*
 * Checks ShopDataUtil: status names by numeric code, and nextShopID, which returns the next number
 * above its argument that has no digit 4, and never less than 1.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.ShopDataUtil.getShopStatusName;
import static com.welvemex.hualala.util.ShopDataUtil.nextShopID;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopDataUtilTest {

	/** A shop's status name and the next shop ID. */
	@Test
	public void statusAndNextID() {
		assertEquals("店内装修(暂停服务)", getShopStatusName("2"));
		// 124 holds a 4, so the next ID after 123 is 125.
		assertEquals(125, nextShopID(123));
	}

	@Test
	public void statusNames() {
		assertEquals("即将开通", getShopStatusName("0"));
		assertEquals("信息完善中(新建店铺不开放)", getShopStatusName("8"));
		assertEquals("已关闭", getShopStatusName("9"));
		// Codes without a name, such as 7 and 10, give "".
		assertEquals("", getShopStatusName("7"));
		assertEquals("", getShopStatusName("10"));
		// Blank and null give "" without parsing.
		assertEquals("", getShopStatusName(" "));
		assertEquals("", getShopStatusName(null));
		// A code with a leading space is not trimmed, so it throws like a letter does.
		for (String bad : new String[] { "a", " 1" }) {
			try {
				getShopStatusName(bad);
				throw new AssertionError(bad);
			} catch (NumberFormatException expected) {
			}
		}
	}

	@Test
	public void nextIDSkipsFours() {
		assertEquals(1, nextShopID(0));
		// 0 and negative input both start at 1.
		assertEquals(1, nextShopID(-5));
		assertEquals(5, nextShopID(3));
		assertEquals(10, nextShopID(9));
		assertEquals(50, nextShopID(39));
		assertEquals(500, nextShopID(399));
		// 1440 to 1499 all hold a 4, so 1439 is followed by 1500.
		assertEquals(1500, nextShopID(1439));
		assertEquals(50, nextShopID(40));
		assertEquals(100, nextShopID(99));
		assertEquals(3000, nextShopID(2999));
	}
}
