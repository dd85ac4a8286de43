/*
 * Builds the bulleted, human-readable usage notes for a gift record held in a Dataset, with each
 * note starting with "• " and ending with "\r\n". genGiftUsingRemark reads the record's fields in
 * a fixed order. The effective-time note comes first. Then giftType 30 gets a single pickup note,
 * while other types get a run of usage-rule notes. Every remark that gets this far ends with a
 * notice naming groupName. formatDate is its private helper that turns a 12-character timestamp
 * into dotted display form, returning null so the caller can fall back to the raw text.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
* @Description: 礼品详情备注
*/
public class GiftDetailUtils {
	/**
	 * Used only for the debug dump of the incoming gift; the isDebugEnabled check below avoids
	 * building that string when debug is off.
	 */
	private static Logger logger = LoggerFactory.getLogger(GiftDetailUtils.class.getName());

	/**
	 * @Title genGiftUsingRemark
	 * @Description  根据礼品Dataset生成礼品详情备注
	 * @param gift 礼品dataset
	 * @return String
	 */
	public static String genGiftUsingRemark(Dataset gift) {
		if (logger.isDebugEnabled()) {
			logger.debug("[ GiftDetail : " + gift + " ]");
		}
		// Null or empty input, and giftType 42 or 40, all yield "" rather than a remark holding
		// only the closing notice.
		if (gift == null || gift.isEmpty()) {
			return "";
		}
		int giftType = gift.getInt("giftType");
		// 这两种礼品类型没有备注，直接返回空字符串
		if (giftType == 42 || giftType == 40) {
			return "";
		}
		StringBuilder sb = new StringBuilder();

		// 第一条：生效时间
		if (gift.contains("EGiftEffectTime")) {
			sb.append("• ");
			// The value "0" means the voucher takes effect on receipt. Any other value is shown
			// through formatDate, or as-is when formatDate returns null because the value has
			// fewer than 12 characters.
			if ("0".equals(gift.getString("EGiftEffectTime"))) {
				sb.append("本电子代金券获取时立即生效");
			} else {
				sb.append("本电子代金券生效时间为：")
						.append(formatDate(gift.getString("EGiftEffectTime")) == null ?
								gift.getString("EGiftEffectTime")
								: formatDate(gift.getString("EGiftEffectTime")));
			}
			sb.append("\r\n");
		}

		// Type 30 gets only the delivery-or-pickup note in place of all the usage-rule notes
		// below.
		if (giftType == 30) {
			sb.append("• ");
			sb.append("顾客在获取实物礼品后,商家会在核对信息无误后派送给顾客或者需要顾客到店领取");
			sb.append("\r\n");
		} else {
			// 第二条：可使用时段
			if (!StringUtils.isEmpty(gift.getString("usingTimeType"))) {
				sb.append("• ");
				sb.append("本电子代金券可在");
				sb.append(EventDataUtils.getUsingTimeName(gift.getString("usingTimeType")));
				sb.append("时段使用\r\n");
			}

			// 第三条：节假日使用限制（仅限非法定节假日/仅限法定节假日使用）
			if ("1".equals(gift.getString("isHolidaysUsing"))) {
				sb.append("• ");
				sb.append("仅限非法定节假日使用");
				sb.append("\r\n");
			} else if ("2".equals(gift.getString("isHolidaysUsing"))) {
				sb.append("• ");
				sb.append("仅限法定节假日使用");
				sb.append("\r\n");
			}

			// 第四条：消费满指定金额（即：消费每满/满XX元可使用1张）
			if (!"0".equals(gift.getString("moneyLimitType"))) {
				sb.append("• ");
				sb.append("1".equals(gift.getString("moneyLimitType")) ? "消费每满" : "消费满")
						.append(gift.getString("moenyLimitValue")).append("元可使用1张")
						.append("1".equals(gift.getString("foodScope"))? "（仅可打折菜品）": "");
				sb.append("\r\n");
			}

			// 第五条：是否支持线下商铺使用（即：仅用于支付线上；或可用于支付线上，也可在线下使用）
			sb.append("• ");
			//0:否；1：是
			if ("0".equals(gift.getString("isOfflineCanUsing"))) {
				// This note is always written for types other than 30. isOfflineCanUsing "0" gives
				// the online-only wording and anything else adds in-store use; in both branches a
				// supportOrderType other than "0" or "1" names both order kinds.
				sb.append("本电子代金券仅用于支付线上");
				//0:订座点菜；1：外卖自提
				if ("0".equals(gift.getString("supportOrderType"))) {
					sb.append("“订座点菜”");
				} else if ("1".equals(gift.getString("supportOrderType"))) {
					sb.append("“外卖自提”");
				} else {
					sb.append("“订座点菜”及“外卖自提”");
				}
				sb.append("的订单");
			} else {
				sb.append("本电子代金券可用于支付线上");
				//0:订座点菜；1：外卖自提
				if ("0".equals(gift.getString("supportOrderType"))) {
					sb.append("“订座点菜”");
				} else if ("1".equals(gift.getString("supportOrderType"))) {
					sb.append("“外卖自提”");
				} else {
					sb.append("“订座点菜”及“外卖自提”");
				}
				sb.append("的订单，也可在线下店内使用");
			}
			sb.append("\r\n");
			//第六条：适用商品
			if (giftType == 20) {
				sb.append("• ");
				sb.append("本电子代金券仅用于“");
				sb.append(gift.getString("foodNameList"));
				sb.append("”等菜品");
				sb.append("\r\n");
			}

			//第七条：与其他优惠共享
			if ("0".equals(gift.getString("shareType"))) {
				// shareType "0" to "3" each pick one sharing note; any other value writes none.
				sb.append("• ");
				sb.append("本电子代金券不与其他优惠同享");
				sb.append("\r\n");
			} else if ("1".equals(gift.getString("shareType"))) {
				sb.append("• ");
				sb.append("与店铺线上优惠共享");
				sb.append("\r\n");
			} else if ("2".equals(gift.getString("shareType"))) {
				sb.append("• ");
				sb.append("与会员优惠共享");
				sb.append("\r\n");
			} else if ("3".equals(gift.getString("shareType"))) {
				sb.append("• ");
				sb.append("两种优惠都共享");
				sb.append("\r\n");
			}
		}
		
		// 第八条：在法律允许的范围内XXX（集团名称）保留对本活动的最终解释权
		sb.append("• ");
		// Written for every gift that reached this point, type 30 included.
		sb.append("在法律允许的范围内" + gift.getString("groupName") + "保留对本活动的最终解释权");
		sb.append("\r\n");
		return sb.toString();
	}

	/**
	 * @Title formatDate
	 * @Description  将yyyyMMddHHmm格式的日期转为yyyy.MM.dd HH:mm，不足12位时返回null
	 * @param date
	 * @return String
	 */
	private static String formatDate(String date) {
		// Only the first 12 characters are read, so longer input is cut; e.g. "ABCDEFGHIJKL"
		// becomes "ABCD.EF.GH IJ:KL".
		if ( StringUtils.isEmpty(date) || date.length() < 12 ) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(date.substring(0, 4)).append(".")
		.append(date.substring(4, 6)).append(".")
		.append(date.substring(6, 8)).append(" ")
		.append(date.substring(8, 10)).append(":")
		.append(date.subSequence(10, 12));
		
		return sb.toString();
	}

}
