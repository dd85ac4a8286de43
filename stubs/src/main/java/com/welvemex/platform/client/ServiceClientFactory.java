/*
 * Stand-in for the platform framework's ServiceClientFactory (com.welvemex.platform.client), which
 * no registry serves: hands out the one ServiceClient, with the stand-in services registered.
 */
package com.welvemex.platform.client;

public class ServiceClientFactory {

	private static final ServiceClient CLIENT = new ServiceClient();

	public static ServiceClient getServiceClient() {
		return CLIENT;
	}
}
