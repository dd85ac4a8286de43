package com.welvemex.hualala.util.orderparam;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds order parameters as two-level JSON, keyed first by order subtype and then by parameter
 * name, with the shop's values layered over system defaults. getParam reads the shop object for
 * the current subtype and falls back to getDefaultParam; setParam and removeParam change only the
 * shop object. serviceFeatures and closeDates are read from the top level of the shop JSON when it
 * is set, and toJson writes them, with operationMode, back into that object.
 */
public class OrderParamImpl implements OrderParam{
	private static Logger logger = LoggerFactory.getLogger(OrderParamImpl.class);
    private String orderType;
    private String orderSubType;
    private JSONObject defaultJson;
    private JSONObject shopOrderParam;
    private String serviceFeatures;//服务模式
    private String closeDates;//打烊日期
    private String operationMode;//经营模式
    @Override
    public String getOrderType() {
        return orderType;
    }

    @Override
    public String getOrderSubType() {
        return orderSubType;
    }

    @Override
    public void setParam(String key, String value) {
        // Missing shop or subtype objects are created on demand, so the first setParam on an empty
        // instance yields {subtype:{key:value}}.
        if (null == shopOrderParam) {
            shopOrderParam = new JSONObject();
        }
        JSONObject jsonObject = shopOrderParam.getJSONObject(orderSubType);
        if (null == jsonObject) {
            jsonObject = new JSONObject();
            shopOrderParam.put(orderSubType, jsonObject);
        }
        jsonObject.put(key, value);
        logger.info("打印jsonObject++++++++++++" + jsonObject);
    }

    @Override
    public void removeParam(String key) {
        if (null == shopOrderParam) {
            return;
        }
        JSONObject jsonObject = shopOrderParam.getJSONObject(orderSubType);
        if (null == jsonObject) {
            return;
        }
        jsonObject.remove(key);
    }

    @Override
    public String getParam(String key) {
        // Example: shop {"20":{"minAmount":"30"}} over default
        // {"20":{"minAmount":"20","noticeTime":"10"}} with subtype "20" gives minAmount 30 from
        // the shop and noticeTime 10 from the default; a key absent or null in the shop falls
        // through.
        if (null != shopOrderParam && !shopOrderParam.isEmpty()) {
            JSONObject jsonObject = this.shopOrderParam.getJSONObject(orderSubType);
            if (null != jsonObject && !jsonObject.isEmpty()) {
                String value = jsonObject.getString(key);
                if (null != value) {
                    return value;
                }
            }
        }
        return getDefaultParam(key);
    }

    @Override
    public String getDefaultParam(String key) {
        if (null != defaultJson && !defaultJson.isEmpty()) {
            JSONObject jsonObject = defaultJson.getJSONObject(orderSubType);
            // Returns null when there is no default, no object for this subtype, or an empty one.
            return (null != jsonObject && !jsonObject.isEmpty()) ? jsonObject.getString(key) : null;
        }
        return null;
    }

    public JSONObject getDefaultJson() {
        return defaultJson;
    }

    public void setDefaultJson(JSONObject defaultJson) {
        this.defaultJson = defaultJson;
    }

    public JSONObject getShopOrderParam() {
        return shopOrderParam;
    }

    @Override
    public Map<String, Object> getParamMap() {
        // Exposes the live shop object, or null when none was given, so changes made through the
        // map affect later getParam and toJson calls.
        return shopOrderParam;
    }

    public void setShopOrderParam(JSONObject shopOrderParam) {
        this.shopOrderParam = shopOrderParam;
        if (null != shopOrderParam) {
            this.serviceFeatures = shopOrderParam.getString("serviceFeatures");
            this.closeDates = shopOrderParam.getString("closeDates");
        }
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderSubType(String orderSubType) {
        this.orderSubType = orderSubType;
    }
    
    @Override
    public void setServiceFeatures(String features) {
    	this.serviceFeatures = features;
    }
    
    @Override
    public String getServiceFeatures() {
    	return this.serviceFeatures;
    }
    
    @Override
    public void setCloseDates(String closeDates) {
    	this.closeDates = closeDates;
    }
    
    @Override
    public String getCloseDates() {
    	return this.closeDates;
    }
    
    @Override
    public String toJson() {
    	// Writes into the shop object itself when one exists, so the added keys persist in it; an
    	// empty serviceFeatures is skipped while an empty closeDates is still written.
    	JSONObject json = this.shopOrderParam;
    	if(null == this.shopOrderParam){
    		json = new JSONObject();
    	}
    	if(null != this.serviceFeatures && 0 != this.serviceFeatures.length()){
    		json.put("serviceFeatures", this.serviceFeatures);
    	}
    	if(null != this.closeDates){
    		json.put("closeDates", this.closeDates);
    	}
    	if(null != this.operationMode){
    		json.put("operationMode", this.operationMode);
    	}
    	return json.toString();
    }
    @Override
    public String getOperationMode() {
    	return this.operationMode;
    }
    
    @Override
  	public void setOperationMode(String operationMode) {
  		this.operationMode = operationMode;
  	}
}
