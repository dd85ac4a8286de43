/*
 * Part of the platform stand-in: base of the stand-in back-end services that only take data in
 * (a log, a message, a pay-system update). Each keeps the datasets it is sent in memory (those of
 * the requests it received, in the order received) and answers success with an empty dataset.
 */
package com.welvemex.platform.client.services;

import java.util.ArrayList;
import java.util.List;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public abstract class StoreService extends StandInService {

	@Override
	protected ResponseModel serve(RequestModel request) {
		ResponseModel response = ResponseModel.Builder.success();
		response.setDataset(Dataset.Builder.create());
		return response;
	}

	/** The datasets stored so far, oldest first. */
	public List<Dataset> getStored() {
		List<Dataset> stored = new ArrayList<Dataset>();
		synchronized (getReceived()) {
			for (RequestModel request : getReceived()) {
				stored.add(request.getDataset());
			}
		}
		return stored;
	}
}
