package com.welvemex.hualala.util.weixin.template;

/**
 * A shop's WeChat template values, falling back to the system default of its model type and
 * subtype.
 */
public interface WechatTemplate {
	String getParam(String key);
	String getDefaultParam(String key);
	String toJson();
}
