/*
 * Runs OrderUtils' set-meal steps on the menu, order, row and rows fixtures from
 * OrderSetFoodUtilsTest. parseSetFoodJson reads the menu into sets keyed by foodUnitID.
 * filterReqSetFood then tags the order rows in place with an SFMUnitCode, parentFoodUnitID and
 * addPrice. parseReqSetFood groups the tagged rows by those codes into item counts, and
 * validateReqSetFood checks the counts against the menu. The filter must run before parsing,
 * because the request groups are keyed by the codes it writes.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.menu;
import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.order;
import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.row;
import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class OrderUtilsTest {

	/**
	 * Runs all four steps with a freshly parsed menu and "76" as validation's first argument, and
	 * returns only the return code. The code is "000" when the order passes.
	 */
	private static String check(Dataset order) {
		Map<String, Map<String, Object>> json = OrderUtils.parseSetFoodJson(menu());
		OrderUtils.filterReqSetFood(order, json);
		return OrderUtils.validateReqSetFood("76", OrderUtils.parseReqSetFood(order, json), json).getReturnCode();
	}

	@Test
	public void tagsAndValidatesASetMealWithASideDish() {
		Map<String, Map<String, Object>> json = OrderUtils.parseSetFoodJson(menu());
		assertEquals("[S1]", json.keySet().toString());
		assertEquals("双人套餐", json.get("S1").get("foodName"));

		Dataset order = order("1", "F2:1", "D1:1", "D2:2");
		OrderUtils.filterReqSetFood(order, json);
		String code = order.getRecord(0).getString("SFMUnitCode");
		// Row 5 is a detail tagged with parent N1 and with row 4's code, so it belongs to a second
		// group that is separate from the set at row 0.
		Record f2 = order.getRecord(1), side = order.getRecord(5);
		assertEquals(code, f2.getString("SFMUnitCode"));
		assertEquals("S1", f2.getString("parentFoodUnitID"));
		assertEquals("3", f2.getString("addPrice"));
		assertEquals("2", order.getRecord(3).getString("addPrice"));
		assertEquals("N1", side.getString("parentFoodUnitID"));
		assertEquals(order.getRecord(4).getString("SFMUnitCode"), side.getString("SFMUnitCode"));

		Map<String, Map<String, Integer>> req = OrderUtils.parseReqSetFood(order, json);
		// Copying into a TreeMap sorts the counts, so the string comparison does not depend on map
		// order. Each group counts its main item S1 alongside its details.
		assertEquals("{D1=1, D2=2, F2=1, S1=1}", new TreeMap<String, Integer>(req.get(code)).toString());
		assertTrue(OrderUtils.validateReqSetFood("76", req, json).isSuccess());
	}

	@Test
	public void countsPerCategoryExtraItemsAndUnknownSets() {
		assertEquals("000", check(order("2", "F1:1", "F2:1", "D1:2", "D2:5")));
		// A single set with D1 and D2 once each fails with a different code than the order below,
		// which carries X9, an item the menu does not have.
		assertEquals("BOR00011", check(order("1", "F2:1", "D1:1", "D2:1")));
		assertEquals("BOR00012", check(order("1", "F2:1", "D1:2", "X9:1")));
		// A main item whose set has no categories is left out of the request groups.
		Dataset s2 = order("1", "F2:1", "D1:2");
		s2.addRecord(row("foodUnitID=S2,isSetFood=1,isSFDetail=0,SFMUnitCode=c-2,foodAmount=1"));
		Map<String, Map<String, Object>> json = OrderUtils.parseSetFoodJson(menu());
		OrderUtils.filterReqSetFood(s2, json);
		Map<String, Map<String, Integer>> req = OrderUtils.parseReqSetFood(s2, json);
		// Only row 0's code is a key, so the S2 row's code c-2 forms no group.
		assertEquals("[" + s2.getRecord(0).getString("SFMUnitCode") + "]", req.keySet().toString());
		// the next set's main row adds nothing, whatever the last detail before it added
		Dataset next = order("1", "D2:2");
		next.addRecord(row("foodUnitID=S1,isSetFood=1,isSFDetail=0,foodAmount=1"));
		OrderUtils.filterReqSetFood(next, json);
		assertEquals("0", next.getRecord(4).getString("addPrice"));
		// a detail after a main item that is no configured set meal adds nothing
		Dataset orphan = rows("foodUnitID=N1,isSetFood=1,isSFDetail=0,foodAmount=1", "foodUnitID=F2,isSetFood=1,isSFDetail=1,foodAmount=1");
		OrderUtils.filterReqSetFood(orphan, json);
		assertEquals("0", orphan.getRecord(1).getString("addPrice"));
	}
}
