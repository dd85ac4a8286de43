/*
 * Stand-in for the platform framework's ToJsonTransformerSupport, which no registry serves:
 * prints toMap's result as JSON with fastjson.
 */
package com.welvemex.platform.transformer.json;

import java.util.Map;

import com.welvemex.platform.data.Record;

public abstract class ToJsonTransformerSupport<T> {

	public abstract Map<String, Object> toMap(T object);

	public String doTransformer(T object) {
		return Record.toJson(toMap(object));
	}
}
