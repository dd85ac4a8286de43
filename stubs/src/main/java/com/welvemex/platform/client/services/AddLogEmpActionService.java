/*
 * Stand-in for the platform's log_addLogEmpAction back-end service, which can't be had here:
 * stores the employee-action log record it is sent and answers success.
 */
package com.welvemex.platform.client.services;

public class AddLogEmpActionService extends StoreService {

	@Override
	public String name() {
		return "log_addLogEmpAction";
	}
}
