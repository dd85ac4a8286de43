/*
 * Holds one set of CRM parameters as two JSON layers: crmParam, the override tree keyed first by
 * second-level type, and defaultJson, a flat fallback object. getParam checks
 * crmParam[strType][key] and, failing that, defaultJson[key]; setParam and removeParam edit only
 * the override layer, and toJson serializes only that layer. The factory fills the fields through
 * setters after construction.
 */
package com.welvemex.hualala.util.crm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupCrmParamsImpl implements GroupCrmParams {
	private static Logger logger = LoggerFactory.getLogger(GroupCrmParamsImpl.class);
	
	private String parentType;
	private String defaultJSON;
	private String strType;
	private JSONObject defaultJson;
	private JSONObject crmParam;
	private org.json.JSONObject defaultJsons;

	
	public void setParentType(String parentType) {
		this.parentType = parentType;
	}
	/**
	 * @param strType the strType to set
	 */
	public void setStrType(String strType) {
		this.strType = strType;
	}
	/**
	 * @param crmParam the crmParam to set
	 */
	public void setCrmParam(JSONObject crmParam) {
		this.crmParam = crmParam;
	}
	public String getDefaultJSON() {
		return defaultJSON;
	}

	public org.json.JSONObject getDefaultJsons() {
		return defaultJsons;
	}
	/**
	 * @return the parentType
	 */
	public String getParentType() {
		return parentType;
	}
	/**
	 * @return the strType
	 */
	public String getStrType() {
		return strType;
	}

	
	/**
	 * Stores the map, converted to JSON, at crmParam[typeStr][str], creating crmParam and the
	 * typeStr object when absent and replacing any existing str entry; e.g.
	 * setParam("parent","reg",m) on an empty object gives {"parent":{"reg":m}}.
	 */
	@Override
    public void setParam(String typeStr, String str,Map<String, Object> map ) {
		if(crmParam == null){
			crmParam = new JSONObject();
		}
		
		JSONObject typeStrjson = new JSONObject();
		typeStrjson.put(str, JSON.toJSON(map));
		if(!crmParam.isEmpty() && crmParam.size() >= 0 ){
			if( crmParam.getJSONObject(typeStr)!=null){
					if(crmParam.getJSONObject(typeStr).get(str)!=null){
						JSONObject  save = (JSONObject) crmParam.get(typeStr);
						save.put(str, JSON.toJSON(map));
						logger.info("打印json数据"+crmParam.toString());
					}else{
						JSONObject  obj = (JSONObject) crmParam.get(typeStr);
						obj.put(str, JSON.toJSON(map));
					}
			}else{
				
				crmParam.put(typeStr, typeStrjson);
			} 
		}else{crmParam.put(typeStr, typeStrjson);}
		
		
	
	}
	/**
	 * Removes the key from crmParam[strType] only, so a later getParam for that key returns the
	 * default value if one exists.
	 */
	@Override
	public void removeParam(String key) {
		if(crmParam == null) {
			return ;
		}
		JSONObject jsonObject = crmParam.getJSONObject(strType);
		if(jsonObject == null) {
			return ;
		}
		jsonObject.remove(key);
	}
	
	/**
	 * Example: with strType parent, overrides {"parent":{"giftID":"7"}} and defaults
	 * {"giftID":"5"}, getParam("giftID") gives "7"; without the override, or with an empty parent
	 * object, it gives "5".
	 */
	@Override
	public String getParam(String key) {
		if(crmParam != null && !crmParam.isEmpty()) {
			JSONObject jsonObject = crmParam.getJSONObject(strType);
			if(jsonObject != null && !jsonObject.isEmpty()) {
				String value = jsonObject.getString(key);
				if(value != null) {
					return value;
				}
			}
		}
		return getDefaultParam(parentType,key);
		
	}
	
	public JSONObject getCrmParam() {
		return crmParam;
	}

	/**
	 * Null or empty defaults yield null for any key, as does a key missing from them.
	 */
	@Override
	public String getDefaultParam(String parentType,String key) {
		if(defaultJson != null && !defaultJson.isEmpty()) {
			return defaultJson.getString(key);
		}
		return null;
	}
	


	public JSONObject getDefaultJson() {
		return defaultJson;
	}
	public void setDefaultJson(JSONObject defaultJson) {
		this.defaultJson = defaultJson;
	}
	public void setDefaultJSON(JSONObject defaultJson) {
		this.defaultJson = defaultJson;
	}
	public void setDefaultJsons(org.json.JSONObject defaultJsons) {
		this.defaultJsons =defaultJsons;
		
	}
	public String setDefaultJSON(String defaultJson) {
		return defaultJson;
		
	}



	/**
	 * A null override layer serializes as "{}"; defaults never appear in the output.
	 */
	@Override
	public String toJson() {
		JSONObject json = crmParam;
	    if(this.crmParam==null){
	    	json = new JSONObject();
	    	
	    }else{
	     json = this.crmParam;
	    }
	    logger.info("打印defaultJson-----------------------"+json);
	    logger.info("打印defaultJson-----------------------"+this.defaultJson);
	    return json.toString();
	   }
}
