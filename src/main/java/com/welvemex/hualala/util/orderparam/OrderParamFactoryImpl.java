/*
 * Builds OrderParamImpl instances after checking that the order type and subtype form an accepted
 * pair, returning null for anything else. The system default JSON is parsed once in setDefaultJson
 * and the same parsed object is handed to every instance, while each call parses its own shop
 * JSON.
 */
package com.welvemex.hualala.util.orderparam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang.StringUtils;

public class OrderParamFactoryImpl implements OrderParamFactory{

    private String defaultJsonStr;
    private JSONObject defaultJson;

    /**
     * 设置系统默认餐台订单参数
     * @param jsonStr
     */
    public void setDefaultJson(String jsonStr) {
        this.defaultJsonStr = jsonStr;
        // A null or empty string leaves no default, so getDefaultParam on instances created
        // afterwards returns null.
        this.defaultJson = StringUtils.isEmpty(jsonStr) ? null : JSON.parseObject(jsonStr);
    }

    public String getDefaultJsonStr() {
        return defaultJsonStr;
    }

    @Override
    public OrderParam newOrderParam(String jsonStr,
                                    String orderType, String orderSubType) {
        // Example: ("1","20") passes; ("1","41") fails the TAKE check and ("2", anything) fails
        // this first check, both giving null.
        if (!OrderParamConstants.ORDER_TYPE_RESERVE.equals(orderType) &&
                !OrderParamConstants.ORDER_TYPE_TAKE.equals(orderType) &&
                !OrderParamConstants.ORDER_TYPE_SPOT.equals(orderType) &&
                !OrderParamConstants.ORDER_TYPE_REWARD.equals(orderType)) {
            return null;
        }
        if (OrderParamConstants.ORDER_TYPE_RESERVE.equals(orderType) &&
                !OrderParamConstants.SUBTYPE_COMMON_RESERVE.equals(orderSubType) &&
                !OrderParamConstants.SUBTYPE_JUST_EAT.equals(orderSubType) &&
                !OrderParamConstants.SUBTYPE_SPOT.equals(orderSubType)) {
            return null;
        }
        if (OrderParamConstants.ORDER_TYPE_TAKE.equals(orderType) &&
                !OrderParamConstants.SUBTYPE_TAKEAWAY.equals(orderSubType) &&
                !OrderParamConstants.SUBTYPE_TAKEOUT.equals(orderSubType)) {
            return null;
        }
        if (OrderParamConstants.ORDER_TYPE_SPOT.equals(orderType) &&
                !OrderParamConstants.SUBTYPE_SPOT_ORDER.equals(orderSubType) &&
                !OrderParamConstants.SUBTYPE_SPOT_PAY.equals(orderSubType)) {
            return null;
        }
        if (OrderParamConstants.ORDER_TYPE_REWARD.equals(orderType) &&
                !OrderParamConstants.SUBTYPE_REWARD_PAY.equals(orderSubType)) {
            return null;
        }
        OrderParamImpl orderParam = new OrderParamImpl();
        orderParam.setDefaultJson(defaultJson);
        // An empty shop string gives a null shop object, so getParam falls back to defaults.
        orderParam.setShopOrderParam(StringUtils.isEmpty(jsonStr) ? null : JSON.parseObject(jsonStr));
        orderParam.setOrderType(orderType);
        orderParam.setOrderSubType(orderSubType);
        return orderParam;
    }
}
