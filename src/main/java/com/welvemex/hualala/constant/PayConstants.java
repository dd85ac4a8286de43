/*
 * Code tables for the cashier flow. They hold order, refund, transaction and payment-type codes as
 * two-digit strings, payment ways as int codes, display names, date patterns and order-number
 * prefixes. The same digits mean different things in different groups: "0" is failure under
 * PAYSTATUS_ but success under TRANSSTATUS_, and "10" is recharge under TRANSTYPE_ but payment
 * under TRANSTYPE2_. A value must therefore be read together with the group it came from. PAYTYPE_
 * codes "40" to "45" and PAYWAY_CODE_ values 40 to 45 share numbers and names, one as String and
 * one as int, so converting between them needs Integer.parseInt or String.valueOf.
 */
package com.welvemex.hualala.constant;

/**
 * 收银台变量常亮
 */
public final class PayConstants {

    /**
     * 一洗流程code -- ZERO
     */
    public static final String ZERO = "0";
    /**
     * 一洗老板id
     */
    public static final String BARGAINOR_ID = "YOUR_BARGAINOR_ID";
    /**
     * 支付返回code -- 成功
     */
    public static final String PAY_CODE_SUCCESS = "000";
    /**
     * 支付返回code -- 失败
     */
    public static final String PAY_CODE_FAIL = "111";

    /*****************

     / 收银台流水 left

     *******************/

    /**
     * 会员资金退款类型，退款类型：“11”-差价；“12”-误餐；“13”-A；“15”-全单；“19”-其他；“20”-退订金；“21”-过期
     */
    /**
     * 差价
     */
    public static final String REFUNDTYPE_CHAJIA = "11";
    /**
     * 误餐
     */
    public static final String REFUNDTYPE_WUCAI = "12";
    /**
     * A
     */
    public static final String REFUNDTYPE_A = "13";
    /**
     * 全单
     */
    public static final String REFUNDTYPE_QUANDAN = "15";
    /**
     * 其他
     */
    public static final String REFUNDTYPE_OTHER = "19";
    /**
     * 退订金
     */
    public static final String REFUNDTYPE_TUIDING = "20";
    /**
     * 过期
     */
    public static final String REFUNDTYPE_GUOQI = "21";

    /**
     * 获取方式 之 微信端支付获取
     */
    public static final String GETTYPE_PAY = "0";
    /**
     * 获取方式 之 店内获取
     */
    public static final String GETTYPE_SITE = "1";
    /**
     * 支付金额 之 微信端支付获取
     */
    public static final String GETTOTALAMOUNT_PAY = "0";
    /**
     * 支付金额 之 店内获取
     */
    public static final String GETTOTALAMOUNT_SITE = "1";


    /**
     * 交易类型：“10”-充值；“15”-临时存入；“20”-退款（优惠券，地用券，积分）；“50”-扣减（线金）；“55”-分享返利；“60”-邀请返利；“61”-消费返利； “90”-申请提现；“91”-解冻企业转入返利；“92”- 提现（返利）；
     */
    /**
     * 充值
     */
    public static final String TRANSTYPE_CHONGZHI = "10";
    /**
     * 临时存入
     */
    public static final String TRANSTYPE_LINSHICUNRU = "15";
    /**
     * 退款（优惠券，地用券，积分）
     */
    public static final String TRANSTYPE_TUIKUAN = "20";
    /**
     * 扣减（现金）
     */
    public static final String TRANSTYPE_XIANJIN = "50";
    /**
     * 分享返利
     */
    public static final String TRANSTYPE_FANLI = "55";
    /**
     * 邀请返利
     */
    public static final String TRANSTYPE_YAOQINGFANLI = "60";
    /**
     * 消费返利
     */
    public static final String TRANSTYPE_XIAOFEIFANLI = "61";
    /**
     * 申请提现
     */
    public static final String TRANSTYPE_SHENQINGTIXIAN = "90";
    /**
     * 解冻企业转入返利
     */
    public static final String TRANSTYPE_JIEDONG = "91";
    /**
     * 提现（返利）
     */
    public static final String TRANSTYPE_TIXIAN = "92";

    /**
     * 支付类型(折扣、优惠券、积分、支付等)：“10”-减免；“11”-优惠码；“20”-余额；“21”-抵用券；“22”-积分；“30”-商家优惠码；“40”-支付宝支付；“41”- 财付通支付；“42”- 银行卡支付；“43”- 快钱支付；“44”-易宝一键支付；“45”-移动手机支付；
     */

    /**
     * 折扣、减免
     */
    public static final String PAYTYPE_ZN_JIANMIAN = "10";
    /**
     * 折扣、优惠码
     */
    public static final String PAYTYPE_ZN_YOUHUIMA = "11";
    /**
     * 优惠券、余额
     */
    public static final String PAYTYPE_ZN_BALANCE = "20";
    /**
     * 优惠券、抵用卷
     */
    public static final String PAYTYPE_ZN_DIYONGJUAN = "21";
    /**
     * 优惠券、积分
     */
    public static final String PAYTYPE_ZN_JIFEN = "22";
    /**
     * 商家优惠券
     */
    public static final String PAYTYPE_SJ_YOUHUIMA = "30";
    /**
     * 支付宝支付
     */
    public static final String PAYTYPE_ALIPAY = "40";
    /**
     * 财付通支付
     */
    public static final String PAYTYPE_TENPAY = "41";
    /**
     * 银行卡支付
     */
    public static final String PAYTYPE_BANK = "42";
    /**
     * 快钱支付
     */
    public static final String PAYTYPE_KUAIQIAN = "43";
    /**
     * 易宝一键支付
     */
    public static final String PAYTYPE_YIBAO = "44";
    /**
     * 移动手机支付
     */
    public static final String PAYTYPE_MOBILE = "45";


    /**
     * 最新支付状态：“0”-失败；“1”-成功；“2”-关闭；
     */

    /**
     * 失败
     */
    public static final String PAYSTATUS_FAILURE = "0";
    /**
     * 成功
     */
    public static final String PAYSTATUS_SUCCEE = "1";
    /**
     * 关闭
     */
    public static final String PAYSTATUS_CLOSE = "2";


    /**
     * 交易类型：“10”-支付；“20”-充值；“30”-提现；
     */
    /**
     * “10”-支付
     */
    public static final String TRANSTYPE2_PAY = "10";
    /**
     * “20”-充值
     */
    public static final String TRANSTYPE2_CHONGZHI = "20";
    /**
     * “30”-提现
     */
    public static final String TRANSTYPE2_TIXIAN = "30";

    /*****************

     / 收银台流水 right

     *******************/

    /**
     * 支付宝
     */
    public static final String PAYTYPE_NAME_ALIPAY = "\u652f\u4ed8\u5b9d\u79fb\u52a8";
    /**
     * 支付宝网页
     */
    public static final String PAYTYPE_NAME_ALIPAY_WEB = "\u652f\u4ed8\u5b9d\u7f51\u9875";
    /**
     * 财付通
     */
    public static final String PAYTYPE_NAME_TENPAY = "\u8d22\u4ed8\u901a";
    /**
     * 银联在线
     */
    public static final String PAYTYPE_NAME_UNIONPAY = "\u94f6\u8054\u5728\u7ebf";
    /**
     * 微信app
     */
    public static final String PAYTYPE_NAME_WEIXIN = "\u5fae\u4fe1App";
    /**
     * 微信公众号
     */
    public static final String PAYTYPE_NAME_WEIXIN_OA = "\u5fae\u4fe1\u516c\u4f17\u53f7";
    /**
     * 点菜宝银联
     */
    public static final String PAYTYPE_NAME_UNION = "\u70b9\u83dc\u5b9d\u94f6\u8054";


    /**
     * Lowercase channel keys, separate from the numeric codes below. There are two bank-card keys,
     * unionpay and union, and they stay distinct, just as PAYWAY_CODE_UNIONPAY (46) and
     * PAYWAY_CODE_UNION (54) do.
     */
    public static final String PAYTYPE_CODE_ALIPAY = "alipay";
    public static final String PAYTYPE_CODE_TENPAY = "tenpay";
    public static final String PAYTYPE_CODE_UNIONPAY = "unionpay";
    public static final String PAYTYPE_CODE_WEIXIN = "weixin";
    public static final String PAYTYPE_CODE_UNION = "union";
    /**
     * The stored text is jingdong even though the constant says JDPAY, so a lookup by value must
     * use the text.
     */
    public static final String PAYTYPE_CODE_JDPAY = "jingdong";

    /**
     * 支付方式，支付码：40-支付宝；49-支付宝网页版；41-财付通；46-银联在线；47-微信App；48-微信公众号
     */
    public static final int PAYWAY_CODE_ALIPAY = 40;
    /**
     * 49 sits out of sequence between 40 and 41, so these codes are not a contiguous range and
     * cannot be looped over or indexed by arithmetic.
     */
    public static final int PAYWAY_CODE_ALIPAY_WEB = 49;
    public static final int PAYWAY_CODE_TENPAY = 41;
    /**
     * Codes 42 to 45 have PAYWAY_NAME_ entries below but no PAYTYPE_NAME_ entry, so a name lookup
     * for them must use the PAYWAY_NAME_ group.
     */
    public static final int PAYWAY_CODE_BANK = 42;
    public static final int PAYWAY_CODE_KUAIQIAN = 43;
    public static final int PAYWAY_CODE_YIBAO = 44;
    public static final int PAYWAY_CODE_MOBILE = 45;
    /**
     * PAYWAY_NAME_UNIONPAY and PAYTYPE_NAME_UNIONPAY hold the same escaped text, as do the
     * ALIPAY_WEB, TENPAY, WEIXIN, WEIXIN_OA and UNION pairs. PAYTYPE_NAME_ALIPAY and
     * PAYWAY_NAME_ALIPAY differ.
     */
    public static final int PAYWAY_CODE_UNIONPAY = 46;
    public static final int PAYWAY_CODE_WEIXIN = 47;
    public static final int PAYWAY_CODE_WEIXIN_OA = 48;
    /**
     * From 50 on, codes come in _QR and _SCAN forms per channel: WEIXIN uses 50 and 52, ALIPAY 51
     * and 53, JDPAY 56 and 57. The two forms of WEIXIN and ALIPAY are therefore not adjacent
     * numbers.
     */
    public static final int PAYWAY_CODE_WEIXIN_QR = 50;
    public static final int PAYWAY_CODE_ALIPAY_QR = 51;
    public static final int PAYWAY_CODE_WEIXIN_SCAN = 52;
    public static final int PAYWAY_CODE_ALIPAY_SCAN = 53;
    public static final int PAYWAY_CODE_UNION = 54;
    public static final int PAYWAY_CODE_ALIPAY_WEB_JS = 55;
    /**
     * Each _QR and _SCAN code has its own PAYWAY_NAME_ with the same suffix, except JDPAY, where
     * 56 and 57 share the single PAYWAY_NAME_JDPAY.
     */
    public static final int PAYWAY_CODE_JDPAY_QR = 56;
    public static final int PAYWAY_CODE_JDPAY_SCAN = 57;

    /**
     * 支付宝
     */
    public static final String PAYWAY_NAME_ALIPAY = "\u652f\u4ed8\u5b9d";
    /**
     * 支付宝网页版
     */
    public static final String PAYWAY_NAME_ALIPAY_WEB = "\u652f\u4ed8\u5b9d\u7f51\u9875";
    /**
     * 财付通
     */
    public static final String PAYWAY_NAME_TENPAY = "\u8d22\u4ed8\u901a";
    /**
     * 超级网银
     */
    public static final String PAYWAY_NAME_BANK = "\u8d85\u7ea7\u7f51\u94f6";
    /**
     * 快钱
     */
    public static final String PAYWAY_NAME_KUAIQIAN = "\u5feb\u94b1";
    /**
     * 易宝
     */
    public static final String PAYWAY_NAME_YIBAO = "\u6613\u5b9d";
    /**
     * 移动手机支付
     */
    public static final String PAYWAY_NAME_MOBILE = "\u79fb\u52a8\u624b\u673a\u652f\u4ed8";
    /**
     * 银联在线
     */
    public static final String PAYWAY_NAME_UNIONPAY = "\u94f6\u8054\u5728\u7ebf";
    /**
     * 微信App
     */
    public static final String PAYWAY_NAME_WEIXIN = "\u5fae\u4fe1App";
    /**
     * 微信公众号
     */
    public static final String PAYWAY_NAME_WEIXIN_OA = "\u5fae\u4fe1\u516c\u4f17\u53f7";
    /**
     * 微信被扫
     */
    public static final String PAYWAY_NAME_WEIXIN_QR = "\u5fae\u4fe1\u88ab\u626b";
    /**
     * 支付宝被扫
     */
    public static final String PAYWAY_NAME_ALIPAY_QR = "\u652f\u4ed8\u5b9d\u88ab\u626b";
    /**
     * 微信主扫
     */
    public static final String PAYWAY_NAME_WEIXIN_SCAN = "\u5fae\u4fe1\u4e3b\u626b";
    /**
     * 支付宝主扫
     */
    public static final String PAYWAY_NAME_ALIPAY_SCAN = "\u652f\u4ed8\u5b9d\u4e3b\u626b";
    /**
     * 点菜宝银联
     */
    public static final String PAYWAY_NAME_UNION = "\u70b9\u83dc\u5b9d\u94f6\u8054";
    /**
     * 支付宝内收银台
     */
    public static final String PAYWAY_NAME_ALIPAY_WEB_JS = "\u652f\u4ed8\u5b9d\u5185\u6536\u94f6\u53f0";
    /**
     * 京东
     */
    public static final String PAYWAY_NAME_JDPAY = "\u4eac\u4e1c";

    /**
     * 交易状态，0表示成功，非0表示失败
     */
    public static final String TRANSSTATUS_SUCCEE = "0";
    /**
     * 交易状态，0表示成功，非0表示失败
     */
    public static final String TRANSSTATUS_FAILURE = "1";

    /*****************

     / 收银台流水 end

     *******************/


    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";

    /**
     * Like YYYYMMDDHHMMSS above, this is a SimpleDateFormat pattern (MM is month, mm minutes, HH
     * the 24-hour hour). Both give fixed-width digits, 8 here and 14 above, with the largest unit
     * first, so formatted stamps sort as text in time order.
     */
    public static final String YYYYMMDD = "yyyyMMdd";

    /**
     * Order status kept as a string in the same two-digit form as
     * OrderConstants.ORDER_STATUS_FINISH ("40"), so compare it with equals, not ==.
     */
    public static final String ORDER_STATUS_OBLIGATIONS = "15";

    /**
     * 新增
     */
    public static final String UPDATE_TYPE_C = "1";
    /**
     * 更新
     */
    public static final String UPDATE_TYPE_R = "2";
    /**
     * 新增或更新
     */
    public static final String UPDATE_TYPE_C_OR_R = "3";

    /**
     * Each prefix is two uppercase letters and the three differ, so the first two characters of a
     * number built with one of them tell which prefix was used.
     */
    public static final String ORDER_NO_PREFIX_OP = "OP";

    public static final String ORDER_NO_PREFIX_US = "US";

    public static final String ORDER_NO_PREFIX_UG = "UG";

    /**
     * A single hyphen, so String.split on it needs no regex escaping.
     */
    public static final String SYMBOL_ZHX = "-";

    /**
     * 微信渠道
     */
    public static final String ORDER_CLIENT_WECHAT = "6";
}
