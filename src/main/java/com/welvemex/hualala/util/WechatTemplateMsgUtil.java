/*
 * Builds a gift notification record from a dataset and sends it to the
 * wechat_sendTemplateMessageForGift service. The giftType picks the template subtype, the user,
 * group and time fields are copied, and optional gift fields are added only when present.
 * Validation runs after the record is built, and a failure returns an error response without
 * calling the service.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.commons.StringUtils;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;

/**
 * 发送微信消息工具类
 * 
 * 
 */
public class WechatTemplateMsgUtil {

	public static ResponseModel sendWechatMsg(Dataset dataset){
		
		String modelSubType = "";
		String subType = "";
		String groupID = "";
		String userID = "";
		String createTime = "";
		
		// 根据giftType确定模板子类型
		String giftType = dataset.getString("giftType");
		
		// Types 10, 20 and 30 map to giftAlarm with a matching subtype; 42 and 40 map to the point
		// and money templates with subtype 10; 80 maps to crmCustomer. Any other type leaves both
		// fields empty and is rejected below.
		if("10".equals(giftType)){
			modelSubType = "giftAlarm";
			subType = "10";
		}else if("20".equals(giftType)){
			modelSubType = "giftAlarm";
			subType = "20";
		}else if("30".equals(giftType)){
			modelSubType = "giftAlarm";
			subType = "30";
		}else if("42".equals(giftType)){
			modelSubType = "crmPoint";
			subType = "10";
			// The default count of 1 is written into the caller's dataset, so the caller still
			// sees it after the call.
			if(!dataset.contains("giftCount")){
				dataset.put("giftCount", "1");
			}
		}else if("40".equals(giftType)){
			modelSubType = "crmMoney";
			subType = "10";
			if(!dataset.contains("giftCount")){
				dataset.put("giftCount", "1");
			}
		}else if("80".equals(giftType)){
			modelSubType = "crmCustomer";
			subType = "10";
		}
		if(dataset.contains("userID") && !StringUtils.isEmpty(dataset.getString("userID"))){
			userID = dataset.getString("userID");
		}
		if(dataset.contains("groupID")){
			groupID = dataset.getString("groupID");
		}
		createTime = dataset.getString("createTime");
		
		Record record = Record.Builder.create();
		record.put("modelType", "gift");
		record.put("modelSubType", modelSubType);
		record.put("subType", subType);
		record.put("groupID", groupID);
		record.put("userID", userID);
		record.put("createTime", createTime);
		if(dataset.contains("giftName")){
			record.put("giftName",  dataset.getString("giftName"));
		}
		if(dataset.contains("giftCount")){
			record.put("giftCount",  dataset.getString("giftCount"));
		}
		if(dataset.contains("effectTime")){
			record.put("effectTime",  dataset.getString("effectTime"));
		}
		if(dataset.contains("sendMethod")){
			record.put("sendMethod",  dataset.getString("sendMethod"));
		}
		if(dataset.contains("toMobile")){
			record.put("toMobile",  dataset.getString("toMobile"));
		}
		if(dataset.contains("SMSContent")){
			record.put("SMSContent",  dataset.getString("SMSContent"));
		}
		
		// A userID of "0" counts as missing, and so does an empty groupID when the key was absent.
		if(StringUtils.isEmpty(modelSubType) || StringUtils.isEmpty(subType) || StringUtils.isEmpty(groupID) || StringUtils.isEmpty(userID) || "0".equals(userID) || StringUtils.isEmpty(createTime)){
			return ResponseModel.Builder.error("BTW00001", "缺少参数：modelSubType or subType or groupID or userID or createTime");
		}
		
		return ServiceClientFactory.getServiceClient().doReqRes("wechat_sendTemplateMessageForGift", Dataset.Builder.create().add(record));
	}
}
