/*
 * Interface fields are implicitly public static final, so these digit-string order codes are fixed
 * values compared with equals.
 */
package com.welvemex.hualala.constant;

public interface OrderConstants {
	
	/**
     * 堂食
     */
    String ORDER_SUBTYPE_INSTORE = "41";
    
    /**
     * 外卖自送
     */
    String ORDER_SUBTYPE_TAKEOUT_DELIVERY = "20";
    
    /**
     * 外卖自取
     */
    String ORDER_SUBTYPE_TAKEOUT_PICKUP = "21";
    
    
    
    /**
     * 用户端已完成
     */
    String ORDER_STATUS_FINISH = "40";
}
