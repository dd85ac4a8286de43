/*
 * Lets Spring's PropertyPlaceholderHelper fill each placeholder with the data of the same-named
 * field of one Record. Any lookup failure is printed to standard error and returned as null.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Record;

import org.springframework.util.PropertyPlaceholderHelper;

public class RecordPlaceholderResolver implements PropertyPlaceholderHelper.PlaceholderResolver {

	private Record record;

	public RecordPlaceholderResolver(Record record) {
		this.record = record;
	}

	public String resolvePlaceholder(String placeholderName) {
		try {
			return this.record.get(placeholderName).getData();
		} catch (Throwable ex) {
			System.err.println("Could not resolve placeholder '" + placeholderName + "' in ["
				+ "]" + " as system property: " + ex);
			return null;
		}
	}
}
