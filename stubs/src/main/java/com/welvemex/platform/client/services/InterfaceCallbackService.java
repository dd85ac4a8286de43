/*
 * Stand-in for the platform's pay_interfaceCallback back-end service, which can't be had here: the
 * pay system's callback for CRM ("CM") orders. A plain stand-in of a billing system: stores the
 * callback it is sent and answers success.
 */
package com.welvemex.platform.client.services;

public class InterfaceCallbackService extends StoreService {

	@Override
	public String name() {
		return "pay_interfaceCallback";
	}
}
