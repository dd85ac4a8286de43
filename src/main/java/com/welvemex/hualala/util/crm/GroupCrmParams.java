/*
 * Reads CRM parameters by key with a default fallback, and edits or serializes the override
 * parameters.
 */
package com.welvemex.hualala.util.crm;

import java.util.Map;

public interface GroupCrmParams {
	String getParentType();
	String getStrType();
	String getParam(String key);
	String getDefaultParam(String parentType, String key);
	void removeParam(String key);
	String toJson();
	void setParam(String typeStr, String str,
			Map<String, Object> map);
	
}
