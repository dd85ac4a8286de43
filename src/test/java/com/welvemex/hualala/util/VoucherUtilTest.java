/*
 * Exercises VoucherUtil's static helpers for a voucher sale through worked inputs and their empty,
 * null and bad-input cases. Day counts run against the real clock, so daysAhead builds the target
 * date from today rather than from a fixed date.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.VoucherUtil.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

public class VoucherUtilTest {

	/**
	 * Builds a holder whose User carries the given login, real and nick names; across the tests
	 * only the channel and the names vary.
	 */
	private static UserHolder holder(String channel, String loginName, String name, String nickName) {
		return new UserHolder(new User("1", loginName, name, nickName, 1, null), channel, "127.0.0.1");
	}

	/** Days from today to today plus offset, retried if midnight passes during the call. */
	private static int daysAhead(int offset) throws ParseException {
		LocalDate today;
		int days;
		do {
			today = LocalDate.now();
			// BASIC_ISO_DATE renders the target as yyyyMMdd; for example, today plus 10 days is
			// expected to count back to 10.
			days = daysBetween(today.plusDays(offset).format(DateTimeFormatter.BASIC_ISO_DATE));
		} while (!today.equals(LocalDate.now()));
		return days;
	}

	/** A voucher sale's rebate, message, buyer name, client type, password and days left. */
	@Test
	public void voucherSale() throws ParseException {
		// The ratio is scaled by ten with one decimal place: 80 over 100 gives 8.0, and 1 over 40
		// is 0.25 but comes out as 0.2, so a half is not rounded up.
		assertEquals("8.0", getRebate("80", "100"));
		// Mode 1 leaves the ${voucherPwds} placeholder in the text instead of a password; mode 0
		// and mode 2 use other wording.
		assertEquals("2张午餐券，无需预约，线上、线下均可使用，消费密码为：${voucherPwds}。", getVoucerPaySuccessSemBody("2", "午餐券", 1));
		UserHolder u = holder("m", "zs", "张三", "小张");
		// The nick name wins over the real name and the login name when it is non-empty.
		assertEquals("小张", getUserName(u));
		// Channel m maps to 5, mobile maps to 10, and pc, a null channel or a null holder give 0.
		assertEquals(5, getClientType(u));
		assertTrue(getPasswordOfNumber(8).matches("[0-9]{8}"));
		assertEquals(10, daysAhead(10));
	}

	@Test
	public void numbersAndDays() throws ParseException {
		// Null and "0" both come back as BigDecimal.ZERO, while 1.50 keeps its scale of 2, which
		// BigDecimal.equals compares.
		assertEquals(BigDecimal.ZERO, toDecimal(null));
		assertEquals(BigDecimal.ZERO, toDecimal("0"));
		assertEquals(new BigDecimal("1.50"), toDecimal("1.50"));
		assertEquals("", getRebate("0", "100"));
		assertEquals("8.5", getRebate("85", "100"));
		assertEquals("0.2", getRebate("1", "40"));
		assertEquals(-3, daysAhead(-3));
		assertEquals(0, daysAhead(0));
		// An empty date counts as 0 days, but text that cannot be parsed throws ParseException.
		assertEquals(0, daysBetween(""));
		try {
			daysBetween("x");
			throw new AssertionError("bad date must throw");
		} catch (ParseException expected) {
		}
		assertTrue(getPassword(12, true, false).matches("[A-Za-z]{12}"));
	}

	@Test
	public void messageAndUser() {
		assertEquals("1张券，无需预约，仅限示例网上餐厅使用。", getVoucerPaySuccessSemBody("1", "券", 0));
		assertEquals("6张券，无需预约，线上、线下均可使用，请在我的账户->我的代金券中获取密码。", getVoucerPaySuccessSemBody("6", "券", 2));
		assertEquals("", getVoucerPaySuccessSemBody("", "券", 1));
		assertEquals("", getVoucerPaySuccessSemBody("1", null, 1));
		// An empty nick falls back to the real name, and when both are null the login name is
		// used. A null holder, or a holder without a User, gives an empty string.
		assertEquals("张三", getUserName(holder("m", "zs", "张三", "")));
		assertEquals("zs", getUserName(holder("m", "zs", null, null)));
		assertEquals("", getUserName(null));
		assertEquals("", getUserName(new UserHolder(null, "m", null)));
		UserHolder mobile = holder("mobile", "zs", null, null);
		assertEquals(10, getClientType(mobile));
		// A client_type property overrides the channel mapping, so it must parse as an integer.
		mobile.getProperties().put("client_type", "7");
		assertEquals(7, getClientType(mobile));
		mobile.getProperties().put("client_type", "x");
		try {
			getClientType(mobile);
			throw new AssertionError("non-numeric client_type must throw");
		} catch (NumberFormatException expected) {
		}
		assertEquals(0, getClientType(holder("pc", "zs", null, null)));
		assertEquals(0, getClientType(holder(null, "zs", null, null)));
		assertEquals(0, getClientType(null));
	}
}
