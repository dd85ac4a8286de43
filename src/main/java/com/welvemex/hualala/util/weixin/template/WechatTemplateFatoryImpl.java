/*
 * Builds a shop's WeChat template view from two JSON sources: a system-default tree set once
 * through setDefaultJson, and a shop template string passed on each call. newWechatTemplate walks
 * the default tree by model type, subtype and optional order subtype, then hands the chosen node
 * and the parsed shop JSON to a WechatTemplateImpl, which does the per-key fallback.
 * setDefaultJson must run before newWechatTemplate, since a null tree makes every call return
 * null.
 */
package com.welvemex.hualala.util.weixin.template;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang.StringUtils;

public class WechatTemplateFatoryImpl implements WechatTemplateFatory {

    /**
     * Parsed default tree shared by every call on this instance; null until set, or after being
     * set with an empty string.
     */
    private JSONObject defaultJson;

    /**
     * 设置系统默认微信模板，结构为 {modelType: {modelSubType: {...}}}
     * @param jsonStr
     */
    public void setDefaultJson(String jsonStr) {
        // An empty or null string clears the tree instead of parsing it, so later
        // newWechatTemplate calls return null.
        this.defaultJson = StringUtils.isEmpty(jsonStr) ? null : JSON.parseObject(jsonStr);
    }

    @Override
    public WechatTemplate newWechatTemplate(String template, String modelType, String modelSubType,
                                           String orderSubType) {
        // Only a missing tree, a null model type or an absent model-type node gives null; a
        // missing subtype node still yields a template with no defaults.
        if (null == defaultJson || null == modelType || null == defaultJson.getJSONObject(modelType)) {
            return null;
        }
        // The default sits under modelType / modelSubType, and under orderSubType when one is given.
        JSONObject typeDefault = defaultJson.getJSONObject(modelType).getJSONObject(modelSubType);
        // The null check keeps a missing subtype node from failing; e.g. model type "1", subtype
        // "2" and order subtype "20" read defaults["1"]["2"]["20"], while an empty order subtype
        // stops at defaults["1"]["2"].
        if (null != typeDefault && !StringUtils.isEmpty(orderSubType)) {
            typeDefault = typeDefault.getJSONObject(orderSubType);
        }
        WechatTemplateImpl wechatTemplate = new WechatTemplateImpl();
        wechatTemplate.setDefaultJson(typeDefault);
        // An empty shop template becomes null, so every getParam on the result falls through to
        // the defaults.
        wechatTemplate.setTemplate(StringUtils.isEmpty(template) ? null : JSON.parseObject(template));
        return wechatTemplate;
    }
}
