/*
 * Checks BeanUtil.copyProperties, which copies a bean's properties into any number of targets. It
 * also checks CollectionUtils.getValueFromListContainMap, which returns the first map in a list
 * whose value for a key matches a string, or null when none matches.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** BeanUtil.copyProperties and CollectionUtils.getValueFromListContainMap. */
public class SmallHelpersTest {

	/**
	 * A plain bean with one String and one int property for the copy.
	 */
	public static class Dish {
		private String name;
		private int price;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}
	}

	/**
	 * Builds a single-entry map so each list row differs only by key and value.
	 */
	private static Map<String, String> row(String key, String value) {
		Map<String, String> m = new HashMap<String, String>();
		m.put(key, value);
		return m;
	}

	/** Copying a bean to several targets and finding a row by key and value. */
	@Test
	public void copyAndFind() throws Exception {
		Dish source = new Dish();
		source.setName("面");
		source.setPrice(12);
		Dish a = new Dish();
		Dish b = new Dish();
		b.setName("饭");
		// The targets are given as varargs, and b's existing name "饭" is overwritten.
		BeanUtil.copyProperties(source, a, b);
		assertEquals("面|12|面|12", a.getName() + "|" + a.getPrice() + "|" + b.getName() + "|" + b.getPrice());
		// The source is only read.
		assertEquals("面", source.getName());
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(row("id", "1"));
		list.add(row("id", "2"));
		list.add(row("id", "2"));
		// With two matching rows, the first is returned, as the same instance and not a copy.
		assertSame(list.get(1), CollectionUtils.getValueFromListContainMap(list, "id", "2"));
	}

	@Test
	public void findRules() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		list.add(row("id", null));
		list.add(row("code", "3"));
		// A null value matches the string "null", so values are compared by their string form.
		assertSame(list.get(0), CollectionUtils.getValueFromListContainMap(list, "id", "null"));
		// A value that matches nowhere gives null, and so does a key that no row has.
		assertNull(CollectionUtils.getValueFromListContainMap(list, "id", "3"));
		assertNull(CollectionUtils.getValueFromListContainMap(list, "x", "3"));
	}
}
