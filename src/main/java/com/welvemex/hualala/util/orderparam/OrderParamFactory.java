package com.welvemex.hualala.util.orderparam;

/**
 * OrderParamFactoryImpl returns null for a type and subtype pair it does not support.
 */
public interface OrderParamFactory {

    /**
     * 获取餐台订单工厂方法
     * @param jsonStr
     *            门店自身维护的餐台订单参数
     * @param orderType
     *            订单类型（预点/外带/预约...）
     * @param orderSubType
     *            订单子类型（精准/外卖/上门取货...）
     * @return
     */
    public OrderParam newOrderParam(String jsonStr, String orderType, String orderSubType);
}
