/*
 * Stand-in for the platform's pay_interfacePayService back-end service (the pay system, a billing
 * system), which can't be had here, so a plain stand-in. Orders (myOrderNo, userID, orderKey,
 * vOrderKey, orderStatus) are seeded from stand-in/pay_orders.json. By default it answers unpaid:
 * an error whose record 0 carries interfacePayIsRepeat ("1" when the request's transactionID was
 * already seen, else "0") and the order's userID, orderKey and orderStatus. The code is "8" with
 * the status text when the order is cancelled (0), paid (20), refunded (30) or consumed (40), else
 * "5" (payment not completed). Only a subclass among the tests answers paid (answersPaid), which
 * also marks the order paid (20).
 */
package com.welvemex.platform.client.services;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public class InterfacePayService extends StandInService {

	private final List<Record> orders = loadRows("stand-in/pay_orders.json");
	private final Set<String> seenTransactions = new HashSet<String>();

	@Override
	public String name() {
		return "pay_interfacePayService";
	}

	/** The order key field this service answers with. */
	protected String orderKeyField() {
		return "orderKey";
	}

	/** Unpaid here; only a subclass among the tests answers paid. */
	protected boolean answersPaid() {
		return false;
	}

	@Override
	protected synchronized ResponseModel serve(RequestModel request) {
		Record in = request.getDataset().getRecord(0);
		Record order = null;
		for (Record row : orders) {
			if (row.getString("myOrderNo").equals(in.getString("myOrderNo"))) {
				order = row;
				break;
			}
		}
		Record out = Record.Builder.create();
		out.put("interfacePayIsRepeat", seenTransactions.add(in.getString("transactionID")) ? "0" : "1");
		String status = order == null ? null : order.getString("orderStatus");
		if (order != null) {
			out.put("userID", order.getString("userID"));
			out.put(orderKeyField(), order.getString(orderKeyField()));
			out.put("orderStatus", status);
		}
		ResponseModel response;
		if (answersPaid()) {
			if (order != null) {
				order.put("orderStatus", "20");
			}
			response = ResponseModel.Builder.success();
		} else if ("0".equals(status)) {
			response = ResponseModel.Builder.error("8", "订单已被取消");
		} else if ("20".equals(status)) {
			response = ResponseModel.Builder.error("8", "订单已被付款");
		} else if ("30".equals(status)) {
			response = ResponseModel.Builder.error("8", "订单已被退订");
		} else if ("40".equals(status)) {
			response = ResponseModel.Builder.error("8", "订单已被消费");
		} else {
			response = ResponseModel.Builder.error("5", "第三方支付未完成");
		}
		response.setDataset(Dataset.Builder.create().add(out));
		return response;
	}
}
