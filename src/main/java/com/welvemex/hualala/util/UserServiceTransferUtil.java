/*
 * Copies dataset properties into a request model, and copies records plus properties into a fresh
 * response dataset.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

import java.util.List;
import java.util.Map;

/**
 * 用户服务模型转换工具类
 */
public class UserServiceTransferUtil {
	public static RequestModel acceptParam(Dataset dataSet ,RequestModel requestModel ){
		Map<String, String> map=dataSet.getProperty();
		Dataset requestDataSet= requestModel.getDataset();
		// When the request has no dataset, a new empty one is attached and the source properties
		// are not copied into it; only an existing dataset receives them.
		if(null==requestDataSet){
			requestDataSet=DatasetFactory.buildDataset();
			requestModel.setDataset(requestDataSet);
		}else{
			// Only properties are carried over; the source dataset's records are not added to the
			// request.
			for (Map.Entry<String, String> entry : map.entrySet()) {
				requestDataSet.addProperty(entry.getKey(), entry.getValue());
			}
			requestModel.setDataset(requestDataSet);
		}
		return requestModel;
		
	}
	/**
	 * The response gets a fresh dataset holding dataSet's records and properties, and any earlier
	 * response dataset is replaced.
	 */
	public static ResponseModel transportParam(Dataset dataSet, ResponseModel responseModel){
		Map<String, String> map=dataSet.getProperty();
		Dataset responseDataSet=DatasetFactory.buildDataset();
		List<Record> records=dataSet.getRecords();
		// Records are added in the source dataset's order, before the properties.
		for (Record record : records) {
			responseDataSet.addRecord(record);
		}
		for (Map.Entry<String, String> entry : map.entrySet()) {
			responseDataSet.addProperty(entry.getKey(), entry.getValue());
		}
		responseModel.setDataset(responseDataSet);
		return responseModel;
		
	}
}
