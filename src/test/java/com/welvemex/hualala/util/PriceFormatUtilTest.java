/*
 * Checks PriceFormatUtil's checkout texts. priceFormat and getPrice trim zero decimals and add
 * thousands separators. getBillingAmount derives the amount due from a parameter map, and PreMoney
 * and payComponent build the discount and paid-part lines. getCanNotCheckOutRemark and
 * getAllowCommitPay read each row's IsWaitConfirmFoodNumber flag to decide whether payment may go
 * ahead.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.PriceFormatUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;

public class PriceFormatUtilTest {

	/**
	 * One row per flag, each row holding only IsWaitConfirmFoodNumber.
	 */
	private static Dataset waiting(String... flags) {
		Dataset ds = DatasetFactory.buildDataset();
		for (String f : flags) {
			ds.addRecord(DatasetFactory.buildRecord().put("IsWaitConfirmFoodNumber", f));
		}
		return ds;
	}

	/** The texts of one checkout and whether it may be paid. */
	@Test
	public void checkout() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("orderTotal", "100.00");
		p.put("pointBalance", "10.00");
		p.put("moneyBalance", "30.00");
		p.put("serviceAmount", "5");
		// 100 minus the point balance 10 and the money balance 30 gives 60; the serviceAmount of 5
		// does not change the result.
		assertEquals("60", getBillingAmount(p));
		assertEquals("1,234,567", getPrice("1234567.00"));
		// Each discount part appears only when it is positive. Below, null, empty, zero and
		// negative parts are left out, all zeros give an empty string, and a blank first argument
		// throws.
		assertEquals("商家优惠：￥10会员优惠：￥2代金券抵扣：￥3第三方优惠：￥1", PreMoney("5", "3", "2", "3", "2", "1"));
		// The first two amounts add up into the account balance part (5 + 20 = 25), and each part
		// starts with a space.
		assertEquals(" 账户余额-￥25 会员卡余额-￥7 会员卡积分抵扣-￥1 第三方支付-￥9", payComponent("5", "20", "7", "1", "9", "1"));
		Dataset ds = waiting("0", "1");
		assertEquals("可", getCanNotCheckOutRemark(ds, "可"));
		assertEquals("0", getAllowCommitPay(ds, "1"));
	}

	@Test
	public void priceTexts() {
		assertEquals("12", priceFormat("12.00"));
		assertEquals("12", priceFormat("12.0"));
		assertEquals("12.50", priceFormat("12.50"));
		assertNull(priceFormat(null));
		assertEquals("123", getPrice("123.00"));
		assertEquals("123,456", getPrice("123456"));
		assertEquals("1,234.5", getPrice("1234.5"));
		assertEquals("0", getBillingAmount(null));
		assertEquals("0", getBillingAmount(new HashMap<String, String>()));
		Map<String, String> p = new HashMap<String, String>();
		p.put("orderTotal", "10");
		p.put("moneyBalance", "12.5");
		p.put("pointBalance", " ");
		// A blank pointBalance counts as zero, and the result can go negative: 10 minus 12.5 gives
		// -2.5.
		assertEquals("-2.5", getBillingAmount(p));
		p.put("orderTotal", "x");
		try {
			getBillingAmount(p);
			throw new AssertionError("non-numeric must throw");
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void discountAndPaidParts() {
		assertEquals("商家优惠：￥10.00", PreMoney("10.00", null, "", "0", "-1", null));
		assertEquals("", PreMoney("0", "0", "0", "0", "0", "0"));
		try {
			PreMoney(" ", null, null, null, null, null);
			throw new AssertionError("blank must throw");
		} catch (NumberFormatException expected) {
		}
		// A last argument of "0" gives an empty result without parsing the other arguments, so "x"
		// does not throw.
		assertEquals("", payComponent("x", "x", "x", "x", "x", "0"));
		assertEquals(" 账户余额-￥5", payComponent("5", "", null, "0", "-3", "1"));
	}

	@Test
	public void checkoutGating() {
		String wait = "客官~该订单有待确认数量菜品，请与服务员确认数量后刷新支付";
		// A row flagged "1" replaces the passed remark with the fixed waiting text. With no rows,
		// the passed remark comes back.
		assertEquals(wait, getCanNotCheckOutRemark(waiting("1", "0"), "r"));
		assertEquals("r", getCanNotCheckOutRemark(waiting(), "r"));
		// getAllowCommitPay gives "0" when a row is flagged "1". Otherwise it gives "1", even for
		// a row that lacks the field. An empty dataset gives back the passed value.
		assertEquals("1", getAllowCommitPay(waiting("0", "2"), "0"));
		assertEquals("x", getAllowCommitPay(waiting(), "x"));
		Dataset ds = waiting();
		ds.addRecord(new Record());
		assertEquals("1", getAllowCommitPay(ds, "0"));
	}
}
