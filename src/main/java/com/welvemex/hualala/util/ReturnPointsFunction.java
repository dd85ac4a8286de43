/*
 * Recomputes an order's rewards after partial refunds, using only amounts read from one record. It
 * derives the post-refund order total and the paid amount, then the points, voucher and rebate
 * awards and two consumption totals. The results are returned in a map keyed by name; nothing
 * outside the record is consulted except PayDataUtil for the rebate.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Record;

import java.util.HashMap;
import java.util.Map;

public class ReturnPointsFunction {
	
	public static Map<String, Object> getOrederPayMasterParams(Record record){
		Map<String, Object> orderPayMasterParams = new HashMap<String, Object>();//存储重新计算的结果
		//需要重新计算3项：返点奖励、购物券奖励积分、兑换积分
		
		double insideUserVoucherAmount = record.getCell("insideUserVoucherAmount").toDouble();
		double payInterfaceAmount =  record.getCell("payInterfaceAmount").toDouble();
		double insideUserCashBalanceAmount = record.getCell("insideUserCashBalanceAmount").toDouble();//原使用余额
		
		double refundVoucherAmount = record.getCell("refundVoucherAmount").toDouble();//退购物券
		double refundCashBalanceAmount = record.getCell("refundCashBalanceAmount").toDouble();//退余额
		double refundPayInterfaceAmount = record.getCell("refundPayInterfaceAmount").toDouble();//退支付
		double refundReturnCashBalanceAmount = record.getCell("refundReturnCashBalanceAmount").toDouble();//退返现
		double refundCreditBalanceAmount = record.getCell("refundCreditBalanceAmount").toDouble();//退赊账
		
		double cardMoneyBalanceAmount = record.getCell("cardMoneyBalancePayAmount").toDouble();
		double cardPointBalanceAmount = record.getCell("cardPointBalancePayAmount").toDouble();
		
		double refundCardMoneyBalance = record.getCell("refundCardMoneyBalancePayAmount").toDouble();
		double refundCardPointBalance = record.getCell("refundCardPointBalancePayAmount").toDouble();
		
		
		// 退后购物券
		double newVoucherAmount = insideUserVoucherAmount - refundVoucherAmount;
		// 本次消费可无视购物券部分
		double freeAmountTotal =record.getCell("insideFreeAmount").toDouble()
				+ record.getCell("insideCouponAmount").toDouble()
				+ record.getCell("shopCouponAmount").toDouble();
		// Net total after every refund and the free and coupon amounts, e.g. orderTotal 300 with
		// no refunds and 20 free gives 280.
		double newOrderTotal = record.getCell("orderTotal").toDouble() - refundCashBalanceAmount - refundReturnCashBalanceAmount
				- refundVoucherAmount - refundCreditBalanceAmount - refundPayInterfaceAmount - freeAmountTotal;
		
		// Card money and card points are taken off to get the paid amount; points are then earned
		// on paid minus vouchers and floored, e.g. 280 less 30 card money is 250, and with 50
		// vouchers and ratio 0.1, (250-50)*0.1 gives 20 points.
		double newPayAmount = newOrderTotal - cardMoneyBalanceAmount - cardPointBalanceAmount;//计算实付
		
		// 积分
		int returnPoints = (int) Math.floor((newPayAmount - newVoucherAmount) * record.getCell("returnPointRatio").toDouble());
		int returnVoucher = 0;
		// 未使用购物券时奖励购物券
		if (newVoucherAmount == 0) {
			// Vouchers are awarded only when none remain in use after refunds, as the
			// returnVoucher cell per full 100 paid, e.g. 250 paid with 5 per hundred gives 2*5 =
			// 10.
			returnVoucher = ((int) Math.floor(newPayAmount / 100)) * record.getCell("returnVoucher").toInt();
		}
		// 返现
		double returnRebateBase = payInterfaceAmount + insideUserCashBalanceAmount - refundPayInterfaceAmount - refundCashBalanceAmount;
		double returnRebate = 0;
		// The base is interface payment plus cash balance, each net of its refund; a zero or
		// negative base leaves the rebate at 0.
		if (returnRebateBase > 0) {
			returnRebate = PayDataUtil.changeDecimal(2,returnRebateBase * record.getCell("returnRebate").toDouble());
		}
		
		orderPayMasterParams.put("returnRebate", returnRebate);//返点金额
		orderPayMasterParams.put("newRefundVoucherAmount", newVoucherAmount);//新购物券使用金额
		orderPayMasterParams.put("returnVoucher", returnVoucher);//购物券 奖励
		orderPayMasterParams.put("returnPoints", returnPoints);//积分 奖励
		// consumptionAmount subtracts only the refunded card amounts, while consumptionPointAmount
		// subtracts net card money and card point use, that is, used minus refunded.
		orderPayMasterParams.put("consumptionAmount", newOrderTotal - refundCardMoneyBalance - refundCardPointBalance);//修改消耗总金额
		orderPayMasterParams.put("consumptionPointAmount", newOrderTotal  - ( cardMoneyBalanceAmount - refundCardMoneyBalance) - (cardPointBalanceAmount  -  refundCardPointBalance));//修改可用积分消耗总金额
		
		return orderPayMasterParams;
	}
}
