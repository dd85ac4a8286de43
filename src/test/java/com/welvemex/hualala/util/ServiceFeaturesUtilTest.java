/*
 * Checks ServiceFeaturesUtil on a comma-separated feature string. The checks look for a feature or
 * an order-type code in the string, and getShopServiceFeature turns known features into display
 * names. Adding and removing rewrite the list with a trailing comma.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.ServiceFeaturesUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServiceFeaturesUtilTest {

	/** A shop's features checked, named, added to and removed from. */
	@Test
	public void featuresOfAShop() {
		String f = "crm,takeout_order,spot_order";
		assertTrue(isSupportReserveOrder(f));
		assertTrue(isSupportTakeOrder(f));
		// Code "42" is supported by this string and "20" is not.
		assertTrue(isSupport(f, "42"));
		assertFalse(isSupport(f, "20"));
		assertEquals("自助会员,自提,店内自助点菜", getShopServiceFeature(f));
		String added = addSupportTakeaway(f);
		// The new feature is appended, and every item is followed by a comma.
		assertEquals("crm,takeout_order,spot_order,takeaway_order,", added);
		// Removing rebuilds the list without spot_order and keeps the trailing comma.
		assertEquals("crm,takeout_order,takeaway_order,", removeSupportSpot(added));
	}

	@Test
	public void checksMatchSubstrings() {
		// The match is on substrings, so "combination" passes because it contains "bi".
		assertTrue(isSupportBI("combination"));
		// spot_order is not spot_pay.
		assertFalse(isSupportPayAtShop("spot_order"));
		// A null string supports nothing.
		assertFalse(isSupportCrm(null));
		assertFalse(isSupportTakeOrder(""));
		assertFalse(isSupportReserveOrder("takeaway_order"));
		assertTrue(isSupport("commonreserve_order", "10"));
		assertTrue(isSupport("justeat_order", "11"));
		assertTrue(isSupport("spot_order", "12"));
		assertFalse(isSupport("spot_order", "99"));
		assertFalse(isSupport("spot_order", ""));
		assertFalse(isSupport(null, "10"));
		assertEquals("0", getOrderType("10"));
		assertEquals("1", getOrderType("21"));
		assertEquals("3", getOrderType("42"));
		// The flag is trimmed before it is compared with "1".
		assertTrue(isSupportCombinationOrder(" 1 "));
		assertFalse(isSupportCombinationOrder("2"));
		assertFalse(isSupportCombinationOrder(null));
	}

	@Test
	public void addRemoveAndName() {
		// Items are trimmed, the named one is dropped, and the rest are rejoined with a trailing
		// comma.
		assertEquals("a,c,", removeFeature("a, b,c", "b"));
		// An absent feature leaves the string as it was, with no trailing comma added.
		assertEquals("a,c", removeFeature("a,c", "b"));
		// An empty list gains a leading comma before the new item.
		assertEquals(",bi,", addFeature("", "bi"));
		assertEquals("a,bi,", addFeature(" a, ", "bi"));
		// A feature already present is not added twice.
		assertEquals("a,bi", addFeature("a,bi", "bi"));
		assertEquals("justeat_order,", removeSupportCommonReserve(addSupportJusteat("commonreserve_order")));
		// Names follow the order of the items. "x" has no name, and " crm" gets none because of
		// its leading space.
		assertEquals("预订,外卖,店内自助结账,老板通", getShopServiceFeature("commonreserve_order,x,takeaway_order,spot_pay, crm,bi"));
		assertEquals("", getShopServiceFeature(" "));
		assertEquals("", getShopServiceFeature("x,y"));
	}

	@Test
	public void tableOrderFetch() {
		// Only this combination returns true: a non-empty table name, "0", Boolean true and "1".
		assertTrue(isNeedFetchTableOrder("A1", "0", null, true, "1"));
		assertFalse(isNeedFetchTableOrder("", "0", null, true, "1"));
		assertFalse(isNeedFetchTableOrder("A1", "1", null, true, "1"));
		assertFalse(isNeedFetchTableOrder("A1", "0", null, false, "1"));
		// A null Boolean counts as false.
		assertFalse(isNeedFetchTableOrder("A1", "0", null, null, "1"));
		assertFalse(isNeedFetchTableOrder("A1", "0", null, true, "0"));
		assertFalse(isNeedFetchTableOrder("A1", "0", null, true, null));
	}
}
