/*
 * Turns an order, its food lines and its payment lines into a flat map of message fields, then
 * into JSON or a signature digest. Two builders do the work: one takes a header Record with
 * separate detail and pay lists, and the other takes Datasets whose getRecords supply the lines.
 * The Dataset builder also formats more amounts and can swap in alternate pay names. Both compute
 * the receivable amount, choose a per-item price and a discounted pay price, filter food by batch,
 * and merge payments by display name. Three static lookup maps, filled once in the static
 * initializer, turn pay type codes into names and decide which pay rows keep their remark. Both
 * builders dereference pDs, so it must be non-null.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSONObject;
import com.welvemex.hualala.constant.OrderConstants;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers only. The lookup maps are written only in the static initializer and only read
 * afterwards. The two number formats are per-thread, so calls share no mutable state.
 */
public class OrderJsonUtil {
    /**
     * Maps a pay type code to its top-level pay name. Keys are codes such as "48", plus a "_1"
     * variant for some codes that holds an alternate name. Only the Dataset builder ever looks up
     * the "_1" keys. Rows whose code is absent here are dropped from payLst.
     */
    private static Map<String, String> payTypeToPayName = new HashMap<String, String>();
    /**
     * Maps a pay type code to its detail name, with exactly the same key set as payTypeToPayName.
     * The merge steps call toString on the detail name, so a key added to the name map without a
     * matching entry here would throw NullPointerException there.
     */
    private static Map<String, String> payTypeToPayDetailName = new HashMap<String, String>();
    /**
     * Holds the pay types whose row-level payRemark is copied into the output; every other type
     * gets an empty remark.
     */
    private static Map<String, String> payTypeToRemark = new HashMap<String, String>();
    private static Logger logger = LoggerFactory.getLogger(OrderJsonUtil.class);
    /**
     * At most two decimals, with trailing zeros dropped, e.g. 12.50 gives "12.5" and 12 gives
     * "12". Values below one lose the leading zero, e.g. 0.5 gives ".5". Rounding is
     * DecimalFormat's default HALF_EVEN, so 1.005 gives "1". DecimalFormat is not thread-safe, so
     * each thread has its own.
     */
    private static ThreadLocal<DecimalFormat> moneyFormat = ThreadLocal.withInitial(() -> new DecimalFormat("###.##"));
    /**
     * At least one integer digit and one or two decimals, e.g. 12 gives "12.0", 12.5 gives "12.5"
     * and 0.456 gives "0.46". One per thread, as above.
     */
    private static ThreadLocal<DecimalFormat> moneyMsgFormat = ThreadLocal.withInitial(() -> new DecimalFormat("##0.0#"));

    static {
        // Codes 48 to 53, 55 and 98 to 105 (104 is absent) have a "_1" entry. Code 54 and the
        // codes below 48 do not, so the Dataset builder keeps their base names whatever the
        // account check returns.
        payTypeToPayName.put("20", "哗啦啦");
        payTypeToPayName.put("21", "哗啦啦");
        payTypeToPayName.put("22", "哗啦啦");
        payTypeToPayName.put("23", "哗啦啦");
        payTypeToPayName.put("24", "会员卡");
        payTypeToPayName.put("25", "会员卡");
        payTypeToPayName.put("26", "会员卡");
        payTypeToPayName.put("32", "会员卡");
        payTypeToPayName.put("31", "代金券");
        payTypeToPayName.put("40", "哗啦啦");
        payTypeToPayName.put("41", "哗啦啦");
        payTypeToPayName.put("46", "哗啦啦");
        payTypeToPayName.put("47", "哗啦啦");
        payTypeToPayName.put("49", "哗啦啦");
        payTypeToPayName.put("49_1", "手机支付");
        payTypeToPayName.put("48", "哗啦啦");
        payTypeToPayName.put("48_1", "手机支付");
        payTypeToPayName.put("50", "哗啦啦");
        payTypeToPayName.put("50_1", "手机支付");
        payTypeToPayName.put("51", "哗啦啦");
        payTypeToPayName.put("51_1", "手机支付");
        payTypeToPayName.put("52", "哗啦啦");
        payTypeToPayName.put("52_1", "手机支付");
        payTypeToPayName.put("53", "哗啦啦");
        payTypeToPayName.put("53_1", "手机支付");
        payTypeToPayName.put(String.valueOf(54), "哗啦啦");
        payTypeToPayName.put("55", "哗啦啦");
        payTypeToPayName.put("55_1", "手机支付");
        payTypeToPayName.put("99", "哗啦啦");
        payTypeToPayName.put("99_1", "手机支付");
        payTypeToPayName.put("98", "哗啦啦");
        payTypeToPayName.put("98_1", "手机支付");
        payTypeToPayName.put("100", "哗啦啦");
        payTypeToPayName.put("100_1", "手机支付");
        payTypeToPayName.put("101", "哗啦啦");
        payTypeToPayName.put("101_1", "手机支付");
        payTypeToPayName.put("102", "哗啦啦");
        payTypeToPayName.put("102_1", "手机支付");
        payTypeToPayName.put("103", "哗啦啦");
        payTypeToPayName.put("103_1", "手机支付");
        payTypeToPayName.put("105", "哗啦啦");
        payTypeToPayName.put("105_1", "手机支付");

        // Several codes share a detail name, for example 20 and 21. This matters because payLst
        // merges entries whose name and detail name both match.
        payTypeToPayDetailName.put("20", "余额支付");
        payTypeToPayDetailName.put("21", "余额支付");
        payTypeToPayDetailName.put("22", "点券支付");
        payTypeToPayDetailName.put("23", "信用支付");
        payTypeToPayDetailName.put("24", "会员卡积分");
        payTypeToPayDetailName.put("25", "会员卡现金卡值");
        payTypeToPayDetailName.put("26", "会员卡赠送卡值");
        payTypeToPayDetailName.put("32", "代金券");
        payTypeToPayDetailName.put("31", "电子代金券");
        payTypeToPayDetailName.put("40", "第三方支付");
        payTypeToPayDetailName.put("41", "第三方支付");
        payTypeToPayDetailName.put("46", "第三方支付");
        payTypeToPayDetailName.put("47", "第三方支付");
        payTypeToPayDetailName.put("48", "第三方支付");
        payTypeToPayDetailName.put("48_1", "微信");
        payTypeToPayDetailName.put("49", "第三方支付");
        payTypeToPayDetailName.put("49_1", "支付宝");
        payTypeToPayDetailName.put("50", "第三方支付");
        payTypeToPayDetailName.put("50_1", "微信");
        payTypeToPayDetailName.put("51", "第三方支付");
        payTypeToPayDetailName.put("51_1", "支付宝");
        payTypeToPayDetailName.put("52", "第三方支付");
        payTypeToPayDetailName.put("52_1", "微信");
        payTypeToPayDetailName.put("53", "第三方支付");
        payTypeToPayDetailName.put("53_1", "支付宝");
        payTypeToPayDetailName.put(String.valueOf(54), "第三方支付");
        payTypeToPayDetailName.put("55", "第三方支付");
        payTypeToPayDetailName.put("55_1", "支付宝");
        payTypeToPayDetailName.put("98", "第三方支付挂账");
        payTypeToPayDetailName.put("98_1", "微信挂账");
        payTypeToPayDetailName.put("99", "第三方支付挂账");
        payTypeToPayDetailName.put("99_1", "支付宝挂账");
        payTypeToPayDetailName.put("100", "第三方支付挂账");
        payTypeToPayDetailName.put("100_1", "微信挂账");
        payTypeToPayDetailName.put("101", "第三方支付挂账");
        payTypeToPayDetailName.put("101_1", "支付宝挂账");
        payTypeToPayDetailName.put("102", "第三方支付挂账");
        payTypeToPayDetailName.put("102_1", "微信挂账");
        payTypeToPayDetailName.put("103", "第三方支付挂账");
        payTypeToPayDetailName.put("103_1", "支付宝挂账");
        payTypeToPayDetailName.put("105", "第三方支付挂账");
        payTypeToPayDetailName.put("105_1", "支付宝挂账");

        // Codes 56 and 57 each receive the same four entries as codes like 48 above: a base name
        // and detail, plus a "_1" name and detail.
        int[] payTypes = {56, 57};
        for (int payType : payTypes) {
            String payTypeStr = String.valueOf(payType);
            payTypeToPayName.put(payTypeStr, "哗啦啦");
            payTypeToPayName.put(payTypeStr + "_1", "手机支付");

            payTypeToPayDetailName.put(payTypeStr, "第三方支付");
            if (payType == 56 || payType == 57)
                payTypeToPayDetailName.put(payTypeStr + "_1", "京东支付");
        }

        // Only code 31 is listed, so only its rows carry payRemark through. In the Dataset
        // builder, a 31 row remapped to 32 no longer matches and gets an empty remark.
        payTypeToRemark.put("31", "商家电子代金券支付");
    }

    /**
     * Convenience form with no food lines, no payment record, no pay lines and an empty request
     * map. The output has an empty foodLst and payLst and the default channel name. Its foodAmount
     * is "0", because the batch sum stays zero and the addmsg branch is not taken.
     */
    public static String orderToJson(Record orderMR) {
        return orderToJson(orderMR, new ArrayList<Record>(), null, new ArrayList<Record>(), new HashMap<String, Object>());
    }

    /**
     * Builds the field map with the Record builder and serialises it with fastjson; it adds
     * nothing of its own, so every rule of orderToMap applies.
     */
    public static String orderToJson(Record orderMR, List<Record> orderDList, Record payMR, List<Record> payDList, Map<String, Object> pDs) {
        return new JSONObject(orderToMap(orderMR, orderDList, payMR, payDList, pDs)).toJSONString();
    }

    /**
     * Concatenates selected fields of the built map in a fixed order and hashes the result with
     * CipherUtil.getMD5Str. The order is: foodAmount, each foodLst item's name and number,
     * isAlreadyPaid, orderKey, each payLst entry's name and amount, then prepaymentAmount,
     * receivableAmount, shopOrderKey, tableName and userKey. Reordering, adding a field or
     * changing how a value is formatted changes the digest. A missing key is appended as the text
     * "null".
     */
    public static String orderToSign(Record orderMR, List<Record> orderDList, Record payMR, List<Record> payDList, Map<String, Object> pDs) {
        Map<String, Object> orderMap = orderToMap(orderMR, orderDList, payMR, payDList, pDs);
        // foodAmount here is the map value. It is either the current batch's sum or the order's
        // own value, depending on the addmsg branch in orderToMap.
        StringBuilder signSource = new StringBuilder(orderMap.get("foodAmount").toString());
        List<Map<String, Object>> foodList = (List) orderMap.get("foodLst");
        for (Map<String, Object> map : foodList) {
            signSource.append(map.get("foodName"));
            signSource.append(map.get("number"));
        }
        signSource.append(orderMap.get("isAlreadyPaid"));
        signSource.append(orderMap.get("orderKey"));
        List<Map<String, Object>> payLst = (List) orderMap.get("payLst");
        // payAmount values are already "###.##" strings by this point, so a merged 42.50 is signed
        // as "42.5".
        for (Map<String, Object> map : payLst) {
            signSource.append(map.get("payName"));
            signSource.append(map.get("payAmount"));
        }
        signSource.append(orderMap.get("prepaymentAmount"));
        signSource.append(orderMap.get("receivableAmount"));
        signSource.append(orderMap.get("shopOrderKey"));
        signSource.append(orderMap.get("tableName"));
        signSource.append(orderMap.get("userKey"));
        logger.debug(" data orgin [" + signSource + "]");
        return CipherUtil.getMD5Str(signSource.toString());
    }

    /**
     * Record-based builder. It reads header fields from orderMR, builds one map per kept food row
     * of orderDList and one merged entry per name pair of payDList, and returns a new HashMap.
     * Amounts are mostly passed through as the record's strings or BigDecimal.toString, unlike the
     * Dataset builder, which formats them. payMR is optional and supplies only isGifts. orderDList
     * and payDList may be null; pDs may not.
     */
    public static Map<String, Object> orderToMap(Record orderMR, List<Record> orderDList, Record payMR, List<Record> payDList, Map<String, Object> pDs) {
        Map<String, Object> msgData = new HashMap<String, Object>();

        msgData.put("orderID", orderMR.getString("orderID"));
        msgData.put("orderKey", orderMR.getString("orderKey"));
        // shopOrderKey and inviteCode fall back to an empty string when the field is absent;
        // shopOrderKey is later appended to the signature source.
        msgData.put("shopOrderKey", orderMR.containsField("shopOrderKey") ? orderMR.getString("shopOrderKey") : "");
        msgData.put("inviteCode", orderMR.containsField("inviteCode") ? orderMR.getString("inviteCode") : "");

        msgData.put("empCode", "");
        msgData.put("channelName", getChannelName(pDs, orderMR));//渠道号
        msgData.put("userKey", orderMR.getString("userKey"));
        msgData.put("userName", orderMR.getString("userName"));
        msgData.put("userSex", orderMR.getString("userSex"));
        msgData.put("person", orderMR.getString("person"));

        // A userCardChannel in pDs wins over the order's own field; with neither, the value is an
        // empty string.
        msgData.put("userCardChannel", getUserCardChannel(pDs, orderMR));//卡渠道
        msgData.put("userCardKey", orderMR.getString("cardKey"));//卡号主键
        msgData.put("userCardNo", orderMR.getString("cardNO"));//卡号

        // Always empty in this builder; the Dataset builder sets it from payInfo's cardTransID
        // when present.
        msgData.put("userCardTransID", "");
        msgData.put("userMobile", orderMR.getString("userMobile"));
        msgData.put("takeoutAddress", orderMR.getString("takeoutAddress"));
        msgData.put("orderRemark", orderMR.getString("orderRemark"));//订单备注
        msgData.put("invoiceTitle", orderMR.getString("invoiceTitle"));//发票抬头

        Map<String, String> calInvoiceParams = new HashMap<>();
        calInvoiceParams.put("pointBalance", orderMR.getString("pointBalance"));
        calInvoiceParams.put("moneyBalance", orderMR.getString("moneyBalance"));
        calInvoiceParams.put("orderTotal", orderMR.getString("orderTotal"));

        // The three order values are passed as strings, and whatever
        // PriceFormatUtil.getBillingAmount returns is stored unchanged.
        msgData.put("userInvoiceAmount", PriceFormatUtil.getBillingAmount(calInvoiceParams));//可发票开票金额

        msgData.put("isAlreadyPaid", orderMR.getString("isAlreadyPaid"));
        msgData.put("orderStatus", orderMR.getString("orderStatus"));
        msgData.put("orderSubtype", orderMR.getString("orderSubtype"));
        msgData.put("tableName", orderMR.getString("tableName"));
        msgData.put("orderRefundAmount", orderMR.getString("orderRefundAmount"));
        msgData.put("shopRefundAmount", orderMR.getString("shopRefundAmount"));
        if (orderMR.containsField("userImage")) {
            msgData.put("userImage", orderMR.getString("userImage"));
        }

        // 抹零类型固定为0
        msgData.put("moneyWipeZeroType", "0");

        if (logger.isDebugEnabled())
            logger.debug(" discountScale [" + orderMR.getString("discountScale") + "]");
        // discountRate starts as discountScale and is replaced by vipDiscountRate when shopPreType
        // is "3". It is later multiplied into each discounted item's pay price, so it must be
        // numeric text.
        msgData.put("discountRate", orderMR.getString("discountScale"));//折扣比例
        // discountScope goes through Double, so "1.0" becomes "1". intValue truncates, so "1.9"
        // also gives "1". A non-numeric value throws NumberFormatException and a null one throws
        // NullPointerException.
        msgData.put("discountRange", String.valueOf(new Double(orderMR.getString("discountScope")).intValue()));//折扣范围
        if (logger.isDebugEnabled())
            logger.debug(" isAutoRefundAmount [" + orderMR.getString("isAutoRefundAmount") + "]");
        if (orderMR.containsField("isAutoRefundAmount")) {
            msgData.put("isAutoRefundAmount", orderMR.getString("isAutoRefundAmount"));
        }
        if (logger.isDebugEnabled())
            logger.debug(" msg data [" + msgData + "]");

        String shopPreType = orderMR.getString("shopPreType");
        if (logger.isDebugEnabled())
            logger.debug(" orderID [" + orderMR.getString("orderID") + "] shopPreType [" + shopPreType + "]");
        // shopPreType "3" switches to the member-card discount fields. The same flag later chooses
        // cardDiscountAmount over discountAmount, so the two checks must stay in step.
        if ("3".equals(shopPreType)) {
            msgData.put("discountRate", orderMR.getString("vipDiscountRate"));//折扣比例
            msgData.put("discountRange", String.valueOf(new Double(orderMR.getString("vipDiscountRange")).intValue()));//折扣范围

        }
        if (logger.isDebugEnabled())
            logger.debug(" discountRate [" + msgData.get("discountRate") + "] discountRange [" + msgData.get("discountRange") + "]");

        // Read as an int for the member-price branches below. The output value is derived
        // separately, through Double truncation, in the next statement.
        int isVipPrice = orderMR.getInt("isVIPPrice");

        msgData.put("isVIPPrice", String.valueOf(new Double(orderMR.getString("isVIPPrice")).intValue()));//是否支持会员价

        msgData.put("promotionDesc", orderMR.getString("promotionDesc"));
        // A 12-character orderTime gets "00" appended to make 14 characters; any other length is
        // passed through unchanged.
        msgData.put("orderTime", orderMR.getString("orderTime").length() == 12
                ? orderMR.getString("orderTime") + "00" : orderMR.getString("orderTime"));
        msgData.put("orderSubmitTime", orderMR.getString("orderSubmitTime"));
        msgData.put("takeoutPackagingAmount", orderMR.getString("takeoutPackagingAmount"));
        msgData.put("serviceAmount", orderMR.getString("serviceAmount"));
        msgData.put("paidAmount", orderMR.getString("paidAmount"));

        // With member pricing on, the promotion is the gap between the normal and member food
        // totals; for example, foodAmount 100 and vipFoodAmount 90 give 10. Otherwise it is zero.
        // The promotion is subtracted from the reported discountAmount below.
        BigDecimal vipPricePromotionAmount = BigDecimal.ZERO;
        if (isVipPrice == 1) {
            vipPricePromotionAmount = orderMR.getBigDecimal("foodAmount")
                    .subtract(orderMR.getBigDecimal("vipFoodAmount"));
        }
        msgData.put("vipPricePromotionAmount", vipPricePromotionAmount.toString());
        msgData.put("freeAmount", orderMR.getBigDecimal("freeAmount").toString());

        // Provisional: this is overwritten by the current batch's computed sum unless the addmsg,
        // payMethod "2" and paid case applies.
        msgData.put("foodAmount", orderMR.getString("foodAmount"));
        msgData.put("promotionDesc", orderMR.getString("promotionDesc"));
        msgData.put("shopOrderFlowNo", orderMR.getString("shopOrderFlowNo"));

        // receivable = food + service + packaging - free - paid - discount. The discount is
        // cardDiscountAmount for shopPreType "3" and discountAmount otherwise. Example: 100 + 10 +
        // 5 - 8 - 20 - 17 gives 70. The full discount is subtracted here, while the reported
        // discountAmount has the member-price promotion removed, so 17 with a promotion of 10
        // reports 7.
        BigDecimal receivableAmount = orderMR.getBigDecimal("foodAmount")
                .add(orderMR.getBigDecimal("serviceAmount"))
                .add(orderMR.getBigDecimal("takeoutPackagingAmount"))
                .subtract(orderMR.getBigDecimal("freeAmount"))
                .subtract(orderMR.getBigDecimal("paidAmount"));

        if ("3".equals(shopPreType)) {
            msgData.put("discountAmount", orderMR.getBigDecimal("cardDiscountAmount")
                    .subtract(vipPricePromotionAmount).toString());
            receivableAmount = receivableAmount.subtract(orderMR.getBigDecimal("cardDiscountAmount"));
        } else {
            msgData.put("discountAmount", orderMR.getBigDecimal("discountAmount")
                    .subtract(vipPricePromotionAmount).toString());
            receivableAmount = receivableAmount.subtract(orderMR.getBigDecimal("discountAmount"));
        }

        msgData.put("receivableAmount", receivableAmount.toString());
        // A paid order reports its whole receivable as prepaid; any other isAlreadyPaid value
        // gives "0".
        int isAlreadyPaid = orderMR.getInt("isAlreadyPaid");
        if (isAlreadyPaid == 1) {
            msgData.put("prepaymentAmount", receivableAmount.toString());
        } else {
            msgData.put("prepaymentAmount", "0");
        }

        if (payMR != null && payMR.containsField("isGifts")) {
            msgData.put("isGifts", payMR.getString("isGifts"));
        }
        // payMethod "2", together with a paid order and an addmsg key in pDs, selects the all-rows
        // food output further down.
        String payMethod = orderMR.getString("payMethod");

        List<Map<String, Object>> foodLst = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> allFoodLst = new ArrayList<Map<String, Object>>();
        BigDecimal foodAmount = new BigDecimal(0);
        // A null orderDList leaves both food lists empty and the sum at zero.
        if (orderDList != null) {
            if (logger.isDebugEnabled())
                logger.info(" orderID [" + orderMR.getString("orderID") + "] payMethod [" + payMethod + "] isAlreadyPaid [" +
                        isAlreadyPaid + "]");
            for (Record orderDR : orderDList) {
                if (logger.isDebugEnabled())
                    logger.debug("orderDr [" + orderDR + "]");
                // Rows whose foodAmount, the quantity on a food row, is zero or negative are
                // skipped and appear in no list. Rows without the field are kept.
                if (orderDR.containsField("foodAmount")
                        && orderDR.getBigDecimal("foodAmount").compareTo(new BigDecimal(0)) <= 0) continue;
                Map<String, Object> foodMap = new HashMap<String, Object>();
                foodMap.put("foodName", orderDR.getString("foodName"));
                foodMap.put("unitCode", orderDR.getString("foodCode"));
                foodMap.put("unit", orderDR.getString("foodUnit"));
                foodMap.put("unitKey", orderDR.getString("foodUnitId"));
                foodMap.put("originalPrice", orderDR.getString("foodOrigPrice"));

                // 特价处理
                int specialPriceTag = 0;
                // specialPrice is output only when both the tag and the special price are
                // positive. A positive tag with a zero special price still sets specialPriceTag
                // for the price choice below, but adds no specialPrice key, so that choice falls
                // back to the base price.
                if (orderDR.contains("specialPriceTag") && orderDR.getInt("specialPriceTag") > 0 ) {
                    specialPriceTag = orderDR.getInt("specialPriceTag");
                    if(orderDR.getBigDecimal("specialPrice").compareTo(new BigDecimal(0)) > 0){
                        foodMap.put("specialPrice", orderDR.getBigDecimal("specialPrice"));
                        foodMap.put("specialPriceTag", specialPriceTag);
                    }
                }
                // 计算菜品价格
                if(specialPriceTag == 1){
                    // For tag 1 the lower of the base price and the special price wins; the base
                    // is foodPrice when positive and foodOrigPrice otherwise. Example: foodPrice
                    // 30 with specialPrice 25 gives 25; foodPrice 0, foodOrigPrice 20 and
                    // specialPrice 25 give 20. Tags other than 1 ignore the special price here,
                    // though it is still output.
                    if(orderDR.getBigDecimal("foodPrice").compareTo(new BigDecimal(0)) > 0){
                        if(foodMap.containsKey("specialPrice") &&
                                orderDR.getBigDecimal("foodPrice").compareTo(orderDR.getBigDecimal("specialPrice")) > 0){
                            foodMap.put("price", orderDR.getBigDecimal("specialPrice"));
                        }else{
                            foodMap.put("price", orderDR.getBigDecimal("foodPrice"));
                        }
                    }else{
                        if(foodMap.containsKey("specialPrice") &&
                                orderDR.getBigDecimal("foodOrigPrice").compareTo(orderDR.getBigDecimal("specialPrice")) > 0){
                            foodMap.put("price", orderDR.getBigDecimal("specialPrice"));
                        }else{
                            foodMap.put("price", orderDR.getBigDecimal("foodOrigPrice"));
                        }
                    }
                }else{
                    // Without tag 1, a positive foodPrice is used, otherwise foodOrigPrice. This
                    // branch stores the record's string, while the tag-1 branch stores a
                    // BigDecimal.
                    if(orderDR.getBigDecimal("foodPrice").compareTo(new BigDecimal(0)) > 0){
                        foodMap.put("price", orderDR.getString("foodPrice"));
                    }else{
                        foodMap.put("price", orderDR.getString("foodOrigPrice"));
                    }
                }

                // Going through toString and back to BigDecimal handles both stored types. The
                // value must be numeric text, or this throws NumberFormatException.
                BigDecimal price = new BigDecimal(foodMap.get("price").toString());

                // 支付金额
                BigDecimal payPrice = new BigDecimal(0);
                // A payPrice on the row takes precedence. Otherwise, with member pricing, the
                // lower of vipPrice and price is used; for example, vipPrice 18 and price 20 give
                // 18. The minimum is taken in double, and new BigDecimal(double) keeps the
                // double's exact binary value, so 18.3 carries many digits until moneyFormat
                // rounds it.
                if (orderDR.containsField("payPrice")) {
                    payPrice = orderDR.getBigDecimal("payPrice");
                } else {
                    //根据会员价格，重新计算价格
                    if (isVipPrice == 1) {
                        payPrice = new BigDecimal(Math.min(orderDR.getBigDecimal("vipPrice").doubleValue(),
                                price.doubleValue()));
                    } else {
                        payPrice = price;
                    }
                }

                int isSetFood = orderDR.getInt("isSetFood");
                int isSFDetail = orderDR.getInt("isSFDetail");
                // Items inside a set meal (isSetFood and isSFDetail both 1) are never discounted.
                // Otherwise, discountRange 1 discounts every item, and any other range follows the
                // row's own isDiscount. A discounted pay price is payPrice times discountRate: 20
                // at 0.8 gives "16", and 12.5 at 0.85 gives "10.62" after HALF_EVEN rounding.
                if (1 == isSetFood && 1 == isSFDetail) {
                    foodMap.put("isDiscount", "0");
                    foodMap.put("payPrice", moneyFormat.get().format(payPrice));
                } else {
                    // Parsed per row from the header string, which is always an integer string
                    // because it came from Double.intValue.
                    int discountRange = Integer.parseInt(msgData.get("discountRange").toString());
                    if (1 == discountRange) {
                        foodMap.put("isDiscount", "1");
                        foodMap.put("payPrice", moneyFormat.get().format(payPrice.multiply(new BigDecimal(msgData.get("discountRate").toString()))));
                    } else {
                        int isDiscount = orderDR.getInt("isDiscount");
                        // The row's isDiscount string is copied as is, while only an int value of
                        // 1 applies discountRate.
                        foodMap.put("isDiscount", orderDR.getString("isDiscount"));
                        if (1 == isDiscount) {
                            foodMap.put("payPrice", moneyFormat.get().format(payPrice.multiply(new BigDecimal(msgData.get("discountRate").toString()))));
                        } else {
                            foodMap.put("payPrice", moneyFormat.get().format(payPrice));
                        }
                    }
                }

                foodMap.put("vipPrice", orderDR.getString("vipPrice"));//会员价
                foodMap.put("isSetFood", orderDR.getString("isSetFood"));//是否套餐
                foodMap.put("setFoodDetailList", "");//套餐里的菜品
                foodMap.put("isSFDetail", orderDR.getString("isSFDetail"));//套餐明细
                foodMap.put("isBatching", orderDR.getString("isBatching"));//是否批量配菜
                foodMap.put("SFMUnitCode", orderDR.getString("SFMUnitCode"));
                foodMap.put("takeoutPackagingFee", orderDR.getString("takeoutPackagingFee"));//菜品打包费

                // On a food row, foodAmount is a quantity, not money: it becomes number here and
                // multiplies price in the batch sum.
                foodMap.put("number", orderDR.getString("foodAmount"));
                foodMap.put("foodRemark", orderDR.getString("foodRemark"));//菜品备注
                if (logger.isDebugEnabled())
                    logger.debug("foodMap [" + foodMap + "]");
                // Only rows in the order's current batchNo go into foodLst and the summed
                // foodAmount, which uses price, not the discounted payPrice. For example, 20 × 2
                // plus 5 × 1 gives 45. Every kept row also goes to allFoodLst, so both lists share
                // the same map object.
                if (orderDR.getInt("batchNo") == orderMR.getInt("batchNo")) {
                    foodAmount = foodAmount.add(price.multiply(orderDR.getBigDecimal("foodAmount")));
                    foodLst.add(foodMap);
                }
                allFoodLst.add(foodMap);
            }
        }

        // With addmsg in pDs, payMethod "2" and a paid order, foodLst is empty, allFoodLst carries
        // every kept row, and foodAmount keeps the order's own value. Otherwise, foodLst holds the
        // current batch, foodAmount becomes that batch's sum, and allFoodLst is empty.
        if (pDs.containsKey("addmsg") && "2".equals(payMethod) && (isAlreadyPaid == 1)) {
            msgData.put("foodLst", new ArrayList<Map<String, Object>>());
            msgData.put("allFoodLst", allFoodLst);//所有菜品及批次记录
        } else {
            msgData.put("foodAmount", foodAmount.toString());
            msgData.put("foodLst", foodLst);//只显示当前批次所下的单
            msgData.put("allFoodLst", new ArrayList<Map<String, Object>>());
        }

        String orderSubtype = orderMR.getString("orderSubtype");
        // This zeroes only the reported discountAmount and freeAmount. receivableAmount and
        // prepaymentAmount were computed earlier and still include both.
        if (pDs.containsKey("addmsg")
                && isAlreadyPaid == 0
                && OrderConstants.ORDER_SUBTYPE_INSTORE.equals(orderSubtype)
        ) {// 未支付的41类订单不显示折扣和赠送金额
            msgData.put("discountAmount", "0");
            msgData.put("freeAmount", "0");
        }

        List<Map<String, Object>> payLst = new ArrayList<Map<String, Object>>();
        // Pay lines are listed only for paid orders; an unpaid order or a null payDList gives an
        // empty payLst.
        if (isAlreadyPaid == 1 && payDList != null) {
            List<Map<String, Object>> rawPayLst = new ArrayList<Map<String, Object>>();
            for (Record payDR : payDList) {
                Map<String, Object> payMap = new HashMap<String, Object>();
                String payType = payDR.getString("payType");
                String transType = payDR.getString("transType");
                if (logger.isDebugEnabled())
                    logger.debug("payType [" + payType + "] transType [" + transType + "]");
                // A pay row is kept only when transType is "10", its payType is in the name map
                // and its amount is positive. This builder never uses the "_1" keys.
                if ("10".equals(transType)
                        && payTypeToPayName.containsKey(payType)
                        && payDR.getBigDecimal("payAmount").compareTo(new BigDecimal(0)) > 0) {
                    payMap.put("payName", payTypeToPayName.get(payType));

                    payMap.put("payDetailName", payTypeToPayDetailName.get(payType));
                    payMap.put("payAmount", payDR.getBigDecimal("payAmount"));
                    payMap.put("payRemark", payTypeToRemark.containsKey(payType) ? payDR.getString("payRemark") : "");
                    rawPayLst.add(payMap);
                }
            }

            // Merges rows that share both payName and payDetailName. Amounts are summed into the
            // first entry seen, which keeps its own remark, and entries stay in order of first
            // appearance. Example: types 20 and 21 have identical names, so 30 and 12.5 become one
            // entry of 42.5. The maps from rawPayLst are reused, not copied.
            for (Map<String, Object> rawPayMap : rawPayLst) {
                boolean flag = false;
                String payName = rawPayMap.get("payName").toString();
                String payDetailName = rawPayMap.get("payDetailName").toString();
                BigDecimal amount = (BigDecimal) rawPayMap.get("payAmount");
                for (Map<String, Object> payMap : payLst) {
                    if (payName.equals(payMap.get("payName").toString()) && payDetailName.equals(payMap.get("payDetailName"))) {
                        payMap.put("payAmount", ((BigDecimal) payMap.get("payAmount")).add(amount));
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    payLst.add(rawPayMap);
                }
            }

            for (Map<String, Object> payMap : payLst) {
                // Amounts become strings only after merging, so each sum is exact before the
                // "###.##" rounding.
                payMap.put("payAmount", new DecimalFormat("###.##").format((BigDecimal) payMap.get("payAmount")));
            }
        }

        msgData.put("payLst", payLst);
        return msgData;
    }

    /**
     * Dataset-based builder. orderInfo holds the header and supplies food rows through getRecords.
     * payInfo may be null; it supplies isGifts, cardTransID and pay rows. Compared with the Record
     * builder, it adds third-party, check, timing and autoCheckOrderFlag fields and formats
     * amounts with moneyMsgFormat. It filters by batch only when pDs has a batchNo key, builds a
     * separate copy list for paid addmsg output, and can use the "_1" pay names.
     */
    public static Map<String, Object> orderToMap(Dataset orderInfo, Dataset payInfo, Map<String, Object> pDs) {
        Map<String, Object> msgData = new HashMap<String, Object>();

        msgData.put("orderID", orderInfo.getString("orderID"));
        msgData.put("orderKey", orderInfo.getString("orderKey"));
        msgData.put("shopOrderKey", orderInfo.containsProperty("shopOrderKey") ? orderInfo.getString("shopOrderKey") : "");
        msgData.put("inviteCode", orderInfo.containsProperty("inviteCode") ? orderInfo.getString("inviteCode") : "");

        msgData.put("empCode", "");
        msgData.put("channelName", getChannelName(pDs, orderInfo));//渠道号
        msgData.put("userKey", orderInfo.getString("userKey"));
        msgData.put("userName", orderInfo.getString("userName"));
        msgData.put("userSex", orderInfo.getString("userSex"));
        msgData.put("person", orderInfo.getString("person"));

        msgData.put("userCardChannel", getUserCardChannel(pDs, orderInfo));//卡渠道
        msgData.put("userCardKey", orderInfo.getString("cardKey"));//卡号主键
        msgData.put("userCardNo", orderInfo.getString("cardNO"));//卡号

        msgData.put("userMobile", orderInfo.getString("userMobile"));
        msgData.put("takeoutAddress", orderInfo.getString("takeoutAddress"));
        msgData.put("orderRemark", orderInfo.getString("orderRemark"));//订单备注
        msgData.put("invoiceTitle", orderInfo.getString("invoiceTitle"));//发票抬头

        Map<String, String> calInvoiceParams = new HashMap<>();
        calInvoiceParams.put("pointBalance", orderInfo.getString("pointBalance"));
        calInvoiceParams.put("moneyBalance", orderInfo.getString("moneyBalance"));
        calInvoiceParams.put("orderTotal", orderInfo.getString("orderTotal"));

        msgData.put("userInvoiceAmount", PriceFormatUtil.getBillingAmount(calInvoiceParams));//可发票开票金额

        msgData.put("isAlreadyPaid", orderInfo.getString("isAlreadyPaid"));
        msgData.put("orderStatus", orderInfo.getString("orderStatus"));
        msgData.put("orderSubtype", orderInfo.getString("orderSubtype"));
        msgData.put("tableName", orderInfo.getString("tableName"));
        msgData.put("orderRefundAmount", orderInfo.getString("orderRefundAmount"));
        msgData.put("shopRefundAmount", orderInfo.getString("shopRefundAmount"));

        msgData.put("thirdPartyPayOrderKey", orderInfo.getString("thirdPartyTransNo"));//第三方支付流水号
        msgData.put("pay_thirdPartyUserInfo", orderInfo.getString("thirdPartyUserAccount"));//第三方支付用户信息
        msgData.put("pay_thirdPartyCreditAmount", orderInfo.getString("thirdPartyFreeAmount"));//第三方支付免单金额

        if (orderInfo.containsProperty("userImage"))
            msgData.put("userImage", orderInfo.getString("userImage"));

        // userID is output only when present and not "0"; otherwise the key is absent.
        if(orderInfo.contains("userID") && !"0".equals(orderInfo.getString("userID")))
            msgData.put("userID",orderInfo.getString("userID"));

        if (logger.isDebugEnabled())
            logger.debug(" discountScale [" + orderInfo.getString("discountScale") + "]");
        msgData.put("discountRate", orderInfo.getString("discountScale"));//折扣比例
        msgData.put("discountRange", String.valueOf(new Double(orderInfo.getString("discountScope")).intValue()));//折扣范围

        if (logger.isDebugEnabled())
            logger.debug(" isAutoRefundAmount [" + orderInfo.getString("isAutoRefundAmount") + "]");
        if (orderInfo.containsProperty("isAutoRefundAmount")) {
            msgData.put("isAutoRefundAmount", orderInfo.getString("isAutoRefundAmount"));
        }

        // Each of these optional fields is copied only when present, so an absent field leaves no
        // key rather than an empty value.
        if (orderInfo.containsProperty("checkRemark")) {
            msgData.put("checkRemark", orderInfo.getString("checkRemark"));
        }
        if (orderInfo.containsProperty("checkStartTime")) {
            msgData.put("checkStartTime", orderInfo.getString("checkStartTime"));
        }
        if (orderInfo.containsProperty("checkEndTime")) {
            msgData.put("checkEndTime", orderInfo.getString("checkEndTime"));
        }
        if (orderInfo.containsProperty("checkPWDTime")) {
            msgData.put("checkPWDTime", orderInfo.getString("checkPWDTime"));
        }
        if (orderInfo.containsProperty("takeoutDescribe")) {
            msgData.put("takeoutDescribe", orderInfo.getString("takeoutDescribe"));
        }
        if (orderInfo.containsProperty("specialFreeAmount")) {
            msgData.put("specialFreeAmount", orderInfo.getString("specialFreeAmount"));
        }
        if (orderInfo.containsProperty("chooseStartTime")) {
            msgData.put("chooseStartTime", orderInfo.getString("chooseStartTime"));
        }
        if (orderInfo.containsProperty("chooseEndTime")) {
            msgData.put("chooseEndTime", orderInfo.getString("chooseEndTime"));
        }
        if (orderInfo.containsProperty("payStartTime")) {
            msgData.put("payStartTime", orderInfo.getString("payStartTime"));
        }
        if (orderInfo.containsProperty("payEndTime")) {
            msgData.put("payEndTime", orderInfo.getString("payEndTime"));
        }
        if (orderInfo.containsProperty("clientType")) {
            msgData.put("clientType", orderInfo.getString("clientType"));
        }
        if (orderInfo.containsProperty("cancelOrderCause")) {
            msgData.put("cancelOrderCause", orderInfo.getString("cancelOrderCause"));
        }

        if (logger.isDebugEnabled())
            logger.debug(" msg data [" + msgData + "]");

        String shopPreType = orderInfo.getString("shopPreType");
        if (logger.isDebugEnabled())
            logger.debug(" orderID [" + orderInfo.getString("orderID") + "] shopPreType [" + shopPreType + "]");
        msgData.put("moneyWipeZeroType", "0");
        if ("3".equals(shopPreType)) {
            msgData.put("discountRate", orderInfo.getString("vipDiscountRate"));//折扣比例
            msgData.put("discountRange", String.valueOf(new Double(orderInfo.getString("vipDiscountRange")).intValue()));//折扣范围
        }
        if (logger.isDebugEnabled())
            logger.debug(" discountRate [" + msgData.get("discountRate") + "] discountRange [" + msgData.get("discountRange") + "]");

        msgData.put("isVIPPrice", String.valueOf(new Double(orderInfo.getString("isVIPPrice")).intValue()));//是否支持会员价

        msgData.put("promotionDesc", orderInfo.getString("promotionDesc"));
        msgData.put("orderTime", orderInfo.getString("orderTime").length() == 12
                ? orderInfo.getString("orderTime") + "00" : orderInfo.getString("orderTime"));
        msgData.put("orderSubmitTime", orderInfo.getString("orderSubmitTime"));
        // Amounts here go through moneyMsgFormat, so 5 becomes "5.0" and 3.456 becomes "3.46",
        // whereas the Record builder passes the raw strings.
        msgData.put("takeoutPackagingAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("takeoutPackagingAmount")));//外卖打包费
        msgData.put("serviceAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("serviceAmount")));//服务费
        msgData.put("paidAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("paidAmount")));//已付款

        BigDecimal vipPricePromotionAmount = BigDecimal.ZERO;
        int isVipPrice = orderInfo.getInt("isVIPPrice");
        if (isVipPrice == 1) {
            vipPricePromotionAmount = orderInfo.getBigDecimal("foodAmount")
                    .subtract(orderInfo.getBigDecimal("vipFoodAmount"));
        }
        msgData.put("vipPricePromotionAmount", moneyMsgFormat.get().format(vipPricePromotionAmount));
        msgData.put("freeAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("freeAmount")));
        msgData.put("foodAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("foodAmount")));
        msgData.put("promotionDesc", orderInfo.getString("promotionDesc"));
        msgData.put("shopOrderFlowNo", orderInfo.getString("shopOrderFlowNo"));

        // Uses the same receivable formula as the Record builder, computed from the unformatted
        // BigDecimal values; only the stored strings are rounded.
        BigDecimal receivableAmount = orderInfo.getBigDecimal("foodAmount")
                .add(orderInfo.getBigDecimal("serviceAmount"))
                .add(orderInfo.getBigDecimal("takeoutPackagingAmount"))
                .subtract(orderInfo.getBigDecimal("freeAmount"))
                .subtract(orderInfo.getBigDecimal("paidAmount"));
        if ("3".equals(shopPreType)) {
            msgData.put("discountAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("cardDiscountAmount")
                    .subtract(vipPricePromotionAmount)));
            receivableAmount = receivableAmount.subtract(orderInfo.getBigDecimal("cardDiscountAmount"));
        } else {
            msgData.put("discountAmount", moneyMsgFormat.get().format(orderInfo.getBigDecimal("discountAmount")
                    .subtract(vipPricePromotionAmount)));
            receivableAmount = receivableAmount.subtract(orderInfo.getBigDecimal("discountAmount"));
        }
        msgData.put("receivableAmount", moneyMsgFormat.get().format(receivableAmount));
        int isAlreadyPaid = orderInfo.getInt("isAlreadyPaid");

        if (isAlreadyPaid == 1) {
            msgData.put("prepaymentAmount", moneyMsgFormat.get().format(receivableAmount));
        } else {
            msgData.put("prepaymentAmount", "0");
        }

        // payInfo is optional. userCardTransID comes only from its cardTransID, so without that
        // property the key is absent rather than empty.
        if(payInfo != null){
            if (payInfo.containsProperty("isGifts")) {
                msgData.put("isGifts", payInfo.getString("isGifts"));
            }

            if(payInfo.containsProperty("cardTransID"))
                msgData.put("userCardTransID",payInfo.getString("cardTransID"));
        }

        String payMethod = orderInfo.getString("payMethod");

        List<Map<String, Object>> foodLst = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> allFoodLst = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> payBeforeFoodLst = new ArrayList<Map<String, Object>>(); // 支付前菜品
        BigDecimal foodAmount = new BigDecimal(0);

        // Food rows come from orderInfo itself; a null result leaves the food lists empty and the
        // sum at zero.
        List<Record> orderDList = orderInfo.getRecords();
        if (orderDList != null) {
            if (logger.isDebugEnabled())
                logger.debug(" orderID [" + orderInfo.getString("orderID") + "] payMethod [" + payMethod + "] isAlreadyPaid [" + isAlreadyPaid + "]");
            for (Record orderDR : orderDList) {
                if (logger.isDebugEnabled())
                    logger.debug("orderDr [" + orderDR + "]");
                if (orderDR.containsField("foodAmount")
                        && orderDR.getBigDecimal("foodAmount").compareTo(new BigDecimal(0)) <= 0) continue;
                Map<String, Object> foodMap = new HashMap<String, Object>();
                foodMap.put("foodName", orderDR.getString("foodName"));
                foodMap.put("unitCode", orderDR.getString("foodCode"));
                foodMap.put("unit", orderDR.getString("foodUnit"));
                foodMap.put("unitKey", orderDR.getString("foodUnitId"));
                // originalPrice, specialPrice and price are stored as formatted strings here. The
                // price parsed back below is therefore already rounded to two decimals (12.345
                // becomes 12.34 under HALF_EVEN), and that rounded value feeds payPrice and the
                // batch sum.
                foodMap.put("originalPrice", moneyMsgFormat.get().format(orderDR.getBigDecimal("foodOrigPrice")));


                // 特价处理
                int specialPriceTag = 0;
                if (orderDR.contains("specialPriceTag") && orderDR.getInt("specialPriceTag") > 0 ) {
                    specialPriceTag = orderDR.getInt("specialPriceTag");
                    if(orderDR.getBigDecimal("specialPrice").compareTo(new BigDecimal(0)) > 0){
                        foodMap.put("specialPrice", moneyMsgFormat.get().format(orderDR.getBigDecimal("specialPrice")));
                        foodMap.put("specialPriceTag", specialPriceTag);
                    }
                }
                // 计算菜品价格
                if(specialPriceTag == 1){
                    if(orderDR.getBigDecimal("foodPrice").compareTo(new BigDecimal(0)) > 0){
                        if(foodMap.containsKey("specialPrice") &&
                                orderDR.getBigDecimal("foodPrice").compareTo(orderDR.getBigDecimal("specialPrice")) > 0){
                            foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("specialPrice")));
                        }else{
                            foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("foodPrice")));
                        }
                    }else{
                        if(foodMap.containsKey("specialPrice") &&
                                orderDR.getBigDecimal("foodOrigPrice").compareTo(orderDR.getBigDecimal("specialPrice")) > 0){
                            foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("specialPrice")));
                        }else{
                            foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("foodOrigPrice")));
                        }
                    }
                }else{
                    if(orderDR.getBigDecimal("foodPrice").compareTo(new BigDecimal(0)) > 0){
                        foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("foodPrice")));
                    }else{
                        foodMap.put("price", moneyMsgFormat.get().format(orderDR.getBigDecimal("foodOrigPrice")));
                    }
                }
                BigDecimal price = new BigDecimal(foodMap.get("price").toString());

                // 支付金额
                BigDecimal payPrice = new BigDecimal(0);
                if (orderDR.containsField("payPrice")) {
                    payPrice = orderDR.getBigDecimal("payPrice");
                } else {
                    //根据会员价格，重新计算价格
                    if (isVipPrice == 1) {
                        payPrice = new BigDecimal(Math.min(orderDR.getBigDecimal("vipPrice").doubleValue(),
                                price.doubleValue()));
                    } else {
                        payPrice = price;
                    }
                }

                // The decision order matches the Record builder: set-meal item first, then range
                // 1, then the row's isDiscount, flattened here into one chain.
                int discountRange = Integer.parseInt(msgData.get("discountRange").toString());
                int isSetFood = orderDR.getInt("isSetFood");
                int isSFDetail = orderDR.getInt("isSFDetail");
                if (1 == isSetFood && 1 == isSFDetail) {
                    foodMap.put("isDiscount", "0");
                    foodMap.put("payPrice", moneyFormat.get().format(payPrice));
                } else if (1 == discountRange) {
                    foodMap.put("isDiscount", "1");
                    foodMap.put("payPrice", moneyFormat.get().format(payPrice.multiply(new BigDecimal(msgData.get("discountRate").toString()))));
                } else {
                    int isDiscount = orderDR.getInt("isDiscount");

                    foodMap.put("isDiscount", orderDR.getString("isDiscount"));
                    if (1 == isDiscount) {
                        foodMap.put("payPrice", moneyFormat.get().format(payPrice.multiply(new BigDecimal(msgData.get("discountRate").toString()))));
                    } else {
                        foodMap.put("payPrice", moneyFormat.get().format(payPrice));
                    }
                }

                // vipPrice is formatted with moneyFormat, so 18.50 gives "18.5", unlike the raw
                // string of the Record builder.
                foodMap.put("vipPrice", moneyFormat.get().format(orderDR.getBigDecimal("vipPrice")));

                foodMap.put("isSetFood", orderDR.getString("isSetFood"));//是否套餐
                foodMap.put("setFoodDetailList", "");//套餐里的菜品
                foodMap.put("isSFDetail", orderDR.getString("isSFDetail"));//套餐明细
                foodMap.put("isBatching", orderDR.getString("isBatching"));//是否批量配菜
                foodMap.put("SFMUnitCode", orderDR.getString("SFMUnitCode"));
                foodMap.put("takeoutPackagingFee", orderDR.getString("takeoutPackagingFee"));//单个菜品打包费

                // The quantity is formatted too, so 2.0 gives "2" and 1.50 gives "1.5".
                foodMap.put("number", moneyFormat.get().format(orderDR.getBigDecimal("foodAmount")));
                foodMap.put("foodRemark", orderDR.getString("foodRemark"));//菜品备注
                foodMap.put("foodCategoryName", orderDR.getString("foodCategoryName"));//菜品所属菜品分类名
                // Without a batchNo key in pDs every kept row counts as current; with it, only
                // rows whose batchNo equals the order's do. Current rows with batchNo above 0 are
                // also copied into payBeforeFoodLst with putAll, a shallow copy, so that list
                // holds its own map objects.
                if (!pDs.containsKey("batchNo") || orderDR.getInt("batchNo") == orderInfo.getInt("batchNo")) {
                    foodAmount = foodAmount.add(price.multiply(orderDR.getBigDecimal("foodAmount")));
                    foodLst.add(foodMap);
                    if(orderDR.getInt("batchNo") > 0){
                        Map<String, Object>  payBeforeFoodMap = new HashMap<>();
                        payBeforeFoodMap.putAll(foodMap);
                        payBeforeFoodLst.add(payBeforeFoodMap);
                    }
                }
                allFoodLst.add(foodMap);
            }
        }

        // For a paid addmsg order with payMethod "2", foodLst becomes payBeforeFoodLst and
        // foodAmount the batch sum when that list is non-empty. The sum also counts current rows
        // with batchNo 0, which the copy list leaves out. With no copies, foodLst is empty and
        // foodAmount keeps the order's formatted value.
        if (pDs.containsKey("addmsg") && "2".equals(payMethod) && (isAlreadyPaid == 1)) {
            if(payBeforeFoodLst.size()>0){
                msgData.put("foodAmount", new DecimalFormat("##0.00").format(foodAmount));
                msgData.put("foodLst", payBeforeFoodLst);
            }else{
                msgData.put("foodLst", new ArrayList<Map<String, Object>>());
            }
            msgData.put("allFoodLst", allFoodLst);//所有菜品及批次记录
        } else {
            // "##0.00" always shows two decimals, so 45 gives "45.00", unlike the "##0.0#" used
            // for the header amounts.
            msgData.put("foodAmount", new DecimalFormat("##0.00").format(foodAmount));
            msgData.put("foodLst", foodLst);
            msgData.put("allFoodLst", new ArrayList<Map<String, Object>>());
        }

        String orderSubtype = orderInfo.getString("orderSubtype");
        // Zeroes the reported discount and free amounts as the Record builder does, except that an
        // isOfflinePay value of "1" in pDs keeps them.
        if (pDs.containsKey("addmsg")) {
            String isOfflinePay = pDs.containsKey("isOfflinePay") ? pDs.get("isOfflinePay").toString() : "";
            if ((isAlreadyPaid == 0)
                    && OrderConstants.ORDER_SUBTYPE_INSTORE.equals(orderSubtype)
                    && !"1".equals(isOfflinePay)
            ) {
                msgData.put("discountAmount", "0");
                msgData.put("freeAmount", "0");
            }
        }

        // The account check decides whether alternate "_1" pay names may be used: when it returns
        // false and a "_1" key exists, that key is looked up instead.
        int thirdPartCode = orderInfo.getInt("thirdPartyCode");
        String thirdPartAccount = orderInfo.getString("thirdPartyAccount");
        boolean isHll = PayDataUtil.checkHllShopAccount(thirdPartCode, thirdPartAccount);

        List<Map<String, Object>> payLst = new ArrayList<Map<String, Object>>();
        if (isAlreadyPaid == 1 && payInfo != null) {
            List<Record> payDList = payInfo.getRecords();
            List<Map<String, Object>> rawPayLst = new ArrayList<Map<String, Object>>();
            for (Record payDR : payDList) {
                Map<String, Object> payMap = new HashMap<String, Object>();
                String payType = payDR.getString("payType");
                //如果是代金券并且会员卡主键不为空，那么按会员卡代金券(32)处理
                if ("31".equals(payType) && !"0".equals(orderInfo.getString("cardKey"))
                        && !"".equals(orderInfo.getString("cardKey"))) {
                    // After the remap, the remark check uses 32, which is not in payTypeToRemark,
                    // so such a row gets an empty payRemark; its names come from code 32's
                    // entries.
                    payType = "32";
                }
                String transType = payDR.getString("transType");
                if (logger.isDebugEnabled())
                    logger.debug("payType [" + payType + "] transType [" + transType + "]");
                if ("10".equals(transType) && payTypeToPayName.containsKey(payType)
                        && payDR.getBigDecimal("payAmount").compareTo(new BigDecimal(0)) > 0) {
                    // Example: code 48 with the check false uses "48_1" and its alternate names.
                    // With the check true, or for codes 20 or 54, which have no "_1" key, the base
                    // code is used. The filter above tests the base code, so a code needs a base
                    // entry even when only its "_1" names are shown.
                    String payTypeKey = (!isHll) && payTypeToPayName.containsKey(payType + "_1") ? payType + "_1" : payType;
                    payMap.put("payName", payTypeToPayName.get(payTypeKey));
                    payMap.put("payDetailName", payTypeToPayDetailName.get(payTypeKey));
                    payMap.put("payAmount", payDR.getBigDecimal("payAmount"));
                    payMap.put("payRemark", payTypeToRemark.containsKey(payType) ? payDR.getString("payRemark") : "");
                    rawPayLst.add(payMap);
                }
            }

            // Merges by name pair as the Record builder does. Because alternate names are shared
            // across codes, 48 and 50 with the check false both resolve to identical "_1" names
            // and merge into one entry.
            for (Map<String, Object> rawPayMap : rawPayLst) {
                if (logger.isDebugEnabled())
                    logger.debug("tmap [" + rawPayMap + "]");
                boolean flag = false;
                String payName = rawPayMap.get("payName").toString();
                String payDetailName = rawPayMap.get("payDetailName").toString();
                BigDecimal amount = (BigDecimal) rawPayMap.get("payAmount");
                for (Map<String, Object> payMap : payLst) {
                    if (payName.equals(payMap.get("payName").toString()) && payDetailName.equals(payMap.get("payDetailName"))) {
                        payMap.put("payAmount", ((BigDecimal) payMap.get("payAmount")).add(amount));
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    payLst.add(rawPayMap);
                }
            }

            for (Map<String, Object> payMap : payLst) {
                payMap.put("payAmount", new DecimalFormat("###.##").format((BigDecimal) payMap.get("payAmount")));
            }
        }
        msgData.put("payLst", payLst);


        //是否自动接单，默认为0
        String autoCheckOrderFlag = "0";
        // autoCheckOrderFlag defaults to "0" and is read only for the two takeout subtypes. It
        // comes from the object in orderParamsJson keyed by the subtype value, so {subtype:
        // {autoCheckOrderFlag: "1"}} gives "1". Null or empty JSON, a missing subtype key or a
        // missing flag all leave "0". Text that fastjson cannot parse makes it throw.
        if (OrderConstants.ORDER_SUBTYPE_TAKEOUT_DELIVERY.equals(orderSubtype) || OrderConstants.ORDER_SUBTYPE_TAKEOUT_PICKUP.equals(orderSubtype)) {
            String orderParamsJson = orderInfo.getString("orderParamsJson");
            if (orderParamsJson != null && !"".equals(orderParamsJson)) {
                JSONObject orderJson = JSONObject.parseObject(orderParamsJson);
                if (orderJson.containsKey(orderSubtype)) {
                    JSONObject orderSubJson = orderJson.getJSONObject(orderSubtype);
                    if (orderSubJson.containsKey("autoCheckOrderFlag")) {
                        autoCheckOrderFlag = orderSubJson.getString("autoCheckOrderFlag");
                    }
                }
            }
        }
        msgData.put("autoCheckOrderFlag", autoCheckOrderFlag);
        return msgData;
    }

    /**
     * Returns pDs's channelName as text when the map exists and has that key, otherwise the fixed
     * default name. A null map is tolerated here.
     */
    private static String getChannelName(Map<String, Object> reqDs, Record orderM) {
        if (reqDs == null || !reqDs.containsKey("channelName")) return "哗啦啦";

        return reqDs.get("channelName").toString();
    }

    /**
     * Dataset twin of the method above, with identical logic.
     */
    private static String getChannelName(Map<String, Object> reqDs, Dataset orderInfo) {
        if (reqDs == null || !reqDs.containsKey("channelName")) return "哗啦啦";

        return reqDs.get("channelName").toString();
    }

    /**
     * The request map is checked first and must be non-null. The order record's own
     * userCardChannel is the fallback, and an empty string is the last resort.
     */
    private static String getUserCardChannel(Map<String, Object> reqDs, Record orderM) {
        if (reqDs.containsKey("userCardChannel"))
            return reqDs.get("userCardChannel").toString();

        if (orderM.containsField("userCardChannel"))
            return orderM.getString("userCardChannel");
        return "";
    }

    /**
     * Dataset twin of the method above, testing containsProperty instead of containsField.
     */
    private static String getUserCardChannel(Map<String, Object> reqDs, Dataset orderInfo) {
        if (reqDs.containsKey("userCardChannel"))
            return reqDs.get("userCardChannel").toString();

        if (orderInfo.containsProperty("userCardChannel"))
            return orderInfo.getString("userCardChannel");
        return "";
    }
}
