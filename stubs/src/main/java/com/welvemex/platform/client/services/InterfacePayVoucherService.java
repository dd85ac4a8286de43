/*
 * Stand-in for the platform's pay_interfacePayVoucherService back-end service (the pay system's
 * voucher payment), which can't be had here: the same plain stand-in as InterfacePayService, on
 * its own copy of stand-in/pay_orders.json, answering the order's vOrderKey in place of orderKey.
 * Unpaid; only a subclass among the tests answers paid.
 */
package com.welvemex.platform.client.services;

public class InterfacePayVoucherService extends InterfacePayService {

	@Override
	public String name() {
		return "pay_interfacePayVoucherService";
	}

	@Override
	protected String orderKeyField() {
		return "vOrderKey";
	}
}
