package com.welvemex.hualala.util.orderparam;

import java.util.Map;

/**
 * 餐台订单参数
 */
public interface OrderParam {

    /**
     * 获取餐台订单参数的Map对象
     * @return
     */
    public Map<String, Object> getParamMap();

    /**
     * 获取订单类型（预点/外带/预约...）
     * @return
     */
    public String getOrderType();

    /**
     * 获取订单子类型（精准/外卖/上门取货...）
     * @return
     */
    public String getOrderSubType();

    /**
     * 设置订单参数
     * @param key
     * @param value
     */
    public void setParam(String key, String value);

    /**
     * Removes only the shop's value for the current subtype. getParam then falls back to the
     * system default.
     */
    public void removeParam(String key);

    /**
     * 获取订单参数（注：如果门店的订单参数为空，则取系统默认订单参数）
     * @param key
     * @return
     */
    public String getParam(String key);

    /**
     * 获取系统默认订单参数
     * @param key
     * @return
     */
    public String getDefaultParam(String key);

    /**
     * 获取服务模式
     * @return
     */
    public String getServiceFeatures();

    /**
     * 设置服务模式
     * @param serviceFeatures
     */
    public void setServiceFeatures(String serviceFeatures);

    /**
     * 获取打烊日期
     * @return
     */
    public String getCloseDates();

    /**
     * 设置打烊日期
     * @param closeDates
     */
    public void setCloseDates(String closeDates);
    
    /**
     * 转化成json字符串
     * @return
     */
    public String toJson();
    
    /**
     * 经营模式
     * @return
     */
    public String getOperationMode();

	/**
	 * OrderParamImpl does not read operation mode from the stored parameters, so it must be set
	 * explicitly to be written by toJson.
	 */
	public void setOperationMode(String operationMode);
}
