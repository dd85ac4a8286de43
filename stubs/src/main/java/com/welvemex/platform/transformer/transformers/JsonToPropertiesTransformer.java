/*
 * Stand-in for the platform framework's JsonToPropertiesTransformer, which no registry serves:
 * a JSON object becomes a Map; nested objects become Maps, arrays go to the list transformer and
 * scalars become strings. fastjson does the parsing.
 */
package com.welvemex.platform.transformer.transformers;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonToPropertiesTransformer {

	private JsonToListTransformer listTrans;

	public void setListTrans(JsonToListTransformer listTrans) {
		this.listTrans = listTrans;
	}

	public Object doTransformer(String json) {
		return toProperties(JSON.parseObject(json));
	}

	Map<String, Object> toProperties(JSONObject json) {
		Map<String, Object> props = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : json.entrySet()) {
			props.put(entry.getKey(), toValue(entry.getValue()));
		}
		return props;
	}

	Object toValue(Object value) {
		if (value instanceof JSONObject) {
			return toProperties((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return listTrans.toList((JSONArray) value);
		}
		return value == null ? null : value.toString();
	}
}
