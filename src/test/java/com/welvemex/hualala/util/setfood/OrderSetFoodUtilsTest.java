package com.welvemex.hualala.util.setfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class OrderSetFoodUtilsTest {

	/** Set meal S1: a staple category (choose 1) and a drinks category (choose 2; D2 counts per 2). */
	public static final String SET_JSON = ("{'foodLst':["
			+ "{'foodCategoryName':'主食','chooseCount':1,'canSwitch':1,'items':["
			+ "{'unitKey':'F1','foodName':'牛肉饭','number':1,'addPrice':0},{'unitKey':'F2','foodName':'鸡排饭','number':1,'addPrice':3}]},"
			+ "{'foodCategoryName':'饮品','chooseCount':2,'canSwitch':1,'items':["
			+ "{'unitKey':'D1','foodName':'可乐','number':1,'addPrice':0},{'unitKey':'D2','foodName':'橙汁','number':2,'addPrice':2}]}]}")
			.replace('\'', '"');

	/** A record from "name=value,..." text. */
	public static Record row(String cells) {
		Record rd = Record.Builder.create();
		for (String kv : cells.split(",")) {
			rd.put(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
		}
		return rd;
	}

	public static Dataset rows(String... cells) {
		Dataset ds = Dataset.Builder.create();
		for (String c : cells) {
			ds.addRecord(row(c));
		}
		return ds;
	}

	/** The shop's menu: set meal S1, set meal S2 without categories, and ordinary noodles N1. */
	public static Dataset menu() {
		Dataset ds = rows("foodUnitID=S1,foodID=101,foodName=双人套餐,isSetFood=1", "foodUnitID=S2,foodID=102,foodName=空套餐,isSetFood=1,setFoodDetailJson= ",
				"foodUnitID=N1,foodID=103,foodName=拉面,isSetFood=0");
		ds.getRecord(0).put("setFoodDetailJson", SET_JSON);
		return ds;
	}

	/** An order of set meal S1 (main amount n) with the given picks, then noodles N1 with a side dish E1. */
	public static Dataset order(String n, String... picks) {
		Dataset ds = rows("foodUnitID=S1,isSetFood=1,isSFDetail=0,foodAmount=" + n);
		for (String p : picks) {
			ds.addRecord(row("isSetFood=1,isSFDetail=1,foodUnitID=" + p.replace(":", ",foodAmount=")));
		}
		ds.addRecord(row("foodUnitID=N1,isSetFood=0,isBatching=1,foodAmount=1"));
		ds.addRecord(row("foodUnitID=E1,isSetFood=0,isBatching=2,foodAmount=1"));
		return ds;
	}

	private static ResponseModel check(Dataset order) {
		Map<String, Map<String, Object>> json = OrderSetFoodUtils.parseSetFoodJson(menu());
		OrderSetFoodUtils.filterReqSetFood(order, json);
		return OrderSetFoodUtils.validateReqSetFood("76", OrderSetFoodUtils.parseReqSetFood(order), json);
	}

	@Test
	public void tagsAndValidatesASetMealWithASideDish() {
		Map<String, Map<String, Object>> json = OrderSetFoodUtils.parseSetFoodJson(menu());
		assertEquals("[S1]", json.keySet().toString());
		assertEquals("双人套餐", json.get("S1").get("foodName"));
		assertEquals("101", json.get("S1").get("foodID"));

		Dataset order = order("1", "F2:1", "D1:1", "D2:2");
		OrderSetFoodUtils.filterReqSetFood(order, json);
		String code = order.getRecord(0).getString("SFMUnitCode");
		assertEquals(36, code.length());
		String[] addPrices = { "0", "3", "0", "2" };
		for (int i = 0; i < 4; i++) {
			Record rd = order.getRecord(i);
			assertEquals(code, rd.getString("SFMUnitCode"));
			assertEquals("S1", rd.getString("parentFoodUnitID"));
			assertEquals(addPrices[i], rd.getString("addPrice"));
		}
		String sideCode = order.getRecord(4).getString("SFMUnitCode");
		assertNotEquals(code, sideCode);
		assertEquals(sideCode, order.getRecord(5).getString("SFMUnitCode"));
		assertEquals("N1", order.getRecord(5).getString("parentFoodUnitID"));

		Map<String, Map<String, Integer>> req = OrderSetFoodUtils.parseReqSetFood(order);
		assertEquals("{D1=1, D2=2, F2=1, S1=1}", new TreeMap<String, Integer>(req.get(code)).toString());
		assertEquals(1, req.size());
		assertTrue(OrderSetFoodUtils.validateReqSetFood("76", req, json).isSuccess());
	}

	@Test
	public void countsPerCategoryAndExtraItems() {
		// Two sets need 2 staples and 4 drink picks; D2 at 5 counts as 2 picks; the client's code is kept.
		Dataset two = order("2", "F1:1", "F2:1", "D1:2", "D2:5");
		two.getRecord(0).put("SFMUnitCode", "c-1");
		assertTrue(check(two).isSuccess());
		assertEquals("c-1", two.getRecord(3).getString("SFMUnitCode"));
		ResponseModel rm = check(order("1", "F2:1", "D1:1", "D2:1"));
		assertEquals("BOR00011", rm.getReturnCode());
		assertEquals("[双人套餐]菜品数量错误", rm.getReturnMessage());
		assertEquals("BOR00011", check(order("2", "F2:1", "D1:4")).getReturnCode());
		assertEquals("BOR00012", check(order("1", "F2:1", "D1:2", "X9:1")).getReturnCode());
		// Two sets sent without codes get a group each, so each is checked on its own.
		Dataset twice = order("1", "F2:1", "D1:2");
		twice.getRecords().addAll(3, order("1", "F1:1", "D2:4").getRecords().subList(0, 3));
		assertTrue(check(twice).isSuccess());
		// a detail not found in its set's categories adds nothing, whatever the row before it added
		Dataset unknown = order("1", "D2:2", "X9:1");
		OrderSetFoodUtils.filterReqSetFood(unknown, OrderSetFoodUtils.parseSetFoodJson(menu()));
		assertEquals("0", unknown.getRecord(2).getString("addPrice"));
	}
}
