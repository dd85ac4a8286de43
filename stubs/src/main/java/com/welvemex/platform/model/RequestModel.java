/*
 * Stand-in for the platform framework's RequestModel (com.welvemex.platform.model), which no
 * registry serves: a service name, its dataset and the calling user.
 */
package com.welvemex.platform.model;

import com.welvemex.platform.data.Dataset;

public class RequestModel {

	private String service;
	private Dataset dataset;
	private UserHolder userHolder;

	public RequestModel(String service, Dataset dataset) {
		this.service = service;
		this.dataset = dataset;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Dataset getDataset() {
		return dataset;
	}

	public void setDataset(Dataset dataset) {
		this.dataset = dataset;
	}

	public UserHolder getUserHolder() {
		return userHolder;
	}

	public void setUserHolder(UserHolder userHolder) {
		this.userHolder = userHolder;
	}
}
