/*
 * Linear search over a list of string maps for the first map whose given key holds the given
 * value.
 */
package com.welvemex.hualala.util;

import java.util.List;
import java.util.Map;

public class CollectionUtils {
	
	/**
	 * 从<code>list</code>中提取包含参数<code>key</code>和<code>value</code>的元素
	 * @param list
	 * @param key
	 * @param value
	 * @return 第一个匹配的元素，没有则为null
	 */
	public static Map<String, String> getValueFromListContainMap(List<Map<String, String>> list, String key, String value){
		for (Map<String, String> tmpMap : list) {
			// value must not be null. String.valueOf turns a null entry into the text "null", so a
			// value of "null" matches a key mapped to null.
			if (tmpMap.containsKey(key) && value.equals(String.valueOf(tmpMap.get(key)))) {
				return tmpMap;
			}
		}
		
		return null;
	}

}
