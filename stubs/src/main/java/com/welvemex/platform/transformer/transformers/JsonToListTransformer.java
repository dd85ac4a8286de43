/*
 * Stand-in for the platform framework's JsonToListTransformer, which no registry serves: a JSON
 * array of objects becomes a List<Record>, each value converted by the properties transformer.
 */
package com.welvemex.platform.transformer.transformers;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.util.DataUtil;

public class JsonToListTransformer {

	private JsonToPropertiesTransformer propTrans;

	public void setPropTrans(JsonToPropertiesTransformer propTrans) {
		this.propTrans = propTrans;
	}

	public Object doTransformer(String json) {
		return toList(JSON.parseArray(json));
	}

	List<Record> toList(JSONArray array) {
		List<Record> list = new ArrayList<Record>();
		for (int i = 0; i < array.size(); i++) {
			list.add(DataUtil.mapToRecord(propTrans.toProperties(array.getJSONObject(i))));
		}
		return list;
	}
}
