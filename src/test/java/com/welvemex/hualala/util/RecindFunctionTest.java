/*
 * Checks RecindFunction.RefundFood, which takes the refund amount from the dataset property
 * rescindBalance and the paid order and its promotionRules from the first record. RefundFood
 * recomputes what the smaller order would cost and reports recindFlag, recindMessage,
 * returnOrderTotal and balance in that record. It also checks strToBigDecimal on empty, numeric
 * and malformed input.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.math.BigDecimal;

import org.junit.Test;

public class RecindFunctionTest {

	/** Food 200 with service 10; the rules "every full 100 takes 20 off" gave 40 off, so 170 was paid. */
	private static Record refund(String rescindBalance, String rules) {
		Dataset ds = Dataset.Builder.create();
		ds.putProperty("rescindBalance", rescindBalance);
		ds.addRecord(row("orderTotal=170,foodAmount=200,discountAmount=0,freeAmount=40,serviceAmount=10,takeoutPackagingAmount=0"));
		ds.getRecord(0).put("promotionRules", rules);
		return RecindFunction.RefundFood(ds).getDataset().getRecord(0);
	}

	private static String result(Record rd) {
		return rd.getString("recindFlag") + " " + rd.getString("recindMessage") + " " + rd.getString("returnOrderTotal") + " "
				+ rd.getString("balance");
	}

	@Test
	public void refundUnderStagePromotion() {
		// 200 - 50 = 150 keeps one stage: 150 - 20 + 10 = 140 to pay, 30 back.
		Record rd = refund("50", "{\"stageType\":\"1\",\"stageAmount\":\"100\",\"freeAmount\":\"20\"}");
		// 170 was paid and 140 is now due, so 30 goes back.
		assertEquals("1 退款金额符合 140.0 30.0", result(rd));
		// The order's own total and the requested refund are left as they were.
		assertEquals("170.0", rd.getString("orderTotal"));
		assertEquals("50", rd.getString("rescindBalance"));
	}

	@Test
	public void refundRules() {
		String stage = "{\"stageType\":\"1\",\"stageAmount\":\"100\",\"freeAmount\":\"20\"}";
		// Refunding 5 loses a stage: 195 - 20 + 10 = 185 is more than was paid.
		assertEquals("0 退款金额不符合，促销发生变化,需要重新付款 null null", result(refund("5", stage)));
		// Tiered rules are refused outright, with flag 0.
		assertEquals("0 暂时不支持促销分段退款 null null", result(refund("5", "{\"stageType\":\"2\"}")));
		// Another stage type: 200 - 50 + 10; no rules: the order's freeAmount also comes off.
		assertEquals("1 退款金额符合 160.0 10.0", result(refund("50", "{\"stageType\":\"0\"}")));
		// 200 − 50 − 40 + 10 = 120 is due, so 50 goes back.
		assertEquals("1 退款金额符合 120.0 50.0", result(refund("50", "")));

		// Null and empty strings both become zero.
		assertEquals(BigDecimal.ZERO, RecindFunction.strToBigDecimal(null));
		assertEquals(BigDecimal.ZERO, RecindFunction.strToBigDecimal(""));
		// equals on BigDecimal compares scale too, so this shows the result carries one decimal.
		assertEquals(new BigDecimal("10.0"), RecindFunction.strToBigDecimal("10.00"));
		try {
			// A trailing unit makes the value unparsable and throws.
			RecindFunction.strToBigDecimal("12元");
			fail();
		} catch (NumberFormatException e) {
			// expected
		}
	}
}
