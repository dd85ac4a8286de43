/*
 * Stand-in for the platform's shop_queryBaseCity back-end service, which can't be had here: city
 * rows (cityID, cityName, isActive) seeded from stand-in/base_city.json, filtered by the request
 * record's cityName and/or isActive.
 */
package com.welvemex.platform.client.services;

import java.util.List;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public class QueryBaseCityService extends StandInService {

	private final List<Record> cities = loadRows("stand-in/base_city.json");

	@Override
	public String name() {
		return "shop_queryBaseCity";
	}

	@Override
	protected ResponseModel serve(RequestModel request) {
		Record filter = request.getDataset() == null ? null : request.getDataset().getRecord(0);
		Dataset result = Dataset.Builder.create();
		for (Record city : cities) {
			if (matches(filter, city, "cityName") && matches(filter, city, "isActive")) {
				result.add(city);
			}
		}
		ResponseModel response = ResponseModel.Builder.success();
		response.setDataset(result);
		return response;
	}

	private static boolean matches(Record filter, Record city, String field) {
		return filter == null || !filter.contains(field) || filter.getString(field).equals(city.getString(field));
	}
}
