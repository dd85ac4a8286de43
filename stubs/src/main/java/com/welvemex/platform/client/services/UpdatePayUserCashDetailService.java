/*
 * Stand-in for the platform's pay_updatePayUserCashDetailService back-end service, which can't be
 * had here: stores the user cash-detail update it is sent and answers success.
 */
package com.welvemex.platform.client.services;

public class UpdatePayUserCashDetailService extends StoreService {

	@Override
	public String name() {
		return "pay_updatePayUserCashDetailService";
	}
}
