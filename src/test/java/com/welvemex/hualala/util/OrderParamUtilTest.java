/*
 * Checks how OrderParamUtil builds an OrderParam from a shop's order-parameter JSON for one order
 * type and subtype, layered over the system defaults, and how the other helpers use it to decide
 * open dates and times and to format service periods and order titles. day from DateFunctionsTest
 * gives dates relative to today, so the opening checks follow the real clock. An OrderParam falls
 * back to the default value once a shop value is removed, and an optional last argument to
 * buildOrderParam replaces the close dates.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.DateFunctionsTest.day;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.welvemex.hualala.util.orderparam.OrderParam;
import com.welvemex.platform.data.Record;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

/** Order parameters with the system defaults of applicationContext.xml. */
public class OrderParamUtilTest {

	/**
	 * Type 0 with subtype 10 is the parameter set built by every call to reserve.
	 */
	private static OrderParam reserve(String shopJson) {
		return OrderParamUtil.buildOrderParam(shopJson, "0", "10");
	}

	@Test
	public void buildsShopParamsOverSystemDefaults() {
		// Values for the subtype sit under the key "10", while serviceFeatures and closeDates sit
		// at the top level.
		String shop = "{\"10\":{\"advanceTime\":\"60\"},\"serviceFeatures\":\"commonreserve_order\",\"closeDates\":\"20990101\"}";
		OrderParam op = reserve(shop);
		assertEquals("60", op.getParam("advanceTime"));
		// getDefaultParam still gives the system value 30 while getParam gives the shop's 60, so
		// removeParam below brings the default back.
		assertEquals("30", op.getDefaultParam("advanceTime"));
		assertEquals("0000,2359", op.getParam("servicePeriods"));
		assertEquals("commonreserve_order", op.getServiceFeatures());
		op.setParam("advanceTime", "90");
		assertEquals("90", op.getParam("advanceTime"));
		op.removeParam("advanceTime");
		assertEquals("30", op.getParam("advanceTime"));
		op.setOperationMode("1");
		assertEquals("1", JSON.parseObject(op.toJson()).getString("operationMode"));
		// For this type and subtype, transOrderParamJson returns JSON equal to the shop text.
		assertEquals(JSON.parseObject(shop), JSON.parseObject(OrderUtils.transOrderParamJson(shop, "0", "10")));
		// only digits, commas and hyphens override the shop's close dates
		assertEquals("20990102", OrderParamUtil.buildOrderParam(shop, "0", "10", "20990102").getCloseDates());
		assertEquals("20990101", OrderParamUtil.buildOrderParam(shop, "0", "10", "soon").getCloseDates());

		Record record = Record.Builder.create();
		record.put("orderType", "1").put("orderSubtype", "20").put("orderParamsJson", "{\"20\":{\"openDays\":\"2\"}}");
		// The Record and Map forms take orderType and orderSubtype from the entry, and an empty
		// record gives null.
		assertEquals("2", OrderParamUtil.buildOrderParam(record).getParam("openDays"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderType", "9");
		map.put("orderSubtype", "91");
		// Type 9 with subtype 91 has no shop JSON, so holidayFlag comes from the defaults.
		assertEquals("0", OrderParamUtil.buildOrderParam(map).getParam("holidayFlag"));
		assertNull(OrderParamUtil.buildOrderParam(Record.Builder.create()));
	}

	@Test
	public void unsupportedTypeAndSubtypeGiveNull() {
		// Type 0 with subtype 20, type 1 with 10 and type 2 with 10 give null, while type 3 with
		// 42 builds a parameter set.
		assertNull(OrderParamUtil.buildOrderParam(null, "0", "20"));
		assertNull(OrderParamUtil.buildOrderParam(null, "1", "10"));
		assertNull(OrderParamUtil.buildOrderParam(null, "2", "10"));
		assertNotNull(OrderParamUtil.buildOrderParam(null, "3", "42"));
	}

	@Test
	public void checksOpeningTimes() {
		// Without shop JSON the reservation defaults cover the whole day, 0000 to 2359, so each of
		// these checks passes at any time.
		OrderParam all = reserve(null);
		assertTrue(OrderParamUtil.nowInOpenTime(all));
		assertTrue(OrderParamUtil.justInOpenTime(all));
		assertTrue(OrderParamUtil.inOpenTime(all));
		assertEquals(0, OrderParamUtil.nowCompareWithOpenTime(all));
		// An order time of "0" counts as inside the opening time.
		assertTrue(OrderParamUtil.orderInOpenTime("0", all));
		assertTrue(OrderParamUtil.orderInOpenTime(day(1) + "2359", all));
		// Yesterday is outside, and a day given as a close date is outside even within the period.
		assertFalse(OrderParamUtil.orderInOpenTime(day(-1) + "1200", all));
		assertFalse(OrderParamUtil.orderInOpenTime(day(1) + "1200", OrderParamUtil.buildOrderParam(null, "0", "10", day(1))));
		// advanceTime 0 makes justInOpenTime false even though the default periods cover the whole
		// day.
		assertFalse(OrderParamUtil.justInOpenTime(reserve("{\"10\":{\"advanceTime\":\"0\"}}")));

		// The periods need not be sorted and both ends count as inside, while openDates limits
		// ordering to that one date, so tomorrow is outside.
		OrderParam meals = reserve("{\"10\":{\"servicePeriods\":\"1700,2100;1000,1400\",\"openDates\":\"" + day(2) + "\"}}");
		assertTrue(OrderParamUtil.orderInOpenTime(day(2) + "1000", meals));
		assertTrue(OrderParamUtil.orderInOpenTime(day(2) + "2100", meals));
		assertFalse(OrderParamUtil.orderInOpenTime(day(2) + "1500", meals));
		assertFalse(OrderParamUtil.orderInOpenTime(day(1) + "1200", meals));
		// A period whose end comes before its start runs past midnight, so 0100 falls inside
		// 2200-0200.
		assertTrue(OrderParamUtil.orderInOpenTime(day(1) + "0100", reserve("{\"10\":{\"servicePeriods\":\"2200,0200\"}}")));

		OrderParam lunch = reserve("{\"10\":{\"servicePeriods\":\"1000,1400\"}}");
		String hm;
		int got;
		// The loop reads the minute before and after the call and repeats if the clock moved, so
		// the expected value is computed for the same minute the method saw.
		do {
			hm = DateFunctions.now().substring(8, 12);
			got = OrderParamUtil.nowCompareWithOpenTime(lunch);
		} while (!hm.equals(DateFunctions.now().substring(8, 12)));
		// A time before 1000 gives -1, a time after 1400 gives 1, and anything between gives 0.
		assertEquals(hm.compareTo("1000") < 0 ? -1 : hm.compareTo("1400") > 0 ? 1 : 0, got);
		// several periods: from the first start to the last end
		assertEquals(0, OrderParamUtil.nowCompareWithOpenTime(reserve("{\"10\":{\"servicePeriods\":\"0000,0001;0002,2359\"}}")));

		// one open day: today closed gives false, tomorrow alone gives true without a time check
		assertFalse(OrderParamUtil.inOpenTime(OrderParamUtil.buildOrderParam("{\"10\":{\"openDays\":\"1\"}}", "0", "10", day(0))));
		assertTrue(OrderParamUtil.inOpenTime(OrderParamUtil.buildOrderParam("{\"10\":{\"openDays\":\"2\"}}", "0", "10", day(0))));

		String justEat = "{\"serviceFeatures\":\"justeat_order\",\"11\":{\"servicePeriods\":\"1000,1400\"}}";
		// isSupportJustEatOrderTime needs justeat_order among the features and a date with a time,
		// and checks the subtype 11 periods; otherwise it answers "0".
		assertEquals("1", DataUtil.isSupportJustEatOrderTime(day(1) + "1200", justEat));
		assertEquals("0", DataUtil.isSupportJustEatOrderTime(day(1) + "1500", justEat));
		assertEquals("0", DataUtil.isSupportJustEatOrderTime(day(1) + "1200", "{}"));
		assertEquals("0", DataUtil.isSupportJustEatOrderTime(day(1), justEat));
	}

	@Test
	public void listsOpenDates() {
		// Three open days count from today, and tomorrow is closed, so today and the day after
		// tomorrow remain.
		OrderParam threeDays = OrderParamUtil.buildOrderParam("{\"10\":{\"openDays\":\"3\"}}", "0", "10", day(1));
		assertEquals(day(0) + "," + day(2), OrderParamUtil.getOpenDates(threeDays));
		OrderParam spot = OrderParamUtil.buildOrderParam("{\"41\":{\"openDates\":\"" + day(4) + "," + day(2) + "\"}}", "3", "41");
		// getOpenDatesList returns the explicit openDates as a set, here day 2 and day 4.
		assertEquals(new TreeSet<String>(Arrays.asList(day(2), day(4))), OrderParamUtil.getOpenDatesList(spot));
		// Two parameter sets merge their dates in ascending order; a null set is skipped, and two
		// nulls give an empty string.
		assertEquals(day(0) + "," + day(2) + "," + day(4), OrderParamUtil.getOpenDates(threeDays, spot));
		assertEquals(day(2) + "," + day(4), OrderParamUtil.getOpenDates(null, spot));
		assertEquals("", OrderParamUtil.getOpenDates(null, null));
		// set2String joins the elements in the set's iteration order, which is sorted for a
		// TreeSet.
		assertEquals("a;b", OrderParamUtil.set2String(new TreeSet<String>(Arrays.asList("b", "a")), ";"));
	}

	@Test
	public void formatsServiceTimesAndTitles() {
		// The default periods of type 1 subtype 21 cover the whole day and are shown as 全天.
		assertEquals("全天", OrderParamUtil.formatServiceTime(OrderParamUtil.buildOrderParam(null, "1", "21").getParam("servicePeriods")));
		// The overnight period 1700,0200 is split at midnight into two ranges, listed from the
		// earliest start.
		assertEquals("00:00-02:00,17:00-23:59", OrderParamUtil.formatServiceTime("1700,0200"));
		// The extra arguments replace the hour-minute colon, the range dash and the list
		// separator, and the periods are sorted by start.
		assertEquals("10时00至14时00；17时00至21时00", OrderParamUtil.formatServiceTime("1700,2100;1000,1400", "时", "至", "；"));

		String queue = "{\"operationMode\":\"1\",\"41\":{\"fetchFoodMode\":\"0\"}}";
		String card = "{\"operationMode\":\"1\",\"41\":{\"fetchFoodMode\":\"1\"}}";
		// With operationMode 1, fetchFoodMode 0 titles by the pickup number 8 and fetchFoodMode 1
		// by the table card A3; with no fetchFoodMode, or with operationMode 0, a generic title is
		// used.
		assertEquals("下单成功！您的取餐号8号，请留意叫号，祝您用餐愉快！", OrderParamUtil.orderDetilTitle(queue, "A3", "8"));
		assertEquals("下单成功！您的台卡号A3号，请将桌立牌立于桌台，祝您用餐愉快！", OrderParamUtil.orderDetilTitle(card, "A3", "8"));
		assertEquals("下单成功！祝您用餐愉快！", OrderParamUtil.orderDetilTitle("{\"operationMode\":\"1\"}", "A3", "8"));
		assertEquals("下单成功！坐等开吃~~", OrderParamUtil.orderDetilTitle("{\"operationMode\":\"0\"}", "A3", "8"));
		assertEquals("8", OrderParamUtil.orderDetilTitleNum(queue, "A3", "8"));
		assertEquals("A3", OrderParamUtil.orderDetilTitleNum(card, "A3", "8"));
		// In card mode an empty table name gives an empty number.
		assertEquals("", OrderParamUtil.orderDetilTitleNum(card, "", "8"));

		// The merge keeps the first JSON's alipayInWechat, adds halfDownRules and isCanAddFood as
		// 0, and turns storePayment 2 into payMethod 2 inside subtype 41.
		String merged = OrderParamUtil.getMergedIsAlipayJsonObject("{\"alipayInWechat\":\"0\",\"41\":{}}", "{\"alipayInWechat\":\"1\",\"storePayment\":\"2\"}");
		assertEquals(JSON.parseObject("{\"alipayInWechat\":\"0\",\"halfDownRules\":\"0\",\"isCanAddFood\":\"0\",\"41\":{\"payMethod\":\"2\"}}"), JSON.parseObject(merged));
		assertEquals("1", OrderParamUtil.getOrderParamByKey(queue, "operationMode"));
		// A key that is not present gives an empty string rather than null.
		assertEquals("", OrderParamUtil.getOrderParamByKey(queue, "tableName"));
	}
}
