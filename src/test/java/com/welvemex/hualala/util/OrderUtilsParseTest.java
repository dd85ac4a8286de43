/*
 * Checks that parseOrderData turns an order-reply JSON string into a Dataset. Top-level fields
 * become string properties, and nested objects are kept as their compact JSON text. Each foodLst
 * element becomes one Record, and the list itself is not kept as a property.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import org.junit.Test;

public class OrderUtilsParseTest {

	@Test
	public void orderReplyBecomesPropertiesAndFoodRecords() {
		Dataset ds = OrderUtils.parseOrderData("{\"resultCode\":\"000\",\"resultMsg\":\"OK\","
				+ "\"shopOrderKey\":\"0011025\",\"tableName\":\"11\",\"receivableAmount\":28.50,"
				+ "\"promotion\":{\"amount\":0},\"foodLst\":[{\"foodName\":\"阿公下酒菜\",\"number\":1,"
				+ "\"unit\":\"例\",\"payPrice\":\"28.5\",\"isSetFood\":\"0\"},{\"foodName\":\"米饭\",\"number\":2}]}");
		assertEquals("000", ds.getString("resultCode"));
		assertEquals("0011025", ds.getString("shopOrderKey"));
		assertEquals("28.50", ds.getString("receivableAmount"));
		assertEquals("{\"amount\":0}", ds.getString("promotion"));
		assertFalse(ds.containsProperty("foodLst"));
		assertEquals(2, ds.getRecordSize());
		Record food = ds.getRecord(0);
		// The record's keys come out in the order they appear in the JSON, not sorted or hashed.
		assertEquals("[foodName, number, unit, payPrice, isSetFood]", food.toMap().keySet().toString());
		// Numeric JSON values in a food record come back as strings, so getObject yields "1" and
		// not an Integer.
		assertEquals("1", food.getObject("number"));
		assertEquals("2", ds.getRecord(1).getString("number"));

		// The three reply fields are set even when missing; an empty foodLst adds no record.
		ds = OrderUtils.parseOrderData("{\"resultCode\":\"500\",\"foodLst\":[]}");
		assertTrue(ds.containsProperty("resultMsg"));
		assertNull(ds.getString("shopOrderKey"));
		assertEquals(0, ds.getRecordSize());
	}
}
