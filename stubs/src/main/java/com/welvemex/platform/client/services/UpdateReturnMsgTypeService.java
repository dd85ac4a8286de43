/*
 * Stand-in for the platform's pay_updateReturnMsgTypeService back-end service, which can't be had
 * here: stores the order's return-message type it is sent and answers success.
 */
package com.welvemex.platform.client.services;

public class UpdateReturnMsgTypeService extends StoreService {

	@Override
	public String name() {
		return "pay_updateReturnMsgTypeService";
	}
}
