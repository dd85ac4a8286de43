/*
 * Checks OrderFoodFilterUtils on set meals within an order. doFilteRequest expands a set-meal
 * row's setFoodDetailJson into detail rows placed after it. doFilteResponse folds a reply's detail
 * rows back into their parent's JSON, keeping only the picked items with their amounts. Rows are
 * compared through marks, a compact string of the flags each row carries, and the folded JSON
 * through picks. The set meal and the row builders come from OrderSetFoodUtilsTest.
 */
package com.welvemex.hualala.util.filters;

import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.SET_JSON;
import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.row;
import static com.welvemex.hualala.util.setfood.OrderSetFoodUtilsTest.rows;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OrderFoodFilterUtilsTest {

	/** Each row as foodUnitID/isSetFood/isSFDetail/parentFoodUnitID/SFMUnitCode. */
	private static String marks(Dataset ds) {
		// Rows are separated by spaces, and the final trim drops the trailing one, so an empty
		// last field shows as a trailing slash.
		StringBuilder sb = new StringBuilder();
		for (Record rd : ds.getRecords()) {
			sb.append(rd.getString("foodUnitID")).append('/').append(rd.getString("isSetFood")).append('/')
					.append(rd.getString("isSFDetail")).append('/').append(rd.getString("parentFoodUnitID")).append('/')
					.append(rd.getString("SFMUnitCode")).append(' ');
		}
		return sb.toString().trim();
	}

	/** The picks of a set-meal JSON as "category(chooseCount):unitKey*foodAmount ...". */
	private static String picks(String json) {
		StringBuilder sb = new StringBuilder();
		// The category order follows foodLst and the item order follows items, so the expected
		// strings depend on the order in the JSON.
		for (Object cate : JSON.parseObject(json).getJSONArray("foodLst")) {
			JSONObject c = (JSONObject) cate;
			sb.append(c.getString("foodCategoryName")).append('(').append(c.getString("chooseCount")).append("):");
			for (Object item : c.getJSONArray("items")) {
				sb.append(((JSONObject) item).getString("unitKey")).append('*').append(((JSONObject) item).getString("foodAmount")).append(' ');
			}
		}
		return sb.toString().trim();
	}

	@Test
	public void expandsASetMealAndCollapsesTheReply() {
		Dataset ds = rows("foodUnitID=S1,foodName=双人套餐,foodAmount=1", "foodUnitID=N1,foodName=拉面,foodAmount=1");
		ds.getRecord(0).put("setFoodDetailJson", SET_JSON);
		OrderFoodFilterUtils.doFilteRequest(ds);
		// Each of the four set items becomes a detail row flagged 1/1, with S1 as both parent and
		// SFMUnitCode. The set row itself is marked 1/0, and the plain row N1 stays last with 0
		// flags.
		assertEquals("S1/1/0/0/ F1/1/1/S1/S1 F2/1/1/S1/S1 D1/1/1/S1/S1 D2/1/1/S1/S1 N1/0/0/0/", marks(ds));
		// Record 2 is the F2 detail row, which takes its foodName from the matching item in the
		// JSON.
		assertEquals("鸡排饭", ds.getRecord(2).getString("foodName"));

		// The reply holds the picks: F1 not chosen, two orange juices.
		List<Record> reply = new ArrayList<Record>(ds.getRecords());
		// Removing record 1 takes out F1, the staple that was not picked; the amounts set below
		// are the picks for F2, D1 and D2.
		reply.remove(1);
		ds.clearRecord();
		ds.addAll(reply);
		ds.getRecord(1).put("foodAmount", "1");
		ds.getRecord(2).put("foodAmount", "1");
		ds.getRecord(3).put("foodAmount", "2");
		// The detail rows leave the dataset, and each category keeps only the items that had a
		// row, each with that row's foodAmount.
		OrderFoodFilterUtils.doFilteResponse(ds);
		assertEquals("S1/1/0/0/ N1/0/0/0/", marks(ds));
		// chooseCount stays as written in the JSON, 1 and 2, and is not recomputed from the picked
		// amounts.
		assertEquals("主食(1):F2*1 饮品(2):D1*1 D2*2", picks(ds.getRecord(0).getString("setFoodDetailJson")));
	}

	@Test
	public void plainRowsEmptySetsAndGroupEnds() {
		Dataset req = rows("foodUnitID=N1,setFoodDetailJson=", "foodUnitID=S3,setFoodDetailJson={}");
		// An empty setFoodDetailJson leaves N1 a plain row, while {} still marks S3 as a set meal,
		// only without detail rows.
		assertEquals("N1/0/0/0/ S3/1/0/0/", marks(OrderFoodFilterUtils.doFilteRequest(req)));

		// A second parent closes the first group; the last group is closed at the end; a detail
		// of no open parent is dropped; categories left without picks are dropped.
		Dataset reply = rows("foodUnitID=S1,isSetFood=1,isSFDetail=0", "foodUnitID=D1,isSetFood=1,isSFDetail=1,SFMUnitCode=S1,foodAmount=2",
				"foodUnitID=S3,isSetFood=1,isSFDetail=0", "foodUnitID=F1,isSetFood=1,isSFDetail=1,SFMUnitCode=S3,foodAmount=1",
				"foodUnitID=D2,isSetFood=1,isSFDetail=1,SFMUnitCode=S1,foodAmount=2");
		reply.getRecord(0).put("setFoodDetailJson", SET_JSON);
		reply.getRecord(2).put("setFoodDetailJson", SET_JSON);
		// Trace: S1 opens a group that takes D1. S3 closes it and opens its own group, which takes
		// F1. D2 names S1, which is no longer open, so it is dropped. S3's group is closed at the
		// end.
		OrderFoodFilterUtils.doFilteResponse(reply);
		assertEquals(2, reply.getRecordSize());
		// S1 keeps only its drinks category, since its staple category has no pick; S3 keeps only
		// its staple category.
		assertEquals("饮品(2):D1*2", picks(reply.getRecord(0).getString("setFoodDetailJson")));
		assertEquals("主食(1):F1*1", picks(reply.getRecord(1).getString("setFoodDetailJson")));
	}
}
