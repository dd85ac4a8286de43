/*
 * Stand-in for the platform framework's DataUtil (com.welvemex.platform.util), which no registry
 * serves.
 */
package com.welvemex.platform.util;

import java.util.Map;

import com.welvemex.platform.data.Record;

public class DataUtil {

	public static Record mapToRecord(Map<String, ?> map) {
		Record record = Record.Builder.create();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			record.put(entry.getKey(), entry.getValue());
		}
		return record;
	}
}
