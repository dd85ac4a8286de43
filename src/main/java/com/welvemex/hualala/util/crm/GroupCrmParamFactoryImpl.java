/*
 * Builds GroupCrmParamsImpl objects from one shared default JSON tree plus per-call override JSON.
 * setDefaultJson must run before newGroupCrmParam, since every creation reads the parsed
 * defaultJson. Each new object gets the default subtree for its two type names as its fallback,
 * the parsed override JSON as its own parameters, and both type names for later lookups.
 */
package com.welvemex.hualala.util.crm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupCrmParamFactoryImpl implements GroupCrmParamFactory {
	private static Logger logger = LoggerFactory.getLogger(GroupCrmParamFactoryImpl.class);
	private String defaultJsonStr;
	/**
	 * Keeps the raw string for getDefaultJsonStr and parses it once; an empty or null string
	 * leaves defaultJson null.
	 */
	public void setDefaultJson(String jsonStr) {
		this.defaultJsonStr = jsonStr;
		
		this.defaultJson= StringUtils.isEmpty(jsonStr) ? null : JSON
				.parseObject(jsonStr);
		
		
	}
	public JSONObject defaultJson;
	
	public String getDefaultJsonStr() {
		return defaultJsonStr;
	}

	@Override
	public GroupCrmParams newGroupCrmParam(String jsonStr,
			String parentType, String strType) {
		// Only reg, save or pay paired with parent or grandParent passes these checks; any other
		// pair, including null, returns null.
		if(!GroupCrmParamConstants.TYPE_REG.equals(parentType) &&
				!GroupCrmParamConstants.TYPE_SAVE.equals(parentType) &&
				!GroupCrmParamConstants.TYPE_PAY.equals(parentType)) {
			return null;
		}
		if(GroupCrmParamConstants.TYPE_REG.equals(parentType) &&
				!GroupCrmParamConstants.TYPE_PARENT.equals(strType) &&
				!GroupCrmParamConstants.TYPE_GRANDPARENT.equals(strType)) {
			return null;
		}
		if(GroupCrmParamConstants.TYPE_SAVE.equals(parentType) &&
				!GroupCrmParamConstants.TYPE_PARENT.equals(strType) &&
				!GroupCrmParamConstants.TYPE_GRANDPARENT.equals(strType)) {
			return null;
		}
		if(GroupCrmParamConstants.TYPE_PAY.equals(parentType) &&
				!GroupCrmParamConstants.TYPE_PARENT.equals(strType) &&
				!GroupCrmParamConstants.TYPE_GRANDPARENT.equals(strType)) {
			return null;
		}
		
	
		GroupCrmParamsImpl crmParams = new GroupCrmParamsImpl();
		if(GroupCrmParamConstants.TYPE_REG.equals(parentType) ||GroupCrmParamConstants.TYPE_SAVE.equals(parentType) ||GroupCrmParamConstants.TYPE_PAY.equals(parentType)){
			// Defaults nest two levels deep, e.g. {"pay":{"parent":{...}}} with pay and parent
			// hands the inner object to the params as its fallback.
			crmParams.setDefaultJson(defaultJson.getJSONObject(parentType).getJSONObject(strType));
		}else{
			crmParams.setDefaultJson(defaultJson.getJSONObject(parentType));
		}
		
			crmParams.setCrmParam(StringUtils.isEmpty(jsonStr) ? null : JSON
					.parseObject(jsonStr));
			logger.info("打印util------------"+crmParams.toString());	
			crmParams.setParentType(parentType);
			crmParams.setStrType(strType);
		
		return crmParams;
	}

}
