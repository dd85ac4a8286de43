/*
 * Creates WeChat templates through one factory bean. All four overloads end in the four-argument
 * one: the three-argument form passes a null order subtype, and the Record and Map forms pull the
 * template, modelType, modelSubType and orderSubType entries by name.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.util.weixin.template.WechatTemplate;
import com.welvemex.hualala.util.weixin.template.WechatTemplateFatory;
import com.welvemex.platform.context.ContextBeanFactory;
import com.welvemex.platform.data.Record;

import java.util.Map;

/**
 * 模板构建辅助类
 *
 */
public class WechatTemplateUtil {
	
    /**
     * Looked up from the bean context once, when the class is initialised, and shared by every
     * call.
     */
    private static WechatTemplateFatory wechatTemplateFatory = (WechatTemplateFatory) ContextBeanFactory
            .getBean("wechatTemplateFactory");
	
	/** 微信模板构建
     *
     * @param template
     * @param modelType
     * @param modelSubType
     * @return
     */
    public static WechatTemplate buildWechatTemplate(String template ,String modelType , String modelSubType){
    
        return buildWechatTemplate(template, modelType, modelSubType, null);
    }

    /** 微信模板构建
     *
     * @param template
     * @param modelType
     * @param modelSubType
     * @param orderSubType
     * @return
     */
    public static WechatTemplate buildWechatTemplate(String template ,String modelType , String modelSubType , String orderSubType){

        return wechatTemplateFatory
                .newWechatTemplate(template, modelType, modelSubType, orderSubType);
    }
    
    /** 微信模板构建
     *
     * @param record
     * @return
     */
    public static WechatTemplate buildWechatTemplate(Record record){
    
        // Null or empty input gives null without reaching the factory; a missing entry is passed
        // on as null.
        if(record == null || record.isEmpty() ){
            return null;
        }

        String template = record.getString("template");
         String modelType = record.getString("modelType");
         String modelSubType = record.getString("modelSubType");
         String orderSubType = record.getString("orderSubType");
    
        return buildWechatTemplate(template, modelType, modelSubType, orderSubType);
    }

    /** 微信模板构建
     *
     * @param params
     * @return
     */
    public static WechatTemplate buildWechatTemplate(Map<?,?> params){
    
        if(params == null || params.isEmpty() ){
            return null;
        }

         // Each value is cast to String, so a non-String entry throws ClassCastException.
         String template =(String) params.get("template");
         String modelType = (String) params.get("modelType");
         String modelSubType = (String) params.get("modelSubType");
         String orderSubType = (String) params.get("orderSubType");
    
        return buildWechatTemplate(template, modelType, modelSubType, orderSubType);
    }
    
    
}
