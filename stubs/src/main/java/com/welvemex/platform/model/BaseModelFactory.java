/*
 * Stand-in for the platform framework's BaseModelFactory (com.welvemex.platform.model), which no
 * registry serves.
 */
package com.welvemex.platform.model;

import com.welvemex.platform.data.Dataset;

public class BaseModelFactory {

	public static ResponseModel buildResponseModel() {
		return ResponseModel.Builder.success();
	}

	public static RequestModel buildRequestModel(String service) {
		return new RequestModel(service, null);
	}

	public static RequestModel buildRequestModel(String service, Dataset dataset) {
		return new RequestModel(service, dataset);
	}
}
