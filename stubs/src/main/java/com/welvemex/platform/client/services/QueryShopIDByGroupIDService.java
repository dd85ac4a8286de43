/*
 * Stand-in for the platform's shop_queryShopIDByGroupID back-end service, which can't be had here:
 * shop rows (shopID, shopName, groupID) seeded from stand-in/shops.json; answers the shopID rows of
 * the shops whose groupID matches the request record's groupID.
 */
package com.welvemex.platform.client.services;

import java.util.List;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public class QueryShopIDByGroupIDService extends StandInService {

	private final List<Record> shops = loadRows("stand-in/shops.json");

	@Override
	public String name() {
		return "shop_queryShopIDByGroupID";
	}

	@Override
	protected ResponseModel serve(RequestModel request) {
		Record filter = request.getDataset() == null ? null : request.getDataset().getRecord(0);
		String groupID = filter == null ? null : filter.getString("groupID");
		Dataset result = Dataset.Builder.create();
		for (Record shop : shops) {
			if (shop.getString("groupID").equals(groupID)) {
				result.add(Record.Builder.create().put("shopID", shop.getString("shopID")));
			}
		}
		ResponseModel response = ResponseModel.Builder.success();
		response.setDataset(result);
		return response;
	}
}
