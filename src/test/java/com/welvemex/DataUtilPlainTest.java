/*
 * Pins the text output of com.welvemex DataUtil for amounts, guest counts, order statuses, order
 * subtypes and a map-to-JSON writer, and the branches of the nine-argument formatOrderStatus,
 * getTemplateOrderStatus and getRmark chosen by status, subtype, payment flag and extra fields.
 * Every test calls static methods with literal inputs, so the tests share no state.
 */
package com.welvemex;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;

/** The order texts of com.welvemex DataUtil. */
public class DataUtilPlainTest {

	/**
	 * The BigDecimal last argument of the status methods; NONE goes with the subtype 41 cases and
	 * TEN with the others.
	 */
	private static final BigDecimal NONE = BigDecimal.ZERO, TEN = BigDecimal.TEN;

	@Test
	public void orderTexts() {
		// A ".0" is dropped but "12.50" is kept exactly, unlike the hualala DataUtil, which turns
		// "187.50" into "187.5".
		assertEquals("12", DataUtil.formateData("12.0"));
		assertEquals("12.05", DataUtil.formateData("12.05"));
		assertEquals("12.50", DataUtil.formateData("12.50"));
		assertEquals("12.5", DataUtil.formateData("12.5"));
		assertEquals("12", DataUtil.formateData("12"));
		assertEquals("2人", DataUtil.formatPerson("2"));
		// A count of zero reads 未知 (unknown) rather than "0人".
		assertEquals("未知", DataUtil.formatPerson("0"));
		assertEquals("已退订", DataUtil.formatOrderStatus("30"));
		assertEquals("待付款", DataUtil.formatOrderStatus("15"));
		// Codes without a label, such as status 41 or subtype 19, give an empty string, not null.
		assertEquals("", DataUtil.formatOrderStatus("41"));
		assertEquals("预订", DataUtil.getOrderSubTypeStr("10"));
		assertEquals("店内自助", DataUtil.getOrderSubTypeStr("41"));
		assertEquals("", DataUtil.getOrderSubTypeStr("19"));
		// A null map is written as an empty object rather than failing.
		assertEquals("{}", DataUtil.mapToJsonString(null));
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("a", "1");
		// The value " [1,2]" is written without quotes while "1" and "x" are quoted; the
		// LinkedHashMap fixes key order for the exact-string comparison.
		map.put("b", " [1,2]");
		map.put("c", "x");
		assertEquals("{\"a\":\"1\",\"b\": [1,2],\"c\":\"x\"}", DataUtil.mapToJsonString(map));
		// Quotes and backslashes inside values are escaped: a"b\ is written as a\"b\\.
		assertEquals("{\"r\":\"a\\\"b\\\\\"}", DataUtil.mapToJsonString(Collections.singletonMap("r", "a\"b\\")));
	}

	@Test
	public void formatOrderStatusBranches() {
		// For status 20 only the payment flag differs: 1 gives 已支付 and 0 gives 已提交.
		assertEquals("已支付", DataUtil.formatOrderStatus("20", "10", 1, null, null, null, null, null, null));
		assertEquals("已提交", DataUtil.formatOrderStatus("20", "10", 0, null, null, null, null, null, null));
		assertEquals("已返利", DataUtil.formatOrderStatus("40", "20", 1, "1", "201401011200", "1", null, TEN, null));
		// With table name A1, status 40 and subtype 11 append the literal characters backslash-r
		// backslash-n, not a real line break, then the table text; an empty table name gives the
		// bare 已备餐.
		assertEquals("已备餐\\r\\n进店后请至A1桌台用餐",
				DataUtil.formatOrderStatus("40", "11", 1, "0", "201401011200", "", "", TEN, "A1"));
		assertEquals("已备餐", DataUtil.formatOrderStatus("40", "11", 1, "0", "201401011200", "", "", TEN, ""));
		// Compared with the 已退款 case below, a non-empty seventh argument and a real order time
		// give 已送出 for subtype 20.
		assertEquals("已送出", DataUtil.formatOrderStatus("40", "20", 1, "0", "201401011200", "", "路上", TEN, null));
		assertEquals("已退款", DataUtil.formatOrderStatus("40", "20", 1, "0", "0", "", "", TEN, null));
		assertEquals("已付款", DataUtil.formatOrderStatus("40", "41", 1, "0", "0", "", "", NONE, null));
		assertEquals("已消费", DataUtil.formatOrderStatus("40", "41", 0, "0", "0", "", "", NONE, null));
		assertEquals("待付款", DataUtil.formatOrderStatus("10", "10", 0, null, null, null, null, null, null));
		// getTemplateOrderStatus puts the pay state in brackets for status 20 and gives an empty
		// string for status 10, where formatOrderStatus gives 待付款.
		assertEquals("待消费(已付款)", DataUtil.getTemplateOrderStatus("20", "10", 1, null, null, null, null, null));
		assertEquals("待消费(未付款)", DataUtil.getTemplateOrderStatus("20", "10", 0, null, null, null, null, null));
		assertEquals("", DataUtil.getTemplateOrderStatus("10", "10", 0, null, null, null, null, null));
		assertEquals("已退订", DataUtil.getTemplateOrderStatus("30", "10", 0, null, null, null, null, null));
		assertEquals("已备餐", DataUtil.getTemplateOrderStatus("40", "11", 1, "0", "201401011200", "", "", TEN));
		assertEquals("已送出", DataUtil.getTemplateOrderStatus("40", "20", 1, "0", "0", "", "路上", TEN));
		assertEquals("已退款", DataUtil.getTemplateOrderStatus("40", "20", 1, "0", "0", "1", "路上", TEN));
		assertEquals("已付款", DataUtil.getTemplateOrderStatus("40", "41", 1, null, "0", "", "", NONE));
		// A fourth argument of "1x" with subtype 10 and status 40 gives 已消费.
		assertEquals("已消费", DataUtil.getTemplateOrderStatus("40", "10", 1, "1x", "0", "", "", NONE));
		try {
			// A null third argument throws NullPointerException, so callers must supply the
			// payment flag.
			DataUtil.formatOrderStatus("20", "10", null, null, null, null, null, null, null);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void getRmarkBranches() {
		// The first argument picks the subtype text and the second the status: statuses 20 and 40
		// yield remarks, while status 30 or subtype 10 yield an empty string.
		assertEquals("到店请告知服务员通过微信订餐。", DataUtil.getRmark("11", "20", null, null, null));
		assertEquals("备注：如有变更，请与餐厅联系。", DataUtil.getRmark("20", "20", null, null, null));
		assertEquals("备注：请按时到店提取。", DataUtil.getRmark("21", "20", null, null, null));
		assertEquals("备注：请确保送餐地址有人接收。", DataUtil.getRmark("20", "40", null, null, null));
		// Subtype 41 with operationMode "1" and fetchFoodMode 0 under key "41" puts the fifth
		// argument, 88, into a pickup-number message; the table A1 does not appear.
		assertEquals("下单成功！您的取餐号88号，请留意叫号，祝您用餐愉快！",
				DataUtil.getRmark("41", "40", "{\"operationMode\":\"1\",\"41\":{\"fetchFoodMode\":0}}", "A1", "88"));
		assertEquals("", DataUtil.getRmark("10", "40", null, null, null));
		assertEquals("", DataUtil.getRmark("20", "30", null, null, null));
	}
}
