/*
 * Part of the platform stand-in: one back-end service that the ServiceClient stand-in reaches by
 * name. Implementations are listed in META-INF/services/com.welvemex.platform.client.Service.
 */
package com.welvemex.platform.client;

import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public interface Service {

	String name();

	ResponseModel handle(RequestModel request);
}
