/*
 * Builds GroupCrmParams through a groupCrmParamFactory bean fetched from the application context
 * when the class loads. The overloads that take a Record or a Map read parentType, strType and
 * crmParamsJson and pass them on to the string form.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.util.crm.GroupCrmParamFactory;
import com.welvemex.hualala.util.crm.GroupCrmParams;
import com.welvemex.platform.context.ContextBeanFactory;
import com.welvemex.platform.data.Record;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParentCardGiftDetailsParamUtil {
	private static Logger logger = LoggerFactory.getLogger(ParentCardGiftDetailsParamUtil.class.getName());

	/**
	 * Looked up once during class initialisation, so the bean must be registered before this class
	 * is first used.
	 */
	private static GroupCrmParamFactory groupCrmParamFactory = (GroupCrmParamFactory) ContextBeanFactory.getBean("groupCrmParamFactory");

	public static GroupCrmParams buildParentParam(String jsonStr, String parentType, String strType) {
		return buildParentParam(jsonStr, parentType, strType, null);
	}

	public static GroupCrmParams buildParentParam(String jsonStr, String parentType, String strType, String extra) {
		logger.info("打印groupCrmParamFactory-------------"+groupCrmParamFactory);
		return groupCrmParamFactory.newGroupCrmParam(jsonStr, parentType, strType);
	}


	public static GroupCrmParams buildParentParam(Record record){
		// A null or empty record returns null instead of parameters.
		if (null==record||record.isEmpty()) {
			return null;
		}
		String parentType = record.getString("parentType");
		String strType = record.getString("strType");
		String crmParamsJson = record.getString("crmParamsJson");
		return buildParentParam(crmParamsJson, parentType, strType);
	}

	public static GroupCrmParams buildParentParam(Map<?,?> params){
		if (null==params||params.isEmpty()) {
			return null;
		}
		// All three keys must be present and non-null, since toString is called on each value.
		String parentType = params.get("parentType").toString();
		String strType = params.get("strType").toString();
		String crmParamsJson = params.get("crmParamsJson").toString();
		return buildParentParam(crmParamsJson, parentType, strType);
	}

}
