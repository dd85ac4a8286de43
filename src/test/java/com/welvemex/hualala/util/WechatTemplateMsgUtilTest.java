/*
 * Checks that WechatTemplateMsgUtil turns a gift dataset into one template-message record for the
 * wechat_sendTemplateMessageForGift service; the sent records are read back through
 * InterfaceCallBackFunctionTest.stored. Gift type 42 maps to subtype crmPoint with subType 10, and
 * it also writes giftCount 1 into the input dataset. Type 20 maps to giftAlarm with no count. A
 * zero or empty userID, an unknown gift type, or an empty createTime or groupID gives BTW00001.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;

public class WechatTemplateMsgUtilTest {

	private static List<Dataset> sent() {
		return InterfaceCallBackFunctionTest.stored("wechat_sendTemplateMessageForGift");
	}

	private static Dataset gift(String giftType, String userID) {
		return Dataset.Builder.create().put("giftType", giftType).put("userID", userID).put("groupID", "1155")
				.put("createTime", "20160101120000").put("giftName", "代金券");
	}

	@Test
	public void sendsPointGiftMessage() {
		Dataset ds = gift("42", "5001");
		ResponseModel res = WechatTemplateMsgUtil.sendWechatMsg(ds);
		assertTrue(res.isSuccess());
		assertEquals("1", ds.getString("giftCount"));
		// The newest stored dataset is the last one, and its first record is the message that was
		// sent.
		Record msg = sent().get(sent().size() - 1).getRecord(0);
		assertEquals("{\"modelType\":\"gift\",\"modelSubType\":\"crmPoint\",\"subType\":\"10\",\"groupID\":\"1155\","
				+ "\"userID\":\"5001\",\"createTime\":\"20160101120000\",\"giftName\":\"代金券\",\"giftCount\":\"1\"}",
				msg.toString());
		WechatTemplateMsgUtil.sendWechatMsg(gift("20", "5001"));
		msg = sent().get(sent().size() - 1).getRecord(0);
		assertEquals("giftAlarm", msg.getString("modelSubType"));
		assertEquals("20", msg.getString("subType"));
		assertFalse(msg.contains("giftCount"));
	}

	@Test
	public void missingParametersAnswerBTW00001WithoutSending() {
		int before = sent().size();
		Dataset noTime = gift("10", "5001");
		noTime.put("createTime", "");
		for (Dataset ds : new Dataset[] { gift("10", "0"), gift("10", ""), gift("99", "5001"), noTime,
				gift("80", "5001").put("groupID", "") }) {
			ResponseModel res = WechatTemplateMsgUtil.sendWechatMsg(ds);
			assertFalse(res.isSuccess());
			assertEquals("BTW00001", res.getReturnCode());
		}
		// The count is unchanged, so none of the five rejected inputs reached the service.
		assertEquals(before, sent().size());
	}
}
