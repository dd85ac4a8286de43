/*
 * Covers InterfaceCallBackVoucherFunction.interfaceCallBackVoucher, reading the shared store
 * services through stored and last from InterfaceCallBackFunctionTest. Voucher callbacks record
 * rechargeType 1 and the order key VK10001 where the plain callback for the same order recorded
 * OK10001.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.InterfaceCallBackFunctionTest.last;
import static com.welvemex.hualala.util.InterfaceCallBackFunctionTest.stored;
import static org.junit.Assert.*;

import org.junit.Test;

import com.welvemex.platform.model.ResponseModel;

public class InterfaceCallBackVoucherFunctionTest {

	@Test
	public void voucherCallbackOfUnpaidOrderSendsVoucherKey() {
		// An unpaid order fails but still records the cash detail with the request fields first,
		// then rechargeType, user and order key, and return type 0 together with the order key.
		ResponseModel res = InterfaceCallBackVoucherFunction.interfaceCallBackVoucher("P2016010100001", "V-1", "30", "alipay");
		assertFalse(res.isSuccess());
		assertEquals("{\"transactionID\":\"V-1\",\"myOrderNo\":\"P2016010100001\",\"totalFees\":\"30\",\"bankCode\":\"alipay\","
				+ "\"rechargeType\":\"1\",\"userID\":\"5001\",\"orderKey\":\"VK10001\"}",
				last("pay_updatePayUserCashDetailService").toString());
		assertEquals("VK10001", last("pay_updateFirstCreditPayTimeByUserID").getString("orderKey"));
		assertEquals("0", last("pay_updateReturnMsgTypeService").getString("returnMsgType"));
		assertEquals("VK10001", last("pay_updateReturnMsgTypeService").getString("orderKey"));
	}

	@Test
	public void paidOrderAndRepeatedVoucherCallback() {
		// Order P2016010100004 answers code 8 and is recorded with return type 13.
		ResponseModel res = InterfaceCallBackVoucherFunction.interfaceCallBackVoucher("P2016010100004", "V-2", "30", "alipay");
		assertEquals("8", res.getReturnCode());
		assertEquals("13", last("pay_updateReturnMsgTypeService").getString("returnMsgType"));
		int cash = stored("pay_updatePayUserCashDetailService").size();
		// Repeating transaction V-2 adds no cash detail and writes return type 1 after the request
		// fields.
		InterfaceCallBackVoucherFunction.interfaceCallBackVoucher("P2016010100004", "V-2", "30", "alipay");
		assertEquals(cash, stored("pay_updatePayUserCashDetailService").size());
		assertEquals("{\"transactionID\":\"V-2\",\"myOrderNo\":\"P2016010100004\",\"totalFees\":\"30\",\"bankCode\":\"alipay\","
				+ "\"rechargeType\":\"1\",\"returnMsgType\":\"1\"}", last("pay_updateReturnMsgTypeService").toString());
	}
}
