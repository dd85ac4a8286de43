/*
 * Checks getOrederPayMasterParams, which reads a paid order's payment and refund cells from one
 * record and returns the points, vouchers, rebate and consumption amounts still due. order builds
 * a 300 order paid with 250 online and 50 of balance and appends the changes at the end. The
 * second test relies on a repeated key taking the later value.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.row;
import static org.junit.Assert.assertEquals;

import com.welvemex.platform.data.Record;

import java.util.Map;

import org.junit.Test;

public class ReturnPointsFunctionTest {

	/** A paid order: 300 (250 online, 50 of balance), every cell the job reads, then the changes. */
	private static Record order(String changes) {
		return row("orderTotal=300,insideUserVoucherAmount=0,payInterfaceAmount=250,insideUserCashBalanceAmount=50,"
				+ "refundVoucherAmount=0,refundCashBalanceAmount=0,refundPayInterfaceAmount=0,refundReturnCashBalanceAmount=0,"
				+ "refundCreditBalanceAmount=0,cardMoneyBalancePayAmount=0,cardPointBalancePayAmount=0,"
				+ "refundCardMoneyBalancePayAmount=0,refundCardPointBalancePayAmount=0,insideFreeAmount=0,insideCouponAmount=0,"
				+ "shopCouponAmount=0,returnPointRatio=1,returnVoucher=5,returnRebate=0.05," + changes);
	}

	@Test
	public void rewardsAfterAnInterfaceRefund() {
		// 50 of the online part refunded.
		Map<String, Object> p = ReturnPointsFunction.getOrederPayMasterParams(order("refundPayInterfaceAmount=50"));
		// 300 − 50 refunded leaves 250, and with returnPointRatio 1 that gives 250 points.
		assertEquals(250, p.get("returnPoints"));
		assertEquals(10, p.get("returnVoucher"));
		// 250 × 0.05 = 12.5.
		assertEquals(12.5, (Double) p.get("returnRebate"), 0);
		assertEquals(0.0, (Double) p.get("newRefundVoucherAmount"), 0);
		// The consumption amount is what is left after the refund, 250.
		assertEquals(250.0, (Double) p.get("consumptionAmount"), 0);
		assertEquals(250.0, (Double) p.get("consumptionPointAmount"), 0);
	}

	@Test
	public void vouchersCardsCouponsAndAFullRefund() {
		// 305 = 200 online + 30 balance + 30 voucher + 40 card + 5 coupon; refunded: 150 online,
		// 10 voucher, 10 card. Left: 140 of order, 100 paid, 20 voucher, 80 of rebate base.
		Map<String, Object> p = ReturnPointsFunction.getOrederPayMasterParams(order("orderTotal=305,payInterfaceAmount=200,"
				+ "insideUserCashBalanceAmount=30,insideUserVoucherAmount=30,cardMoneyBalancePayAmount=40,insideCouponAmount=5,"
				+ "refundPayInterfaceAmount=150,refundVoucherAmount=10,refundCardMoneyBalancePayAmount=10,returnPointRatio=0.5"));
		// 30 − 10 refunded leaves 20 of voucher.
		assertEquals(20.0, (Double) p.get("newRefundVoucherAmount"), 0);
		// The rebate base of 80 times the ratio 0.5 gives 40 points.
		assertEquals(40, p.get("returnPoints"));
		assertEquals(0, p.get("returnVoucher"));
		// 80 × 0.05 = 4.
		assertEquals(4.0, (Double) p.get("returnRebate"), 0);
		assertEquals(130.0, (Double) p.get("consumptionAmount"), 0);
		assertEquals(110.0, (Double) p.get("consumptionPointAmount"), 0);
		// Online and balance parts wholly refunded: no rebate.
		p = ReturnPointsFunction.getOrederPayMasterParams(order("refundPayInterfaceAmount=250,refundCashBalanceAmount=50"));
		// Refunding all 250 online and all 50 of balance leaves no base for a rebate.
		assertEquals(0.0, (Double) p.get("returnRebate"), 0);
	}
}
