/*
 * Checks the bullet-list usage remark that GiftDetailUtils.genGiftUsingRemark builds from a gift's
 * fields, where each line starts with a bullet and ends in CRLF. The gift helper turns
 * "name=value;..." text into a Dataset that always carries the groupName used in the closing
 * rights line.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;

import com.welvemex.platform.data.Dataset;

import org.junit.Test;

public class GiftDetailUtilsTest {

	/** A gift from "name=value;..." text. */
	private static Dataset gift(String cells) {
		Dataset ds = Dataset.Builder.create();
		ds.put("groupName", "示例餐饮集团");
		for (String kv : cells.split(";")) {
			// Only the first '=' splits a cell, so a value may itself contain '='; a cell without
			// '=' uses the whole text as both key and value.
			ds.put(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
		}
		return ds;
	}

	@Test
	public void voucherRemark() {
		// The 12-digit EGiftEffectTime 201805011030 is shown as 2018.05.01 10:30, while the
		// 8-digit 20180501 in the next test is printed as given.
		Dataset voucher = gift("giftType=10;EGiftEffectTime=201805011030;usingTimeType=2,4;isHolidaysUsing=1;moneyLimitType=1;"
				+ "moenyLimitValue=100;foodScope=1;isOfflineCanUsing=0;supportOrderType=1;shareType=0");
		assertEquals("• 本电子代金券生效时间为：2018.05.01 10:30\r\n• 本电子代金券可在午餐，晚餐时段使用\r\n• 仅限非法定节假日使用\r\n"
				+ "• 消费每满100元可使用1张（仅可打折菜品）\r\n• 本电子代金券仅用于支付线上“外卖自提”的订单\r\n"
				+ "• 本电子代金券不与其他优惠同享\r\n• 在法律允许的范围内示例餐饮集团保留对本活动的最终解释权\r\n",
				GiftDetailUtils.genGiftUsingRemark(voucher));
	}

	@Test
	public void remarkRulesByGiftType() {
		// Null and empty gifts and gift types 40 and 42 give no remark at all, not even the
		// closing line.
		assertEquals("", GiftDetailUtils.genGiftUsingRemark(null));
		assertEquals("", GiftDetailUtils.genGiftUsingRemark(Dataset.Builder.create()));
		assertEquals("", GiftDetailUtils.genGiftUsingRemark(gift("giftType=40;EGiftEffectTime=0")));
		assertEquals("", GiftDetailUtils.genGiftUsingRemark(gift("giftType=42;EGiftEffectTime=0")));
		// An EGiftEffectTime of 0 produces the line saying the voucher takes effect as soon as it
		// is received.
		assertEquals("• 本电子代金券获取时立即生效\r\n• 顾客在获取实物礼品后,商家会在核对信息无误后派送给顾客或者需要顾客到店领取\r\n"
				+ "• 在法律允许的范围内示例餐饮集团保留对本活动的最终解释权\r\n",
				GiftDetailUtils.genGiftUsingRemark(gift("giftType=30;EGiftEffectTime=0;shareType=0")));
		assertEquals("• 本电子代金券生效时间为：20180501\r\n• 仅限法定节假日使用\r\n• 消费满50元可使用1张\r\n"
				+ "• 本电子代金券可用于支付线上“订座点菜”及“外卖自提”的订单，也可在线下店内使用\r\n"
				+ "• 本电子代金券仅用于“宫保鸡丁,水煮鱼”等菜品\r\n• 两种优惠都共享\r\n"
				+ "• 在法律允许的范围内示例餐饮集团保留对本活动的最终解释权\r\n",
				GiftDetailUtils.genGiftUsingRemark(gift("giftType=20;EGiftEffectTime=20180501;isHolidaysUsing=2;moneyLimitType=2;"
						+ "moenyLimitValue=50;isOfflineCanUsing=1;shareType=3;foodNameList=宫保鸡丁,水煮鱼")));
	}
}
