/*
 * Builds OrderParam objects from a JSON string, a Record or a Map through the "orderParamFactory"
 * bean, and then answers whether the current time or a given order time falls within the open
 * dates and service periods held in the object's params. Every date check first merges the
 * "closeDates" param with the object's own close dates and passes the result to DateFunctions. The
 * same class formats service periods for display, picks order-detail title text from the
 * "operationMode" key and the nested "41" object of the order JSON, and fills missing order JSON
 * keys from base JSON defaults. All methods are static and share no state apart from the logger.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSONObject;
import com.welvemex.hualala.util.orderparam.OrderParam;
import com.welvemex.hualala.util.orderparam.OrderParamFactory;
import com.welvemex.platform.context.ContextBeanFactory;
import com.welvemex.platform.data.Record;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderParamUtil {
	/**
	 * Used only for the debug trace in orderInOpenTime and the info traces in the two title
	 * methods.
	 */
	private static Logger	logger	= LoggerFactory.getLogger(OrderParamUtil.class.getName());

	/**
	 * 根据订单类型和订单参数构造OrderParam类对象
	 */
	public static OrderParam buildOrderParam(String jsonStr, String orderType, String orderSubType) {
		return buildOrderParam(jsonStr, orderType, orderSubType, null);
	}

	/**
	 * Close dates are applied only when they consist solely of digits, commas and hyphens, so a
	 * value with spaces or letters is ignored. An empty string also fails the regex, because "+"
	 * needs at least one character.
	 */
	public static OrderParam buildOrderParam(String jsonStr, String orderType, String orderSubType, String closeDates) {
		// The factory is looked up by bean name on each call, and the cast fails if that bean has
		// another type.
		OrderParamFactory factory = (OrderParamFactory) ContextBeanFactory.getBean("orderParamFactory");
		OrderParam op = factory.newOrderParam(jsonStr, orderType, orderSubType);
		if( closeDates != null && closeDates.matches("^[0-9,-]+$")) {
			op.setCloseDates(closeDates);
		}
		return op;
	}

	/**
	 * A null or empty record gives null; otherwise the three named fields are passed on without
	 * close dates.
	 */
	public static OrderParam buildOrderParam(Record record) {
		if (record == null || record.isEmpty()) {
			return null;
		}
		String orderType = record.getString("orderType");
		String orderSubtype = record.getString("orderSubtype");
		String orderParamsJson = record.getString("orderParamsJson");
		return buildOrderParam(orderParamsJson, orderType, orderSubtype);

	}

	/**
	 * Values are cast to String, so a non-String value under any of the three keys throws
	 * ClassCastException.
	 */
	public static OrderParam buildOrderParam(Map<?, ?> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		String orderType = (String) params.get("orderType");
		String orderSubtype = (String) params.get("orderSubtype");
		String orderParamsJson = (String) params.get("orderParamsJson");
		return buildOrderParam(orderParamsJson, orderType, orderSubtype);
	}

	/**
	 * 是否在提前预订时间内
	 */
	public static boolean justInOpenTime(OrderParam orderParam) {
		String now = DateFunctions.now();
		String advTimeStr = orderParam.getParam("advanceTime");
		if ("20".equals(orderParam.getOrderSubType())) {
			advTimeStr = orderParam.getParam("advanceTime");
		}
		// A missing or non-numeric "advanceTime" throws NumberFormatException. Only 1 to 1439 is
		// checked; 0, negatives and 1440 or more return false.
		int adv = Integer.parseInt(advTimeStr);
		String recentOrderTime = now;
		if (adv > 0 && adv < 1440) {
			// adv is multiplied by 60 before timeAdd, so 30 becomes 1800, and the shifted time is
			// then checked as an order time.
			recentOrderTime = DateFunctions.timeAdd(now, adv * 60);
			return orderInOpenTime(recentOrderTime, orderParam);
		} else {
			return false;
		}
	}

	/**
	 * 当前时间是否在营业时间范围内
	 */
	public static boolean nowInOpenTime(OrderParam orderParam) {
		return orderInOpenTime(DateFunctions.now(), orderParam);
	}

	/**
	 * 比较当前时间与服务时间段（servicePeriods）的关系，未配置服务时间段时返回0
	 */
	public static int nowCompareWithOpenTime(OrderParam orderParam) {
		// The first eight characters of now are taken as the date and the remainder as the time of
		// day.
		String now = DateFunctions.now();
		String currentDate = now.substring(0, 8);
		String nowTime = now.substring(8);
		String servicePeriods = orderParam.getParam("servicePeriods");
		if (servicePeriods == null || servicePeriods.length() == 0) {
			return 0;
		}
		// Splits on either a comma or a semicolon, so "1100,1400;1700,2100" yields four parts,
		// with start "1100" and end "2100".
		String[] period = servicePeriods.split("[,;]");
		String endTime = "2359";
		String startTime = "0000";
		if(period.length > 0) {
			startTime = period[0];
		}
		// With a single value, the end stays "2359".
		if(period.length>1) {
			endTime = period[period.length - 1];
		}
		// Several periods are compared from the first one's start to the last one's end.
		// A period whose start is later than its end crosses midnight; only the part up to 2359 is
		// compared. For example, "2200,0200" is checked against 2200 to 2359.
		if (startTime.compareTo(endTime) <= 0) {
			return DateFunctions.dateCompare(nowTime, startTime, endTime);
		} else {
			return DateFunctions.dateCompare(nowTime, startTime, "2359");
		}
	}

	/**
	 * Empty or null inputs are dropped, and two non-empty lists are joined with a comma without
	 * removing duplicates, so "X" and "Y" give "X,Y".
	 */
	private static String mergeDates(String closeDates1, String closeDates2) {
		if (closeDates1 == null || closeDates1.length() == 0) {
			if (closeDates2 == null || closeDates2.length() <= 0) {
				return null;
			} else {
				return closeDates2;
			}
		} else {
			if (closeDates2 == null || closeDates2.length() <= 0) {
				return closeDates1;
			} else {
				return closeDates1 + "," + closeDates2;
			}
		}
	}

	/**
	 * 当前时间是否在服务时间范围内
	 */
	public static boolean inOpenTime(OrderParam orderParam) {
		String holidayFlagStr = orderParam.getParam("holidayFlag");
		String closeDatesStr = mergeDates(orderParam.getParam("closeDates"), orderParam.getCloseDates());
		String openDayStr = orderParam.getParam("openDays");
		// 当前时间段的有营业的日期，按升序排序。
		int openDays = Integer.parseInt(openDayStr);
		TreeSet<String> openDates = DateFunctions.nowPeriodDays(openDays, holidayFlagStr, orderParam
				.getParam("openDates"), closeDatesStr);
		// No open date returns false, and more than one open date returns true without checking
		// the hour. With exactly one date, the current time is checked against the service periods
		// only when that date is today; otherwise the result is true.
		if (openDates == null) {
			return false;
		}
		switch (openDates.size()) {
		case 0:
			return false;
		case 1:
			if (openDates.contains(DateFunctions.nowDate())) {
				return nowInOpenTime(orderParam);
			} else
				return true;
		default:
			return true;
		}
	}

	public static boolean orderInOpenTime(String orderTime, OrderParam orderParam) {
		// The literal "0" is accepted outright. A null value or one of eight characters or fewer
		// is treated as an order for now.
		if ("0".equals(orderTime)) {
			return true;
		}
		if (orderTime == null || orderTime.length() <= 8) {
			return nowInOpenTime(orderParam);
		} else {
			// 预订单，检查日期和时间
			String orderDate = orderTime.substring(0, 8);
			// This is a lexical comparison, so it orders dates correctly only when both strings
			// use the same fixed-width digit format as nowDate.
			if (orderDate.compareTo(DateFunctions.nowDate()) < 0) {
				return false;
			}

			String holidayFlagStr = orderParam.getParam("holidayFlag");
			String openDatesStr = orderParam.getParam("openDates");
			String closeDatesStr = mergeDates(orderParam.getParam("closeDates"), orderParam.getCloseDates());
			String openDayStr = orderParam.getParam("openDays");
			int openDays = Integer.parseInt(openDayStr);
			if (logger.isDebugEnabled()) {
				logger.debug("checking for Dates:orderDate= " + orderDate + " openDays= " + openDays + " holidayFlagStr= "
						+ holidayFlagStr + " openDatesStr= " + openDatesStr + " closeDatesStr= " + closeDatesStr);
			}
			if (!DateFunctions.dateOpen(orderDate, openDays, holidayFlagStr, openDatesStr, closeDatesStr)) {
				return false;
			} else {
				// 检查是否在营业时间内(当餐模式)
				String servicePeriods = orderParam.getParam("servicePeriods");
				if (servicePeriods == null || servicePeriods.length() == 0) {
					return false;
				}
				// Each row holds a start and an end; the first row whose range contains the
				// order's time returns true, and no match returns false.
				String[][] periods = DateFunctions.parseTimePeriods(servicePeriods, true, true);
				if (periods == null || periods.length == 0) {
					return false;
				}
				String orderHour = orderTime.substring(8);
				for (int i = 0; i < periods.length; i++) {
					if (DateFunctions.dateBetween(orderHour, periods[i][0], periods[i][1])) {
						return true;
					}

				}
				return false;
			}
		}
	}
	/**
	 * Returns the union of both parameters' open dates, sorted by the TreeSet and joined with
	 * commas. A null parameter contributes nothing, and two nulls give "".
	 */
	public static String getOpenDates(OrderParam orderParam1, OrderParam orderParam2) {
		TreeSet<String> openDates1 = getOpenDatesList(orderParam1);
		TreeSet<String> openDates2 = getOpenDatesList(orderParam2);
		if (openDates1 == null && openDates2 == null) {
			return "";
		}
		if(openDates1 == null) {
			return set2String(openDates2,",");
		}
		if(openDates2 == null) {
			return set2String(openDates1,",");
		}
		// The union is built into the first set before it is joined.
		openDates1.addAll(openDates2);
		return set2String(openDates1,",");
	}
	public static TreeSet<String> getOpenDatesList(OrderParam orderParam) {
		if (orderParam == null) {
			return null;
		}
		String holidayFlagStr = orderParam.getParam("holidayFlag");
		String openDayStr = orderParam.getParam("openDays");
		// Throws NumberFormatException when "openDays" is missing or not numeric.
		int openDays = Integer.parseInt(openDayStr);
		String openDatesStr = orderParam.getParam("openDates");
		String closeDatesStr = mergeDates(orderParam.getParam("closeDates"), orderParam.getCloseDates());
		return DateFunctions.nowPeriodDays(openDays, holidayFlagStr, openDatesStr,
				closeDatesStr);
	}
	/**
	 * Joins each element's toString in the set's iteration order, placing the delimiter only
	 * between elements. An empty set gives "", and a null element throws NullPointerException.
	 */
	public static String set2String(Set set, String delimiter) {
		StringBuffer ret = new StringBuffer();
		for(Object element : set) {
			if(ret.length() > 0) ret.append(delimiter);
			ret.append(element.toString());
		}
		return ret.toString();
	}
	public static String getOpenDates(OrderParam orderParam) {
		TreeSet<String> openDates = getOpenDatesList(orderParam);
		if (openDates == null) {
			return "";
		}else {
			return set2String(openDates, ",");
		}
	}

	public static String formatServiceTime(String servicePeriods, String hourDelimiter, String timeDelimiter,
			String periodDelimiter) {
		if (servicePeriods == null) {
			return "";
		}
		// Each period's start and end are split after their second character, so the pair
		// "1100","1400" with ":", "-" and "," becomes "11:00-14:00". A time shorter than two
		// characters makes substring throw.
		String[][] period = DateFunctions.parseTimePeriods(servicePeriods, true, true);
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < period.length; i++) {
			if (i > 0)
				ret.append(periodDelimiter);
			ret.append(period[i][0].substring(0, 2));
			ret.append(hourDelimiter);
			ret.append(period[i][0].substring(2));
			ret.append(timeDelimiter);
			ret.append(period[i][1].substring(0, 2));
			ret.append(hourDelimiter);
			ret.append(period[i][1].substring(2));
		}
		return ret.toString();
	}

	public static String formatServiceTime(String servicePeriods) {
		if (servicePeriods == null) {
			return "";
		}
		// Only this exact spelling maps to the all-day label; "0000;2359" goes through normal
		// formatting instead.
		if (servicePeriods.equals("0000,2359")) {
			return "全天";
		}
		return formatServiceTime(servicePeriods, ":", "-", ",");
	}

	/**
	 * 前台订单详情 微信公众号 首页的标题
	 */
	public static String orderDetilTitle(String orderParamsJson, String tableName, String shopOrderFlowNo) {
		// Blank JSON, a blank operationMode or any mode other than "1" gives the generic text.
		// Mode "1" with a "41" object chooses the text by fetchFoodMode: 0 uses the queue number
		// and 1 uses the table card. Any other value falls through to the final line.
		if (logger.isInfoEnabled()) {
			logger.info("[orderParamsJson:" + orderParamsJson + ",tableName:" + tableName + ",shopOrderFlowNo:"
					+ shopOrderFlowNo + "]");
		}
		if (!StringUtils.isNotBlank(orderParamsJson))
			return "下单成功！坐等开吃~~";

		// Malformed JSON throws from parseObject, since nothing here catches it.
		JSONObject jsonObject = JSONObject.parseObject(orderParamsJson);

		String operationMode = jsonObject.getString("operationMode");
		if (!StringUtils.isNotBlank(operationMode)) {
			return "下单成功！坐等开吃~~";
		}
		if ("1".equals(operationMode)) {
			JSONObject object = jsonObject.getJSONObject("41");
			if (null != object) {
				// getIntValue yields 0 when the key is absent, so a "41" object without
				// fetchFoodMode takes the queue-number branch.
				int fetchFoodMode = object.getIntValue("fetchFoodMode");
				switch (fetchFoodMode) {
				case 0:// 排队取号
					if (StringUtils.isNotBlank(shopOrderFlowNo))
						return "下单成功！您的取餐号" + shopOrderFlowNo + "号，请留意叫号，祝您用餐愉快！";
					else
						return "下单成功！请留意叫号，祝您用餐愉快！";
				case 1:// 拿台卡
					if (StringUtils.isNotBlank(tableName))
						return "下单成功！您的台卡号" + tableName + "号，请将桌立牌立于桌台，祝您用餐愉快！";
					else
						return "下单成功！请将桌立牌立于桌台，祝您用餐愉快！";

				default:
					break;
				}
			} else {
				return "下单成功！祝您用餐愉快！";
			}
		} else {
			return "下单成功！坐等开吃~~";
		}

		return "下单成功！祝您用餐愉快！";

	}

	/**
	 * 前台订单详情 微信公众号 首页的标题数字取号部分 如果数值为空，则前台不显示
	 */
	public static String orderDetilTitleNum(String orderParamsJson, String tableName, String shopOrderFlowNo) {
		// Follows the same branching as orderDetilTitle but returns only the queue number or table
		// name. It returns "" whenever the chosen value is blank or no branch applies.
		if (logger.isInfoEnabled()) {
			logger.info("[orderParamsJson:" + orderParamsJson + ",tableName:" + tableName + ",shopOrderFlowNo:"
					+ shopOrderFlowNo + "]");
		}
		if (!StringUtils.isNotBlank(orderParamsJson))
			return "";

		JSONObject jsonObject = JSONObject.parseObject(orderParamsJson);

		String operationMode = jsonObject.getString("operationMode");
		if (!StringUtils.isNotBlank(operationMode)) {
			return "";
		}
		if ("1".equals(operationMode)) {
			JSONObject object = jsonObject.getJSONObject("41");
			if (null != object) {
				int fetchFoodMode = object.getIntValue("fetchFoodMode");
				switch (fetchFoodMode) {
				case 0:// 排队取号
					if (StringUtils.isNotBlank(shopOrderFlowNo))
						return shopOrderFlowNo;
					// A blank number breaks out of the switch and reaches the final "".
					break;
				case 1:// 拿台卡
					if (StringUtils.isNotBlank(tableName))
						return tableName;
					break;
				default:
					break;
				}
			} else {
				return "";
			}
		} else {
			return "";
		}
		return "";

	}

	/**
	 * 获取合并后的是否支付宝支付json字符串
	 */
	public static String getMergedIsAlipayJsonObject(String orderJson, String baseJson) {
		// These defaults are used for any key the base JSON lacks. A key that is present overrides
		// its default even when its value is empty.
		String alipayInWechat = "1";
		String storePayment = "0";
		String halfDownRules = "0";
		String isCanAddFood = "0";
		if (!StringUtils.isEmpty(baseJson) && !StringUtils.isEmpty(baseJson.trim())) {
			JSONObject baseJsonObject = JSONObject.parseObject(baseJson);
			if (baseJsonObject.containsKey("alipayInWechat")) {
				alipayInWechat = baseJsonObject.getString("alipayInWechat");
			}
			if (baseJsonObject.containsKey("storePayment")) {
				storePayment = baseJsonObject.getString("storePayment");
			}
			if (baseJsonObject.containsKey("halfDownRules")) {
				halfDownRules = baseJsonObject.getString("halfDownRules");
			}
			if (baseJsonObject.containsKey("isCanAddFood")) {
				isCanAddFood = baseJsonObject.getString("isCanAddFood");
			}
		}
		// Values already in the order JSON always win, and base values only fill keys that are
		// absent. For example, base {"storePayment":"2"} and order {"41":{}} give payMethod "2"
		// inside "41", plus alipayInWechat "1", halfDownRules "0" and isCanAddFood "0".
		JSONObject orderJsonObject = new JSONObject();
		if (!StringUtils.isEmpty(orderJson) && !StringUtils.isEmpty(orderJson.trim())) {
			orderJsonObject = JSONObject.parseObject(orderJson);
		}
		if (!orderJsonObject.containsKey("alipayInWechat")) {
			orderJsonObject.put("alipayInWechat", alipayInWechat);
		}
		if (!orderJsonObject.containsKey("halfDownRules")) {
			orderJsonObject.put("halfDownRules", halfDownRules);
		}
		if (orderJsonObject.containsKey("41")) {
			// storePayment is copied only when "41" lacks payMethod and storePayment is not "0",
			// so the default "0" never adds payMethod.
			if ((!orderJsonObject.getJSONObject("41").containsKey("payMethod")) && !"0".equals(storePayment)) {
				orderJsonObject.getJSONObject("41").put("payMethod", storePayment);
			}
		}
		if (!orderJsonObject.containsKey("isCanAddFood")) {
			orderJsonObject.put("isCanAddFood", isCanAddFood);
		}
		return orderJsonObject.toJSONString();
	}

	/**
	 * 根据订单参数json和key获取数值
	 */
	public static String getOrderParamByKey(String orderJson, String keyName) {
		// Returns "" for blank JSON or an absent key; otherwise it returns the key's value as a
		// string.
		if (!StringUtils.isEmpty(orderJson) && !StringUtils.isEmpty(orderJson.trim())) {
			JSONObject orderJsonObject = JSONObject.parseObject(orderJson);
			if (orderJsonObject != null) {
				if (orderJsonObject.containsKey(keyName)) {
					return orderJsonObject.getString(keyName);
				}
			}
		}
		return "";
	}

}
