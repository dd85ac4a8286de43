/*
 * Checks the static helpers of PromotoJsonToString, which read a promotion rule given as a JSON
 * string and produce a display text, a gift-voucher list and the settled figures of an order. The
 * rules use stageType "0" for a plain discount scale, "1" for "every full stageAmount" and "2" for
 * a list of tiers, and any other value yields nothing. Most checks join several result fields with
 * "|" into one string, so one assertion covers a whole result map. The helpers s, n and d turn
 * values into text, scale-free numbers and BigDecimals, and info calls getShopPromotoInfo with its
 * last three amounts at zero.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.PromotoJsonToString.*;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;

public class PromotoJsonToStringTest {

	/**
	 * Every description the tests expect ends with this suffix, so it is appended to each expected
	 * text.
	 */
	private static final String SHARE = ",该优惠不能和会员优惠共享";

	private static String s(Map<String, Object> m, String key) {
		// String.valueOf turns a missing key into "null", so an absent entry shows up in the
		// joined string instead of throwing.
		return String.valueOf(m.get(key));
	}

	/** A number without trailing zeros, so the checks do not hang on scales. */
	private static String n(Object v) {
		// Parsing the string form lets Integer, Double and BigDecimal values compare alike:
		// "40.00" gives "40" and "10.0" gives "10", and toPlainString keeps 100 from printing as
		// "1E+2".
		return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString();
	}

	private static BigDecimal d(String v) {
		return new BigDecimal(v);
	}

	/** The texts and gift list of a rule. */
	@Test
	public void promotionDescription() {
		String rule = "{\"stageType\":\"0\",\"discountScale\":0.85,\"discountScope\":\"0\",\"presentInfo\":\"可乐\","
				+ "\"voucherType\":\"1\",\"voucherNum\":1,\"voucherItemID\":\"g1\",\"voucherDesc\":\"10元券\",\"voucherValue\":10}";
		// 0.85 is printed as "8.5折" (the scale times ten), scope "0" adds the note in parentheses,
		// and the present and voucher clauses follow in that order.
		assertEquals("8.5折 (酒水除外)且赠送可乐,返1张10元券" + SHARE, getPromotionDesc(rule, "酒水除外"));
		// The voucher becomes one object built from voucherItemID, voucherDesc, voucherValue and
		// voucherType, with giftValue written as the string "10".
		assertEquals("{\"giftItemID\":\"g1\",\"giftName\":\"10元券\",\"giftValue\":\"10\",\"voucherType\":\"1\"}",
				getPromotionGiftItemIDLst(rule));
	}

	@Test
	public void descriptionRules() {
		// The note "x" does not appear because this rule has no discountScope.
		assertEquals("每满100元减免20元" + SHARE,
				getPromotionDesc("{\"stageType\":\"1\",\"stageAmount\":100,\"freeAmount\":20}", "x"));
		// Without stageAmount and freeAmount, only the present and voucher clauses are written.
		assertEquals("赠送汤,返1张券" + SHARE, getPromotionDesc(
				"{\"stageType\":\"1\",\"presentInfo\":\"汤\",\"voucherNum\":1,\"voucherItemID\":\"g\",\"voucherDesc\":\"券\"}", ""));
		// tiers: flag is not reset, a tier voucher without voucherDesc prints "null"
		assertEquals("满100元8折 (n);满200元且赠送汤,返2张null" + SHARE, getPromotionDesc(
				"{\"stageType\":\"2\",\"stage\":[{\"minAmount\":100,\"discountScale\":0.8,\"discountScope\":\"0\"},"
						+ "{\"minAmount\":200,\"presentInfo\":\"汤\",\"voucherNum\":2}]}", "n"));
		// An empty rule gives an empty text.
		assertEquals("", getPromotionDesc("", "n"));
		// An unknown stageType gives an empty text, not an exception.
		assertEquals("", getPromotionDesc("{\"stageType\":\"9\"}", "n"));
		try {
			// 0.855 has three decimals, and the call must throw ArithmeticException instead of
			// rounding.
			getPromotionDesc("{\"stageType\":\"0\",\"discountScale\":0.855}", "");
			throw new AssertionError("three decimals must throw");
		} catch (ArithmeticException expected) {
		}
		Map<String, Object> m = new HashMap<String, Object>();
		// The Integer 0 gives no note because only the string "0" counts as this scope.
		m.put("discountScope", 0);
		assertEquals("", getDiscountNote(m, "n"));
		m.put("discountScope", "0");
		assertEquals("(n)", getDiscountNote(m, "n"));
		// An empty note gives nothing even when the scope is "0".
		assertEquals("", getDiscountNote(m, ""));
		// A JSONObject is accepted as the map, and scope "1" gives no note.
		assertEquals("", getDiscountNote(JSONObject.fromObject("{\"discountScope\":\"1\"}"), "n"));
	}

	@Test
	public void giftItemRules() {
		assertEquals("", getPromotionGiftItemIDLst(""));
		// A voucherNum without voucherType and voucherItemID writes no gift.
		assertEquals("", getPromotionGiftItemIDLst("{\"stageType\":\"0\",\"voucherNum\":1}"));
		// A count of 0.5 writes no gift.
		assertEquals("", getPromotionGiftItemIDLst(
				"{\"stageType\":\"1\",\"voucherType\":\"1\",\"voucherNum\":0.5,\"voucherItemID\":\"g\",\"voucherDesc\":\"d\"}"));
		// There is one object per tier that carries a voucher, joined by commas, and each takes
		// the rule-level voucherType "3"; a tier without voucherValue gets "null".
		assertEquals("{\"giftItemID\":\"a\",\"giftName\":\"A\",\"giftValue\":\"null\",\"voucherType\":\"3\"},"
				+ "{\"giftItemID\":\"b\",\"giftName\":\"B\",\"giftValue\":\"5\",\"voucherType\":\"3\"}",
				getPromotionGiftItemIDLst("{\"stageType\":\"2\",\"voucherType\":\"3\",\"stage\":["
						+ "{\"minAmount\":1,\"voucherNum\":1,\"voucherItemID\":\"a\",\"voucherDesc\":\"A\"},"
						+ "{\"minAmount\":2,\"voucherNum\":2,\"voucherItemID\":\"b\",\"voucherDesc\":\"B\",\"voucherValue\":5}]}"));
		// a tier without a voucher writes nothing
		assertEquals("{\"giftItemID\":\"a\",\"giftName\":\"A\",\"giftValue\":\"null\",\"voucherType\":\"3\"}",
				getPromotionGiftItemIDLst("{\"stageType\":\"2\",\"voucherType\":\"3\",\"stage\":["
						+ "{\"minAmount\":1,\"voucherNum\":1,\"voucherItemID\":\"a\",\"voucherDesc\":\"A\"},{\"minAmount\":2}]}"));
	}

	/** Settling an order's promotion from the strings the caller holds. */
	@Test
	public void settlement() {
		String rule = "{\"stageType\":\"1\",\"stageAmount\":100,\"freeAmount\":20,\"voucherType\":\"1\",\"voucherItemID\":\"g1\","
				+ "\"voucherNum\":1,\"voucherValue\":5,\"voucherDesc\":\"5元券\",\"validUntilDate\":\"20301231\",\"presentInfo\":\"汤\"}";
		// 240 holds two full stages of 100, so 2 × 20 = 40 comes off and the 10 in the fifth
		// argument is added back: 240 − 40 + 10 = 210. The vouchers are counted per stage, 2 × 1 =
		// 2, with a value of 2 × 5 = 10.
		Map<String, Object> r = getShopPromotoInfoByVocher("240", "240", rule, "0", "10", "0", "0", "0", "0", "0", "0");
		assertEquals("1|210|40|汤|2|10|20301231", r.get("flag") + "|" + n(r.get("orderTotal")) + "|" + n(r.get("freeAmount")) + "|"
				+ r.get("presentInfo") + "|" + n(r.get("voucherNum")) + "|" + n(r.get("voucherValue")) + "|" + r.get("validUntilDate"));
		// gift voucher path, stageType 1 with "no voucher after a gift voucher"
		r = getShopPromotoInfoByVocher("240", "240", "{\"stageType\":\"1\",\"stageAmount\":100,\"voucherType\":\"2\"}",
				"20", "10", "0", "0", "1", "0", "0", "0");
		// The 20 in the fourth argument comes off and the 10 goes on: 240 − 20 + 10 = 230. The
		// rule has no freeAmount, so the flag stays 0 and voucherNum is empty.
		assertEquals("0|230|", r.get("flag") + "|" + n(r.get("orderTotal")) + "|" + r.get("voucherNum"));
		// With no voucher returned, the expiry date is empty.
		assertEquals("", r.get("validUntilDate"));
	}

	@Test
	public void discountAndEachStageRules() {
		String scale = "{\"stageType\":\"0\",\"discountScale\":0.8,\"discountScope\":\"%s\"}";
		// Scope "1" applies the scale to the food amount: 100 × 0.2 = 20 off, then 100 − 20 + 10
		// service = 90.
		Map<String, Object> r = info(d("100"), d("80"), d("20"), d("10"), String.format(scale, "1"));
		assertEquals("20.00|90.00|0", s(r, "discountAmount") + "|" + s(r, "orderTotal") + "|" + r.get("stage"));
		// Scope "0" applies the scale to the discountable 80 only: 80 × 0.2 = 16 off, then 100 −
		// 16 + 10 = 94.
		r = info(d("100"), d("80"), d("20"), d("10"), String.format(scale, "0"));
		assertEquals("16.00|94.00|", s(r, "discountAmount") + "|" + s(r, "orderTotal") + "|" + r.get("voucherItemID"));
		// stage 1: discounted total counted in whole stages; no stage reached, no present
		r = info(d("300"), d("200"), d("100"), d("0"),
				"{\"stageType\":\"1\",\"stageAmount\":100,\"freeAmount\":10,\"discountScale\":0.5,\"discountScope\":\"0\"}");
		// The discount comes first: 200 × 0.5 = 100 off, which leaves 300 − 100 = 200. That holds
		// two stages of 100, so 20 more comes off: 180.
		assertEquals("100.00|180.00", s(r, "discountAmount") + "|" + s(r, "orderTotal"));
		String every = "{\"stageType\":\"1\",\"stageAmount\":%s,\"freeAmount\":80,\"presentInfo\":\"汤\"}";
		r = info(d("50"), d("50"), d("0"), d("0"), String.format(every, "100"));
		// 50 does not reach one stage of 100, so nothing comes off and no present is given.
		assertEquals("50||0", n(r.get("orderTotal")) + "|" + r.get("presentInfo") + "|" + n(r.get("freeAmount")));
		r = info(d("50"), d("50"), d("0"), d("0"), String.format(every, "10"));
		// 50 holds five stages of 10, so 5 × 80 = 400 would come off; the total stops at the
		// Integer 0 instead of going negative.
		assertEquals(Integer.valueOf(0), r.get("orderTotal"));
		// The present is given once at least one stage is reached.
		assertEquals("汤", r.get("presentInfo"));
		// stage 2: the discounted total is matched again against the tiers, service added last
		String tiers = "{\"stageType\":\"2\",\"voucherType\":\"1\",\"stage\":[{\"minAmount\":100,\"freeAmount\":10,\"voucherItemID\":\"v\"},"
				+ "{\"minAmount\":200,\"discountScale\":0.9,\"discountScope\":\"1\",\"voucherItemID\":\"w\"}]}";
		// 210 reaches the 200 tier, whose scale on the food amount takes 21 off and leaves 189.
		// Matched again, 189 reaches only the 100 tier, so 10 more comes off, voucher v is chosen
		// and 5 service is added: 189 − 10 + 5 = 184.
		r = info(d("210"), d("210"), d("0"), d("5"), tiers);
		assertEquals("184.00|21.00|10.0|1|v|100.0", s(r, "orderTotal") + "|" + s(r, "discountAmount") + "|" + s(r, "freeAmount")
				+ "|" + r.get("flag") + "|" + r.get("voucherItemID") + "|" + s(r, "stagemount"));
		r = info(d("50"), d("50"), d("0"), d("5"), tiers);
		// 50 reaches no tier, so the total stays 50 without the service 5, the flag is 0 and
		// stageType is still "2".
		assertEquals("50|0|2", s(r, "orderTotal") + "|" + r.get("flag") + "|" + r.get("stageType"));
		r = info(d("50"), d("50"), d("0"), d("5"), "{\"stageType\":\"7\"}");
		// An unknown stageType leaves the total at 50 and stageType empty.
		assertEquals("50|0|", s(r, "orderTotal") + "|" + r.get("flag") + "|" + r.get("stageType"));
	}

	@Test
	public void returnVoucherRules() {
		// type 3: vouchers only for the part not paid by balance, points and gift voucher
		String three = "{\"stageType\":\"1\",\"stageAmount\":100,\"voucherType\":\"3\",\"voucherNum\":1,\"voucherValue\":5,\"voucherItemID\":\"g\",\"voucherDesc\":\"d\"}";
		// The 30 and 20 in the tenth and eleventh arguments come off first: 250 − 50 = 200, which
		// is two stages, so there are 2 vouchers worth 2 × 5 = 10.
		Map<String, Object> r = getShopPromotoInfoByVocher("250", "250", three, "0", "0", "0", "0", "0", "30", "20", "0");
		assertEquals("2|10|100|g", n(r.get("voucherNum")) + "|" + n(r.get("voucherValue")) + "|" + r.get("stagemount") + "|" + r.get("voucherItemID"));
		// type 2: no voucher once a gift voucher was used
		String two = "{\"stageType\":\"0\",\"voucherType\":\"2\",\"voucherNum\":1,\"voucherItemID\":\"g\"}";
		r = getShopPromotoInfoByVocher("50", "50", two, "0", "0", "0", "0", "0", "0", "0", "0");
		// With no gift voucher used, type 2 returns the rule's one voucher.
		assertEquals("1|g", n(r.get("voucherNum")) + "|" + r.get("voucherItemID"));
		r = getShopPromotoInfoByVocher("50", "50", two, "5", "0", "0", "0", "0", "0", "0", "0");
		// The 5 in the fourth argument counts as a gift voucher, so type 2 returns no voucher and
		// no item.
		assertEquals("0|", r.get("voucherNum") + "|" + r.get("voucherItemID"));
		// gift voucher path: type 3 paid off exactly gives a zero count; type 1 counts the full amount
		r = getShopPromotoInfoByVocher("60", "60", "{\"stageType\":\"0\",\"voucherType\":\"3\",\"voucherNum\":1,\"voucherValue\":5}",
				"10", "0", "0", "0", "1", "30", "20", "50");
		// After the 10 gift voucher, the 30 and 20 pay off the remaining 50 exactly, so no voucher
		// is counted and the total settles at 0.
		assertEquals("0|0|0", r.get("voucherNum") + "|" + r.get("voucherValue") + "|" + n(r.get("orderTotal")));
		r = getShopPromotoInfoByVocher("250", "250", three.replace("\"3\"", "\"1\""), "50", "0", "0", "0", "1", "0", "0", "0");
		// Type 1 takes only the gift voucher off: 250 − 50 = 200, which gives two vouchers.
		assertEquals("2|200", n(r.get("voucherNum")) + "|" + n(r.get("orderTotal")));
		r = getShopPromotoInfoByVocher("60", "60", "{\"stageType\":\"0\",\"voucherType\":\"5\"}", "0", "0", "0", "0", "1", "0", "0", "0");
		// A voucherType this path does not know yields the "no matching rule" message.
		assertEquals("没有匹配到促销规则", r.get("msg"));
		// card discount path: vouchers only with crmReturnGift "1"
		r = getShopPromotoInfoByVocher("340", "340", three, "0", "0", "0", "10", "3", "30", "0", "330");
		// With card discount ("3") and no crmReturnGift, the flag is 2, the message says no
		// vouchers are returned, and the total is the 330 from the last argument.
		assertEquals("2|使用了会员优惠，不进行返券|330", r.get("flag") + "|" + r.get("msg") + "|" + n(r.get("orderTotal")));
		r = getShopPromotoInfoByVocher("340", "340", three.replace("{", "{\"crmReturnGift\":\"1\","), "0", "0", "0", "10", "3", "30", "0", "330");
		// With crmReturnGift "1", the 30 comes off 330, leaving 300: three stages, three vouchers.
		assertEquals("2|3|300", r.get("flag") + "|" + n(r.get("voucherNum")) + "|" + n(r.get("orderTotal")));
		// tiers, type 3: balances come off once, so 180 less 50 still reaches the 100 tier
		String tiers = "{\"stageType\":\"2\",\"voucherType\":\"3\",\"stage\":[{\"minAmount\":100,\"voucherItemID\":\"v\"},{\"minAmount\":200,\"voucherItemID\":\"w\"}]}";
		// 180 − 30 − 20 = 130, which reaches only the 100 tier, so voucher v is chosen.
		assertEquals("v", getShopPromotoInfoByVocher("180", "180", tiers, "0", "0", "0", "0", "0", "30", "20", "0").get("voucherItemID"));
		// return-voucher-only path, type 2: no voucher once a gift voucher was used
		r = getShopPromotoInfoByVocher("50", "50", two.replace("{", "{\"voucherValue\":10,\"voucherDesc\":\"d\","), "20", "0", "0", "0", "2", "0", "0", "0");
		// Both fields are empty because the 20 gift voucher rules out a type 2 voucher.
		assertEquals("|", r.get("voucherNum") + "|" + r.get("voucherValue"));
		r = getShopPromotoInfoByVocher("40", "40", "{\"stageType\":\"2\",\"stage\":[]}", "0", "0", "0", "0", "2", "0", "0", "0");
		// An empty tier list keeps flag 2 and leaves voucherType empty.
		assertEquals("2|", r.get("flag") + "|" + r.get("voucherType"));
	}

	@Test
	public void numberHelpers() {
		// The result carries one decimal: "10" becomes 10.0.
		assertEquals("10.0", strToBigDecimal("10").toString());
		// formateData drops a zero fraction but keeps a real one, as the next line shows.
		assertEquals("8", formateData(d("8.0")));
		assertEquals("8.5", formateData(d("8.5")));
		assertEquals("8", formateData(d("8")));
		try {
			// A non-numeric string throws NumberFormatException instead of giving zero.
			strToBigDecimal("abc");
			throw new AssertionError("non-numeric must throw");
		} catch (NumberFormatException expected) {
		}
	}

	private static Map<String, Object> info(BigDecimal food, BigDecimal discountable, BigDecimal price, BigDecimal service, String rule) {
		// The three trailing amounts are fixed at zero, so only the food, discountable, price and
		// service amounts vary between calls.
		return getShopPromotoInfo(food, discountable, price, service, rule, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
	}
}
