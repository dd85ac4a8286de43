package com.welvemex.hualala.util.weixin.template;

/**
 * WechatTemplateFatoryImpl returns null for a model type that has no system default.
 */
public interface WechatTemplateFatory {

    /**
     * 微信模板工厂方法
     * @param template
     *            门店自身维护的模板参数
     * @param modelType
     *            模板类型
     * @param modelSubType
     *            模板子类型
     * @param orderSubType
     *            订单子类型，可为空
     * @return
     */
    public WechatTemplate newWechatTemplate(String template, String modelType, String modelSubType, String orderSubType);
}
