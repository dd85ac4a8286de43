/*
 * Answers each key from the shop's template JSON first and the default node second; the factory
 * sets both parts and either may be null.
 */
package com.welvemex.hualala.util.weixin.template;

import com.alibaba.fastjson.JSONObject;

public class WechatTemplateImpl implements WechatTemplate {
    private JSONObject defaultJson;
    private JSONObject template;

    @Override
    public String getParam(String key) {
        // A shop value wins whenever it is non-null; otherwise the default is used.
        String value = null == template ? null : template.getString(key);
        // Only null falls through, so an empty string stored by the shop still wins over the
        // default.
        return null != value ? value : getDefaultParam(key);
    }

    @Override
    public String getDefaultParam(String key) {
        return null == defaultJson ? null : defaultJson.getString(key);
    }

    public void setDefaultJson(JSONObject defaultJson) {
        this.defaultJson = defaultJson;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }

    @Override
    public String toJson() {
        // Serialises the shop values alone, never the defaults; with no shop template the result
        // is an empty JSON object.
        return null == template ? new JSONObject().toString() : template.toString();
    }
}
