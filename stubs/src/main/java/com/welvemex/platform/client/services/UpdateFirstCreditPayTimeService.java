/*
 * Stand-in for the platform's pay_updateFirstCreditPayTimeByUserID back-end service, which can't
 * be had here: stores the first-credit-time update it is sent and answers success.
 */
package com.welvemex.platform.client.services;

public class UpdateFirstCreditPayTimeService extends StoreService {

	@Override
	public String name() {
		return "pay_updateFirstCreditPayTimeByUserID";
	}
}
