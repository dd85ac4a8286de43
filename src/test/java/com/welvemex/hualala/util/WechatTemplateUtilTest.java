/*
 * Builds WeChat templates through the overloads of WechatTemplateUtil.buildWechatTemplate that
 * take shop JSON with a model type and subtype, a Record, or a Map. Shop parameters sit over the
 * system defaults: getParam falls back to the default title, getDefaultParam reads the default
 * alone, and toJson gives only the shop's own JSON. A model type with no templates, a null type,
 * or an empty record gives null.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import com.welvemex.hualala.util.weixin.template.WechatTemplate;
import com.welvemex.platform.data.Record;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** WeChat templates with the system defaults of applicationContext.xml. */
public class WechatTemplateUtilTest {

	@Test
	public void buildsShopTemplateOverSystemDefaults() {
		WechatTemplate t = WechatTemplateUtil.buildWechatTemplate("{\"templateID\":\"tpl-1\"}", "gift", "crmPoint");
		assertEquals("tpl-1", t.getParam("templateID"));
		// The default templateID is empty, so tpl-1 comes only from the shop JSON.
		assertEquals("", t.getDefaultParam("templateID"));
		assertEquals("积分变动提醒", t.getParam("title"));
		assertEquals("{\"templateID\":\"tpl-1\"}", t.toJson());
		// The trailing argument 30 selects a different giftAlarm title than subType 10 does in the
		// record built below.
		assertEquals("实物礼品到账提醒", WechatTemplateUtil.buildWechatTemplate(null, "gift", "giftAlarm", "30").getParam("title"));

		// the record WechatTemplateMsgUtil builds for a gift message
		Record record = Record.Builder.create();
		record.put("modelType", "gift").put("modelSubType", "giftAlarm").put("subType", "10");
		assertEquals("礼品到账提醒", WechatTemplateUtil.buildWechatTemplate(record).getParam("title"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("modelType", "gift");
		map.put("modelSubType", "crmMoney");
		// The template entry supplies the shop JSON, so its title replaces the default one for
		// crmMoney.
		map.put("template", "{\"title\":\"储值到账\"}");
		assertEquals("储值到账", WechatTemplateUtil.buildWechatTemplate(map).getParam("title"));
	}

	@Test
	public void unknownModelTypeGivesNull() {
		assertNull(WechatTemplateUtil.buildWechatTemplate(null, "order", "giftAlarm"));
		assertNull(WechatTemplateUtil.buildWechatTemplate(null, null, "crmPoint"));
		assertNull(WechatTemplateUtil.buildWechatTemplate(Record.Builder.create()));
	}
}
