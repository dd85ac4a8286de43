/*
 * Supplies placeholder values from a Record's cells by name. Any lookup failure is printed to
 * standard error and returns null, leaving that placeholder unresolved for Spring's helper.
 */
package com.welvemex;

import com.welvemex.platform.data.Record;

import org.springframework.util.PropertyPlaceholderHelper;

public class RecordPlaceholderResolver implements PropertyPlaceholderHelper.PlaceholderResolver {
	
	private Record record;

	public RecordPlaceholderResolver(Record record){
		this.record=record;
	}
	
	public String resolvePlaceholder(String placeholderName) {
		try {
			return record.get(placeholderName).getData();
		}
		catch (Throwable ex) {
			System.err.println("Could not resolve placeholder '" + placeholderName + "' in [" + 
					"]" + " as system property: " + ex);
		}
		return null;
	}

}
