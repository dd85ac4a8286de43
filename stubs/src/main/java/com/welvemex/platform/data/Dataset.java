/*
 * Stand-in for the platform framework's Dataset (com.welvemex.platform.data), which no registry
 * serves: string-keyed properties for the master data plus a list of records for the detail rows.
 */
package com.welvemex.platform.data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dataset {

	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private final List<Record> records = new ArrayList<Record>();

	public static class Builder {
		public static Dataset create() {
			return new Dataset();
		}
	}

	public Dataset add(Record record) {
		records.add(record);
		return this;
	}

	public void addRecord(Record record) {
		records.add(record);
	}

	public void addRecords(List<Record> list) {
		records.addAll(list);
	}

	public void addAll(List<Record> list) {
		records.addAll(list);
	}

	public void clearRecord() {
		records.clear();
	}

	public List<Record> getRecords() {
		return records;
	}

	public Record getRecord(int index) {
		return index >= 0 && index < records.size() ? records.get(index) : null;
	}

	public int getRecordSize() {
		return records.size();
	}

	public boolean isEmpty() {
		return properties.isEmpty() && records.isEmpty();
	}

	public boolean contains(String key) {
		return properties.containsKey(key);
	}

	public boolean containsProperty(String key) {
		return properties.containsKey(key);
	}

	public String getString(String key) {
		Object value = properties.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public String getString(String key, String defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : value;
	}

	public int getInt(String key) {
		return new BigDecimal(getString(key).trim()).intValue();
	}

	public BigDecimal getBigDecimal(String key) {
		return new BigDecimal(getString(key).trim());
	}

	public Dataset put(String key, Object value) {
		properties.put(key, value);
		return this;
	}

	public void putAll(Map<String, ?> map) {
		properties.putAll(map);
	}

	public void putProperty(String key, Object value) {
		properties.put(key, value);
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	public String getProperty(String key) {
		return getString(key);
	}

	/** The properties in their text form. */
	public Map<String, String> getProperty() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String key : properties.keySet()) {
			map.put(key, getString(key));
		}
		return map;
	}

	public Map<String, Object> getPropertiesObject() {
		return properties;
	}

	public String toJson() {
		Map<String, Object> map = new LinkedHashMap<String, Object>(properties);
		map.put("records", records);
		return Record.toJson(map);
	}

	@Override
	public String toString() {
		return toJson();
	}
}
