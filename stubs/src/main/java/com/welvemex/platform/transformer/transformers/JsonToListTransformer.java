/*
 * Stand-in for the platform framework's JsonToListTransformer, which no registry serves: a JSON
 * array of objects becomes a List<Record>, each value converted by the properties transformer.
 */
package com.welvemex.platform.transformer.transformers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.data.Record;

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
			Record record = Record.Builder.create();
			JSONObject json = array.getJSONObject(i);
			for (Map.Entry<String, Object> entry : json.entrySet()) {
				record.put(entry.getKey(), propTrans.toValue(entry.getValue()));
			}
			list.add(record);
		}
		return list;
	}
}
