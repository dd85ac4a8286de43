/*
 * Staff position keys for a store, each a fixed text matched exactly, so case and hyphens, as in
 * area-manager and orderPicker, must be kept.
 */
package com.welvemex.hualala.constant;

/**
 * Holds only static constants; unlike PayConstants it is not final and can be subclassed.
 */
public class ShopAccountConstants {
    /**
     * 门店岗位：店长
     */
    public static final String MANAGER = "manager";
    /**
     * 门店岗位：小区店长
     */
    public static final String AREA_MANAGER = "area-manager";
    /**
     * 门店岗位：会计
     */
    public static final String FINANCE = "finance";
    /**
     * 门店岗位：营运
     */
    public static final String GENERAL = "general";
    /**
     * 门店岗位：管理员
     */
    public static final String ADMIN = "admin";
    /**
     * 门店岗位：取货员
     */
    public static final String ORDER_PICKER = "orderPicker";
    /**
     * 门店岗位：分仓员
     */
    public static final String SHOP_STORER = "shopStorer";
    /**
     * 门店岗位：仓管员
     */
    public static final String DELIVERY_STORER = "deliveryStorer";
    /**
     * 门店岗位：市场部员
     */
    public static final String MARKETER = "marketer";
}
