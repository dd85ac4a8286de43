/*
 * Stand-in for the platform framework's Record (com.welvemex.platform.data), which no registry
 * serves: an ordered set of named cells.
 */
package com.welvemex.platform.data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class Record {

	private final Map<String, Cell> cells = new LinkedHashMap<String, Cell>();

	public static class Builder {
		public static Record create() {
			return new Record();
		}
	}

	public Cell get(String name) {
		return cells.get(name);
	}

	public Cell getCell(String name) {
		return cells.get(name);
	}

	public Object getObject(String name) {
		Cell cell = cells.get(name);
		return cell == null ? null : cell.getValue();
	}

	public String getString(String name) {
		Cell cell = cells.get(name);
		return cell == null ? null : cell.getData();
	}

	public int getInt(String name) {
		return cells.get(name).toInt();
	}

	/** The cell's value as an int, or defaultValue when the cell is missing or blank. */
	public int getInt(String name, int defaultValue) {
		String data = getString(name);
		return data == null || data.trim().length() == 0 ? defaultValue : getInt(name);
	}

	public BigDecimal getBigDecimal(String name) {
		return new BigDecimal(getString(name).trim());
	}

	public Record put(String name, Object value) {
		Cell cell = cells.get(name);
		if (cell == null) {
			cells.put(name, new Cell(name, value));
		} else {
			cell.setValue(value);
		}
		return this;
	}

	public Record putCell(Cell cell) {
		cells.put(cell.getName(), cell);
		return this;
	}

	public Record addCell(Cell cell) {
		return putCell(cell);
	}

	public Record addCell(String name, Object value) {
		return put(name, value);
	}

	public boolean contains(String name) {
		return cells.containsKey(name);
	}

	public boolean containsField(String name) {
		return cells.containsKey(name);
	}

	public boolean isEmpty() {
		return cells.isEmpty();
	}

	public Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Cell cell : cells.values()) {
			map.put(cell.getName(), cell.getValue());
		}
		return map;
	}

	@Override
	public String toString() {
		return toJson(this);
	}

	/** JSON text of a value whose maps and lists may hold records. */
	public static String toJson(Object value) {
		return JSON.toJSONString(plain(value));
	}

	private static Object plain(Object value) {
		if (value instanceof Record) {
			return plain(((Record) value).toMap());
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<Object, Object>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put(entry.getKey(), plain(entry.getValue()));
			}
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<Object>();
			for (Object item : (List<?>) value) {
				list.add(plain(item));
			}
			return list;
		}
		return value;
	}
}
