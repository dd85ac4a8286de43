package com.welvemex.hualala.util.orderparam;

/**
 * Shared string codes for order types and their subtypes, plus key names for order parameters.
 * OrderParamFactoryImpl accepts only these pairings: type RESERVE with COMMON_RESERVE, JUST_EAT or
 * SPOT; TAKE with TAKEAWAY or TAKEOUT; SPOT with SPOT_ORDER or SPOT_PAY; REWARD with REWARD_PAY.
 * Any other combination makes the factory return null, so a new subtype must be added there as
 * well as here.
 */
public class OrderParamConstants {
    /*订单类型*/
    public static final String ORDER_TYPE_RESERVE = "0";//预点
    public static final String ORDER_TYPE_TAKE = "1";//外带
    public static final String ORDER_TYPE_SPOT = "3";//到店
    public static final String ORDER_TYPE_REWARD = "9";//打赏
    /*订单子类型*/
    public static final String SUBTYPE_COMMON_RESERVE = "10";//普通点单
    public static final String SUBTYPE_JUST_EAT = "11";//到点即吃
    public static final String SUBTYPE_SPOT = "12";//精准点单商城
    public static final String SUBTYPE_TAKEAWAY = "20";//外卖
    public static final String SUBTYPE_TAKEOUT = "21";//上门取餐
    public static final String SUBTYPE_SPOT_ORDER = "41";//点餐模式-服务员收银
    public static final String SUBTYPE_SPOT_PAY = "42";//点餐模式-自助付款
    public static final String SUBTYPE_REWARD_PAY = "91";//打赏付款

    /*订单参数配置Key*/
    public static final String KEY_ADVANCE_TIME = "advanceTime";//可预订时间
    public static final String KEY_NOTICE_TIME = "noticeTime";
    public static final String KEY_MIN_AMOUNT = "minAmount";
    //服务费参数
    public static final String KEY_SERVICE_AMOUNT = "serviceAmount";
    public static final String KEY_FREE_SERVICE_AMOUNT = "freeServiceAmount";
    public static final String KEY_HOLIDAY_FLAG = "holidayFlag";
    public static final String KEY_OPEN_DAYS = "openDays";//营业天数
    public static final String KEY_SERVICE_PERIODS = "servicePeriods";//营业时间
    public static final String KEY_RESERVETABLE_TIME = "reserveTableTime";//门店预约信息
    public static final String KEY_RESERVE_TABLE_DESC = "reserveTableDesc";//门店预约详情
    public static final String KEY_HAS_PACKAGE_FEE = "hasPackageFee";//包装费
    public static final String KEY_TAKEAWAY_DELIVERY_AGENT = "takeawayDeliveryAgent";
    public static final String KEY_TAKEAWAY_DELIVERY_TIME = "takeawayDeliveryTime";
    public static final String KEY_TAKEAWAY_SCOPE = "takeawayScope";
    public static final String KEY_TAKEAWAY_SCOPE_DESC = "takeawayScopeDesc";
    // 营业日的设置
    public static final String KEY_OPEN_DATES = "openDates";
    public static final String KEY_PAY_SUCCESS_SMSTEMPLATE_CONTENT = "paySuccessSMSTemplate";
    public static final String KEY_PAY_SUCCESS_SMSTEMPLATE_ID = "submitSMSTemplateID";
    public static final String KEY_CHECK_ORDER_SMSTEMPLATE_CONTENT = "checkOrderSMSTemplate";
    public static final String KEY_CHECK_ORDER_SMSTEMPLATE_ID = "checkSMSTemplateID";
    /**
     * This is the same string that OrderParamImpl reads and writes as a top-level entry of the
     * shop JSON, outside the per-subtype objects.
     */
    public static final String KEY_CLOSE_DATES = "closeDates";
    // 密码有效时间，超过有效时间则需要重新验证密码
    public static final String KEY_PWD_VALID_TIME = "passwordValidTime";
    public static final String KEY_PWD_CHECK_TIME = "passwordCheckTime";

    public static final String KEY_SUPPORT_COMMIT_TO_SOFTWARE = "supportCommitToSoftware";
    //到店支付方式
    public static final String KEY_PAY_METHOD_AT_SHOP = "payMethodAtShop";
    //支持提交前支付
    public static final String KEY_PAY_BEFORE_COMMIT = "payBeforeCommit";
    //是否堂食/外带/外卖
    public static final String KEY_FETCH_FOOD_MODE = "fetchFoodMode";
}
