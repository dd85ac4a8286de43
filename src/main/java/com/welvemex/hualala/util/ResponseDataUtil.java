/*
 * Wraps a single key/value pair as a property of a newly built platform Dataset, for use as a
 * response's data.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;

/**
 * response中的data数据处理类
 */
public class ResponseDataUtil {

	/**
	 * 根据传输的key值和value值组装成data类型
	 * @param responseKey data类型中的key值
	 * @param responseValue  data类型中的value值
	 * @return
	 */
	public static Dataset produceResponseDs(String responseKey, String responseValue) {
		Dataset dataset = DatasetFactory.buildDataset();
		dataset.addProperty(responseKey, responseValue);
		return dataset;
	}
	
}
