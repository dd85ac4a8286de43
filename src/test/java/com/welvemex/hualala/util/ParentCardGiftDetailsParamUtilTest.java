/*
 * Checks buildParentParam, which puts the values from a CRM params JSON string over system
 * defaults in a GroupCrmParams. The values are read from the JSON object named by the str type.
 * One overload takes the JSON, a parent type and a str type directly. Others read parentType,
 * strType and crmParamsJson from a Record or a Map.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.welvemex.hualala.util.crm.GroupCrmParams;
import com.welvemex.platform.data.Record;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** CRM parent-card gift parameters with the system defaults of applicationContext.xml. */
public class ParentCardGiftDetailsParamUtilTest {

	@Test
	public void buildsShopParamsOverSystemDefaults() {
		GroupCrmParams p = ParentCardGiftDetailsParamUtil.buildParentParam("{\"parent\":{\"giftName\":\"咖啡券\"}}", "save", "parent", "x");
		assertEquals("咖啡券", p.getParam("giftName"));
		// The system default for the save type is empty, so the value read is the shop's own.
		assertEquals("", p.getDefaultParam("save", "giftName"));
		assertEquals("0", p.getParam("pointRate"));
		p.removeParam("giftName");
		// Removing a shop value makes getParam fall back to the default, not to null.
		assertEquals("", p.getParam("giftName"));
		Map<String, Object> gift = Collections.<String, Object>singletonMap("giftID", "7");
		p.setParam("parent", "giftCount", gift);
		// A map passed to setParam is stored as JSON. It can be read back through getParam and
		// also appears nested under the str type in toJson.
		assertEquals("7", JSON.parseObject(p.getParam("giftCount")).getString("giftID"));
		assertEquals("7", JSON.parseObject(p.toJson()).getJSONObject("parent").getJSONObject("giftCount").getString("giftID"));

		Record record = Record.Builder.create();
		record.put("parentType", "pay").put("strType", "grandParent").put("crmParamsJson", "{\"grandParent\":{\"giftCount\":\"2\"}}");
		assertEquals("2", ParentCardGiftDetailsParamUtil.buildParentParam(record).getParam("giftCount"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("parentType", "reg");
		map.put("strType", "grandParent");
		map.put("crmParamsJson", "{\"parent\":{\"giftCount\":\"3\"}}");
		// The JSON holds a value only under "parent" while strType names grandParent, so the
		// default "0" comes back.
		assertEquals("0", ParentCardGiftDetailsParamUtil.buildParentParam(map).getParam("giftCount"));
	}

	@Test
	public void unsupportedTypesGiveNull() {
		// An unsupported str type, an unsupported parent type or a record with no fields each give
		// null, with no exception.
		assertNull(ParentCardGiftDetailsParamUtil.buildParentParam(null, "reg", "child"));
		assertNull(ParentCardGiftDetailsParamUtil.buildParentParam(null, "gift", "parent"));
		assertNull(ParentCardGiftDetailsParamUtil.buildParentParam(Record.Builder.create()));
	}
}
