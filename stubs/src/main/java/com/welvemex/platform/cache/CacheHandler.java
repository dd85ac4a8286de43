/*
 * Stand-in for the platform framework's CacheHandler (com.welvemex.platform.cache), which no
 * registry serves: an in-memory cache whose entries may live a given number of seconds.
 */
package com.welvemex.platform.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHandler {

	private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<String, Object[]>();

	public static Object get(String key) {
		Object[] entry = CACHE.get(key);
		if (entry == null) {
			return null;
		}
		if (entry[1] != null && System.currentTimeMillis() > (Long) entry[1]) {
			CACHE.remove(key);
			return null;
		}
		return entry[0];
	}

	public static String getString(String key) {
		Object value = get(key);
		return value == null ? null : String.valueOf(value);
	}

	public static void set(String key, Object value) {
		CACHE.put(key, new Object[] { value, null });
	}

	public static void set(String key, Object value, int seconds) {
		CACHE.put(key, new Object[] { value, System.currentTimeMillis() + seconds * 1000L });
	}
}
