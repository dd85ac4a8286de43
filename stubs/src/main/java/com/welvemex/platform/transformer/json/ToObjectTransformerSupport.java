/*
 * Stand-in for the platform framework's ToObjectTransformerSupport, which no registry serves:
 * parses the JSON text with fastjson, keeping each object's key order, and hands the object to
 * toObject.
 */
package com.welvemex.platform.transformer.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public abstract class ToObjectTransformerSupport<T> {

	public abstract T toObject(JSONObject jsonData);

	public T doTransformer(String json) {
		return toObject(JSON.parseObject(json, Feature.OrderedField));
	}
}
