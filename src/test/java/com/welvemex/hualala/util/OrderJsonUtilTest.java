/*
 * Checks how OrderJsonUtil turns an order record, its food rows and its payment rows into the map,
 * the JSON text and the MD5 signature sent for an order. The fixtures build a paid dine-in order
 * and two foods that tests adjust with put before each call. The tests trace the amount
 * arithmetic, which rows are discounted or filtered by batch, how payment types are merged and
 * labelled, and how an add message changes what is sent. The expected signature inputs show the
 * order in which orderToSign concatenates fields.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

public class OrderJsonUtilTest {

	/**
	 * Takes alternating key and value arguments: an odd count makes kv[i + 1] throw, and each key
	 * must be a String.
	 */
	static Record rec(Object... kv) {
		Record r = Record.Builder.create();
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	/** A paid dine-in order: 60 of food, 2 packaging, 5 free, 10 discount. */
	static Record order() {
		return rec("orderID", "1001", "orderKey", "OK1001", "userKey", "U1", "cardKey", "0", "pointBalance", "10",
				"moneyBalance", "30", "orderTotal", "100", "isAlreadyPaid", "1", "orderSubtype", "0", "tableName", "A3",
				"discountScale", "0.8", "discountScope", "0", "isVIPPrice", "0", "orderTime", "201803011230",
				"takeoutPackagingAmount", "2", "serviceAmount", "0", "paidAmount", "0", "foodAmount", "60",
				"freeAmount", "5", "discountAmount", "10", "payMethod", "1", "batchNo", "1");
	}

	/**
	 * vipPrice is set to the original price, so VIP pricing changes nothing unless a test
	 * overrides it.
	 */
	static Record food(String name, String price, String orig, String amount, String isDiscount, String batchNo) {
		return rec("foodName", name, "foodOrigPrice", orig, "foodPrice", price, "vipPrice", orig, "isSetFood", "0",
				"isSFDetail", "0", "isDiscount", isDiscount, "foodAmount", amount, "batchNo", batchNo);
	}

	static Record pay(String payType, String transType, String amount) {
		return rec("payType", payType, "transType", transType, "payAmount", amount, "payRemark", "商家券");
	}

	static List<Record> foods() {
		return new ArrayList<Record>(Arrays.asList(food("宫保鸡丁", "25", "25", "2", "1", "1"),
				food("米饭", "0", "10", "1", "0", "1")));
	}

	/**
	 * Types 20 and 21 with transType 10 add up to 15.5, type 31 is a 20 voucher, and the transType
	 * 20 row of 9 is the one the tests expect to be left out.
	 */
	static List<Record> pays() {
		return new ArrayList<Record>(Arrays.asList(pay("20", "10", "10"), pay("21", "10", "5.5"),
				pay("31", "10", "20"), pay("40", "20", "9")));
	}

	@Test
	public void paidOrderGivesJsonAndSignature() {
		Map<String, Object> pDs = new HashMap<String, Object>();
		pDs.put("channelName", "微信");
		// Receivable 47 is food 60 plus packaging 2, less free 5 and discount 10; since
		// isAlreadyPaid is 1, the prepayment equals it.
		JSONObject json = JSON.parseObject(OrderJsonUtil.orderToJson(order(), foods(), null, pays(), pDs));
		assertEquals("微信", json.getString("channelName"));
		// The 12-digit orderTime gains 00 seconds.
		assertEquals("20180301123000", json.getString("orderTime"));
		assertEquals("60", json.getString("userInvoiceAmount"));
		assertEquals("60", json.getString("foodAmount"));
		assertEquals("47", json.getString("receivableAmount"));
		assertEquals("47", json.getString("prepaymentAmount"));
		assertEquals("", json.getString("shopOrderKey"));
		// The discounted dish at 25 times scale 0.8 gives payPrice 20; rice has foodPrice 0, so
		// its original 10 is used for both prices and it is not discounted.
		assertEquals("宫保鸡丁,2,25,20,1;米饭,1,10,10,0;",
				pick(json.getJSONArray("foodLst"), "foodName", "number", "price", "payPrice", "isDiscount"));
		// 20 and 21 merge; 31 keeps its remark; the transType 20 row is left out.
		assertEquals("哗啦啦,余额支付,15.5,;代金券,电子代金券,20,商家券;",
				pick(json.getJSONArray("payLst"), "payName", "payDetailName", "payAmount", "payRemark"));

		// foodAmount, foods, isAlreadyPaid, orderKey, pays, prepayment, receivable, shopOrderKey, table, user
		assertEquals(DigestUtils.md5Hex("60宫保鸡丁2米饭11OK1001哗啦啦15.5代金券20" + "4747A3U1"),
				OrderJsonUtil.orderToSign(order(), foods(), null, pays(), pDs));

		// The one-argument form has no rows and uses the default channel name, so foodAmount is 0
		// instead of the order's 60.
		json = JSON.parseObject(OrderJsonUtil.orderToJson(order()));
		assertEquals("哗啦啦", json.getString("channelName"));
		assertEquals("0", json.getString("foodAmount"));
		assertEquals(0, json.getJSONArray("foodLst").size());
		assertEquals(0, json.getJSONArray("payLst").size());
	}

	/** The given fields of each entry, "a,b;a,b". */
	static String pick(Object list, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (Object o : (List<?>) list) {
			for (int i = 0; i < keys.length; i++) {
				// Each entry is cast to Map, so entries of any other type throw
				// ClassCastException, and a missing key appends "null".
				sb.append(((Map<?, ?>) o).get(keys[i])).append(i < keys.length - 1 ? "," : ";");
			}
		}
		return sb.toString();
	}

	/**
	 * The key must hold a List; a missing key makes size() throw NullPointerException.
	 */
	static int size(Map<String, Object> m, String key) {
		return ((List<?>) m.get(key)).size();
	}

	@Test
	public void detailRowsFollowBatchAndDiscountRules() {
		// discountScope "1.0" is reported as discountRange "1".
		Record o = order().put("discountScope", "1.0");
		Record setDetail = food("套餐汤", "12", "12", "1", "0", "1").put("isSetFood", "1").put("isSFDetail", "1");
		List<Record> rows = Arrays.asList(food("鱼", "30", "30", "1", "0", "1"), setDetail,
				food("退菜", "50", "50", "0", "1", "1"), food("上批", "8", "8", "1", "1", "0"),
				food("饮料", "9", "9", "2", "0", "1").put("payPrice", "7"));
		// Only the fish, the set-meal detail and the drink reach foodLst, so the zero-amount row
		// and the batch 0 row are left out; the drink's own payPrice 7 times 0.8 gives 5.6 and is
		// reported as discounted.
		Map<String, Object> m = OrderJsonUtil.orderToMap(o, rows, null, null, new HashMap<String, Object>());
		assertEquals("1", m.get("discountRange"));
		// Range 1 discounts every row except set-meal details; payPrice wins over price.
		assertEquals("鱼,24,1;套餐汤,12,0;饮料,5.6,1;",
				pick(m.get("foodLst"), "foodName", "payPrice", "isDiscount"));
		assertEquals("60", m.get("foodAmount"));

		// An add message on a paid order paid by payMethod 2 sends every row in allFoodLst only.
		Map<String, Object> add = new HashMap<String, Object>();
		add.put("addmsg", "1");
		// With payMethod 2 and addmsg 1, foodLst is empty and allFoodLst holds four of the five
		// rows given.
		m = OrderJsonUtil.orderToMap(order().put("payMethod", "2"), rows, null, null, add);
		assertEquals(0, size(m, "foodLst"));
		assertEquals(4, size(m, "allFoodLst"));
		assertEquals("60", m.get("foodAmount"));
		// The signature then has no food or payment part: 60, isAlreadyPaid 1, the order key,
		// prepayment and receivable 47, table A3 and user U1.
		assertEquals(DigestUtils.md5Hex("601OK10014747A3U1"),
				OrderJsonUtil.orderToSign(order().put("payMethod", "2"), rows, null, null, add));
	}

	@Test
	public void amountsFollowShopPreTypeVipPriceAndPaidState() {
		// shopPreType 3 brings in the VIP settings, while isAlreadyPaid 0 with subtype 41 makes
		// this an unpaid order.
		Record o = order().put("shopPreType", "3").put("vipDiscountRate", "0.9").put("vipDiscountRange", "1")
				.put("cardDiscountAmount", "20").put("isVIPPrice", "1").put("foodAmount", "100")
				.put("vipFoodAmount", "85").put("serviceAmount", "10").put("isAlreadyPaid", "0")
				.put("orderSubtype", "41");
		List<Record> rows = Arrays.asList(food("牛排", "30", "30", "1", "0", "1").put("vipPrice", "25"));
		Map<String, Object> m = OrderJsonUtil.orderToMap(o, rows, null, pays(), new HashMap<String, Object>());
		assertEquals("0.9", m.get("discountRate"));
		// The VIP promotion is foodAmount 100 less vipFoodAmount 85.
		assertEquals("15", m.get("vipPricePromotionAmount"));
		assertEquals("5", m.get("discountAmount"));
		// Receivable 87 is food 100 plus packaging 2 and service 10, less free 5, the VIP
		// promotion 15 and the discount 5; unpaid, the prepayment is 0.
		assertEquals("87", m.get("receivableAmount"));
		assertEquals("0", m.get("prepaymentAmount"));
		// The row's vipPrice 25 times the rate 0.9 gives 22.5, and payLst is empty although four
		// payment rows were passed.
		assertEquals("22.5;", pick(m.get("foodLst"), "payPrice"));
		assertEquals(0, size(m, "payLst"));

		// An add message hides discount and free amounts of an unpaid subtype-41 order.
		Map<String, Object> add = new HashMap<String, Object>();
		add.put("addmsg", "1");
		m = OrderJsonUtil.orderToMap(o, rows, null, pays(), add);
		assertEquals("0", m.get("discountAmount"));
		assertEquals("0", m.get("freeAmount"));
		// receivableAmount stays 87 even though the discount and free amounts shown drop to 0.
		assertEquals("87", m.get("receivableAmount"));
	}

	@Test
	public void datasetOrderUsesMessageFormatsVariantLabelsAndBatchFilter() {
		Dataset orderInfo = new Dataset();
		orderInfo.putAll(order().toMap());
		orderInfo.put("cardKey", "C9").put("userID", "77").put("orderSubtype", "20")
				.put("orderParamsJson", "{\"20\":{\"autoCheckOrderFlag\":\"1\"}}")
				.put("thirdPartyCode", "50").put("thirdPartyAccount", "shop-own-wx");
		orderInfo.addRecords(foods());
		orderInfo.addRecord(food("上批", "8", "8", "1", "1", "0"));
		Dataset payInfo = new Dataset().put("cardTransID", "T1");
		payInfo.addRecords(Arrays.asList(pay("50", "10", "12.5"), pay("31", "10", "20")));
		Map<String, Object> pDs = new HashMap<String, Object>();
		pDs.put("batchNo", "1");

		// The Dataset form returns decimal strings: food 60.00 sums only the batch 1 rows, because
		// the request carries batchNo 1, and the card transaction id comes from payInfo.
		Map<String, Object> m = OrderJsonUtil.orderToMap(orderInfo, payInfo, pDs);
		assertEquals("47.0", m.get("receivableAmount"));
		assertEquals("60.00", m.get("foodAmount"));
		assertEquals("T1", m.get("userCardTransID"));
		assertEquals("77", m.get("userID"));
		// autoCheckOrderFlag is read from the entry for subtype 20 in orderParamsJson.
		assertEquals("1", m.get("autoCheckOrderFlag"));
		assertEquals("宫保鸡丁,25.0,25.0,20,2;米饭,10.0,10.0,10,1;",
				pick(m.get("foodLst"), "foodName", "originalPrice", "price", "payPrice", "number"));
		// A shop's own account gives the "_1" labels; 31 with a card key counts as a card voucher.
		assertEquals("手机支付,微信,12.5,;会员卡,代金券,20,;",
				pick(m.get("payLst"), "payName", "payDetailName", "payAmount", "payRemark"));

		// Without batchNo in the request every row counts.
		m = OrderJsonUtil.orderToMap(orderInfo, payInfo, new HashMap<String, Object>());
		// The batch 0 row adds its 8, so foodAmount becomes 68.00.
		assertEquals(3, size(m, "foodLst"));
		assertEquals("68.00", m.get("foodAmount"));

		// Add message, paid by payMethod 2: only rows of the current batch above 0 are sent.
		pDs.put("addmsg", "1");
		// A third-party account that is not the shop's own switches type 50 to the other labels,
		// and type 31 with card key C9 stays a card voucher.
		orderInfo.put("payMethod", "2").put("thirdPartyAccount", "hualala-wx");
		m = OrderJsonUtil.orderToMap(orderInfo, payInfo, pDs);
		// foodLst keeps two of the three rows while allFoodLst keeps all three.
		assertEquals(2, size(m, "foodLst"));
		assertEquals(3, size(m, "allFoodLst"));
		assertEquals("哗啦啦,第三方支付;会员卡,代金券;", pick(m.get("payLst"), "payName", "payDetailName"));
	}
}
