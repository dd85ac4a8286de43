/*
 * Reads a shop promotion rule held as JSON text and turns it into display text, a returned-voucher
 * fragment, or a result map with the payable total, discount, reduction and returned-voucher
 * fields. The rule's stageType selects its shape: "0" applies with no threshold, "1" repeats for
 * each full stageAmount, and "2" picks a tier by minAmount from the list under "stage". For
 * totals, getShopPromotoInfoByVocher routes by shopPreType to getShopPromotoInfo,
 * getShopPromotoInfoByVoucher or getShopPromotoInfoExceptNoWay. These in turn call getReturnVocher
 * or getReturnGift to fill the voucher fields. Every method is static and keeps no state between
 * calls.
 */
package com.welvemex.hualala.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods. Results come back either as Strings or as HashMaps from String keys
 * to a mix of String and BigDecimal values.
 */
public class PromotoJsonToString {

    /**
     * Used only by formateData, to log text that has no decimal point.
     */
    private final static Logger logger = LoggerFactory.getLogger(PromotoJsonToString.class);

    /**
     * Returns the note in parentheses only when the rule's discountScope is the string "0" and the
     * note is non-empty; otherwise it returns "". Because "0".equals is used, a numeric 0 stored
     * by the parser does not match. getPromotionDesc appends the result right after the "折 " text
     * of a discount.
     */
    public static String getDiscountNote(JSONObject json, String discountNote) {
        if ("0".equals(json.get("discountScope")) && discountNote != null && discountNote.length() != 0) {
            return "(" + discountNote + ")";
        }
        return "";
    }

    /**
     * Same rule as the JSONObject overload, applied to one tier map of a stageType "2" rule. Each
     * tier therefore decides by its own discountScope whether the note is shown.
     */
    public static String getDiscountNote(Map map, String discountNote) {
        if ("0".equals(map.get("discountScope")) && discountNote != null && discountNote.length() != 0) {
            return "(" + discountNote + ")";
        }
        return "";
    }

    /**
     * Builds the Chinese description of a rule. jsonText must not be null, since equals is called
     * on it; "" returns "" without parsing. A stageType other than "0", "1" or "2" also gives "".
     * stageType must be present, or toString throws. Each non-empty result ends with the
     * member-sharing notice, which is appended at the end of the matched branch.
     */
    public static String getPromotionDesc(String jsonText, String discountNote) {
        String promotionDesc = "";
        if (!jsonText.equals("")) {
            JSONObject json = (JSONObject) JSONSerializer.toJSON(jsonText);
            String stageType = json.get("stageType").toString();
            if (stageType.equals("0")) {
                // flag becomes "1" once a discount is written. That makes the present text that
                // follows use the joining word 且赠送 instead of plain 赠送.
                String flag = "0";
                if (json.get("discountScale") != null) {
                    // The scale is shown in tenths. "0.85" parses to 0.85, times 10 gives 8.50,
                    // setScale(1) gives 8.5, and formateData keeps "8.5"; "0.8" gives 8.0 and is
                    // shown as "8". setScale(1) has no rounding mode, so a scale whose product
                    // needs rounding, such as 0.855, throws ArithmeticException.
                    promotionDesc = promotionDesc + formateData(strToBigDecimal(json.get("discountScale").toString()).multiply(new BigDecimal("10")).setScale(1)) + "折 " + getDiscountNote(json, discountNote);
                    flag = "1";
                }
                if (json.get("presentInfo") != null) {
                    if (flag.equals("1")) {
                        promotionDesc = promotionDesc + "且赠送" + json.get("presentInfo").toString();
                    } else {
                        promotionDesc = promotionDesc + "赠送" + json.get("presentInfo").toString();
                    }
                }
                // A voucher is described only when count, item id and description are all present.
                // It is joined with a leading comma even when nothing came before, so a rule with
                // only a voucher yields text that starts with ",".
                if (json.get("voucherNum") != null && json.get("voucherItemID") != null && json.get("voucherDesc") != null) {
                    promotionDesc = promotionDesc + "," + "返" + json.get("voucherNum").toString() + "张" + json.get("voucherDesc");
                }
                // The notice is added only to non-empty text, and only if the text does not
                // already end with it. A rule with nothing to describe therefore returns "" rather
                // than the bare notice.
                if (promotionDesc.length() > 0
                        && !promotionDesc.endsWith(",该优惠不能和会员优惠共享")) {
                    promotionDesc = promotionDesc + "," + "该优惠不能和会员优惠共享";
                }

                return promotionDesc;
            }
            // Per-full rule, written as the discount, then 每满{stageAmount}元 and 减免{freeAmount}元. A
            // reduction also sets flag, so a later present uses 且赠送. Example: stageAmount 100,
            // freeAmount 20 and presentInfo X give 每满100元减免20元且赠送X plus the notice.
            if (stageType.equals("1")) {
                String flag = "0";
                if (json.get("discountScale") != null) {
                    promotionDesc = promotionDesc + formateData(strToBigDecimal(json.get("discountScale").toString()).multiply(new BigDecimal("10")).setScale(1)) + "折 " + getDiscountNote(json, discountNote);
                    flag = "1";
                }
                if (json.get("stageAmount") != null) {
                    // stageAmount and freeAmount are printed as stored, not through formateData,
                    // so "100" stays "100".
                    promotionDesc = promotionDesc + "每满" + json.get("stageAmount").toString() + "元";
                }
                if (json.get("freeAmount") != null) {
                    promotionDesc = promotionDesc + "减免" + json.get("freeAmount").toString() + "元";
                    flag = "1";
                }
                if (json.get("presentInfo") != null) {
                    if (flag.equals("1")) {
                        promotionDesc = promotionDesc + "且赠送" + json.get("presentInfo").toString() + "";
                    } else {
                        promotionDesc = promotionDesc + "赠送" + json.get("presentInfo").toString() + "";
                    }
                }
                if (json.get("voucherNum") != null && json.get("voucherItemID") != null && json.get("voucherDesc") != null) {
                    promotionDesc = promotionDesc + "," + "返" + json.get("voucherNum").toString() + "张" + json.get("voucherDesc");
                }
                if (promotionDesc.length() > 0
                        && !promotionDesc.endsWith(",该优惠不能和会员优惠共享")) {
                    promotionDesc = promotionDesc + "," + "该优惠不能和会员优惠共享";
                }
                return promotionDesc;
            }
            if (stageType.equals("2")) {
                // flag is set once for the whole tier list, not per tier. After any tier with a
                // discount or reduction, every later tier's present is joined with 且赠送.
                String flag = "0";
                // Tiers are written in list order, separated by ";", and each starts with
                // 满{minAmount}元. A missing "stage" list throws on size(), and each tier must hold
                // minAmount.
                List list = (List) json.get("stage");
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        promotionDesc = promotionDesc + ";";
                    }
                    promotionDesc = promotionDesc + "满" + ((Map) list.get(i)).get("minAmount").toString() + "元";
                    if (((Map) list.get(i)).containsKey("discountScale")) {
                        // The note is decided by the tier's own discountScope, through the Map
                        // overload of getDiscountNote.
                        promotionDesc = promotionDesc + formateData(strToBigDecimal(((Map) list.get(i)).get("discountScale").toString()).multiply(new BigDecimal("10")).setScale(1)) + "折 " + getDiscountNote((Map) list.get(i), discountNote);
                        flag = "1";
                    }
                    if (((Map) list.get(i)).containsKey("freeAmount")) {
                        promotionDesc = promotionDesc + "减免" + ((Map) list.get(i)).get("freeAmount").toString() + "元";
                        flag = "1";
                    }
                    if (((Map) list.get(i)).containsKey("presentInfo")) {
                        if (flag.equals("1")) {
                            promotionDesc = promotionDesc + "且赠送" + ((Map) list.get(i)).get("presentInfo").toString() + "";
                        } else {
                            promotionDesc = promotionDesc + "赠送" + ((Map) list.get(i)).get("presentInfo").toString() + "";
                        }
                    }
                    // Unlike the stageType "0" and "1" branches, a tier's voucher is written once
                    // voucherNum is present.
                    if (((Map) list.get(i)).containsKey("voucherNum")) {
                        promotionDesc = promotionDesc + "," + "返" + ((Map) list.get(i)).get("voucherNum").toString() + "张" + ((Map) list.get(i)).get("voucherDesc");
                    }
                }
                if (promotionDesc.length() > 0
                        && !promotionDesc.endsWith(",该优惠不能和会员优惠共享")) {
                    promotionDesc = promotionDesc + "," + "该优惠不能和会员优惠共享";
                }
                return promotionDesc;
            }
        }
        return promotionDesc;
    }

    /**
     * Returns the rule's returned voucher as JSON-like object text with giftItemID, giftName,
     * giftValue and voucherType. It returns "" when the text is null or empty, or when no
     * qualifying voucher is found. Only stageType "0", "1" and "2" can produce output.
     */
    public static String getPromotionGiftItemIDLst(String jsonText) {

        StringBuffer giftItemIDLst = new StringBuffer();

        if (StringUtils.isEmpty(jsonText)) {
            return giftItemIDLst.toString();
        }
        JSONObject json = (JSONObject) JSONSerializer.toJSON(jsonText);
        // An object without stageType or voucherType, or holding either as null, returns "" before
        // stageType is read.
        if (json.isEmpty() || !json.containsKey("stageType") || !json.containsKey("voucherType")
                || json.get("stageType") == null || json.get("voucherType") == null) {
            return giftItemIDLst.toString();
        }
        String stageType = json.get("stageType").toString();
        String voucherType = json.get("voucherType").toString();
        // stageType "0" and "1" keep one voucher at the top level, and "2" keeps one per tier. Any
        // other value leaves the buffer empty.
        if (!stageType.equals("0") && !stageType.equals("1")) {
            if (stageType.equals("2")) {
                List list = (List) json.get("stage");
                for (int i = 0; i < list.size(); i++) {
                    Map returnVoucherInfo = (Map) list.get(i);
                    // A missing voucherNum counts as zero. intValue truncates, so "0.5" also
                    // counts as zero and the tier is skipped.
                    BigDecimal voucherNum = new BigDecimal(returnVoucherInfo.get("voucherNum") == null ? "0" : String.valueOf(returnVoucherInfo.get("voucherNum")));
                    // Only a tier that writes an entry writes a separator and the closing voucherType
                    // field, so the entries are joined by commas and no entry at all gives "".
                    if (voucherNum.intValue() > 0 && returnVoucherInfo.get("voucherItemID") != null && returnVoucherInfo.get("voucherDesc") != null) {
                        if (giftItemIDLst.length() > 0) {
                            giftItemIDLst.append(",");
                        }
                        giftItemIDLst.append("{\"giftItemID\":\"" + returnVoucherInfo.get("voucherItemID").toString() + "\",\"giftName\":\"" + returnVoucherInfo.get("voucherDesc")
                                + "\",\"giftValue\":\"" + returnVoucherInfo.get("voucherValue") + "\"");
                        giftItemIDLst.append(",\"voucherType\":\"" + voucherType + "\"}");
                    }

                }
            }
        } else
        {
            // Uses the same test as a tier: at least one whole voucher, plus item id and
            // description. Example: voucherNum 2, voucherItemID A, voucherDesc D, voucherValue 10
            // and voucherType 1 give
            // {"giftItemID":"A","giftName":"D","giftValue":"10","voucherType":"1"}.
            BigDecimal voucherNum = new BigDecimal(json.get("voucherNum") == null ? "0" : String.valueOf(json.get("voucherNum")));
            if (voucherNum.intValue() > 0 && json.get("voucherItemID") != null && json.get("voucherDesc") != null) {
                giftItemIDLst.append("{\"giftItemID\":\"" + json.get("voucherItemID").toString() + "\",\"giftName\":\"" + json.get("voucherDesc")
                        + "\",\"giftValue\":\"" + json.get("voucherValue")
                        + "\"");
            }
            // The closing voucherType field and brace are added only when an object was opened
            // above. A rule without a qualifying voucher therefore returns "" instead of a lone
            // fragment.
            if (giftItemIDLst.length() > 0) {
                giftItemIDLst.append(",\"voucherType\":\"" + voucherType + "\"}");
            }
        }
        return giftItemIDLst.toString();
    }

    /**
     * Parses through double, so the scale follows Double.toString: "10" becomes 10.0 and "0.85"
     * becomes 0.85. A null string throws NullPointerException, and a non-numeric one throws
     * NumberFormatException. It is used for the amounts, scales and counts read from the rule in
     * most of the methods here.
     */
    public static BigDecimal strToBigDecimal(String str) {
        return BigDecimal.valueOf(Double.parseDouble(str));
    }

    /**
     * Drops the fraction when its first digit is 0 and otherwise keeps the full text. 8.0 gives
     * "8" and 8.5 gives "8.5"; 8.05 also gives "8", since only the first decimal digit is checked.
     * Text without a decimal point, such as an integer or exponent form, is logged and returned
     * unchanged.
     */
    public static String formateData(BigDecimal data) {
        String tarStr = data.toString();
        String firstDecimalDigit = "";
        int index = tarStr.indexOf(".");
        // A string with no point gives index -1 and takes the logging branch. BigDecimal text
        // never begins with a point, so index 0 does not occur.
        if (index > 0) {
            firstDecimalDigit = data.toString().substring(index + 1, index + 2);
            // Parses the single character after the point; BigDecimal text always has a digit
            // there.
            if (Integer.parseInt(firstDecimalDigit) == 0) {
                tarStr = data.toString().substring(0, index);
            } else {
                tarStr = data.toString();
            }

        } else {
            logger.info("数据不合法");
        }
        return tarStr;
    }

    /**
     * Computes the payable total and promotion fields when no shop gift voucher is used. foodPrice
     * is the food that cannot be discounted, and serviceFee is everything charged on top.
     * getShopPromotoInfoByVocher passes food minus discountable food, and service plus packaging.
     * flag is "1" for stageType "0", "1" and a matched tier, and "0" when no tier matched or
     * stageType is unknown. stageType must be present, or toString throws.
     */
    public static Map<String, Object> getShopPromotoInfo(BigDecimal foodAmount, BigDecimal discountableFoodPrice, BigDecimal foodPrice, BigDecimal serviceFee,
            String shopPromotoJson, BigDecimal moneyBalance, BigDecimal pointBalance, BigDecimal giftAmount) {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject json = (JSONObject) JSONSerializer.toJSON(shopPromotoJson);
        String stageType = json.get("stageType").toString();
        // When a branch applies no discount or reduction, orderTotal stays at foodAmount without
        // serviceFee. This happens for a stageType "0" rule without discountScale, for an
        // unmatched tier list, and for an unknown stageType.
        BigDecimal orderTotal = foodAmount;
        BigDecimal foodTotalDiscountPrice = new BigDecimal("0");
        BigDecimal discountAmount = new BigDecimal("0");
        String presentInfo = "";
        // A discountScale of 1 means no discount. The default discountScope "0" limits a discount
        // to the discountable food.
        BigDecimal discountScale = new BigDecimal("1");
        String discountScope = "0";
        BigDecimal freeAmount = new BigDecimal("0");

        String stagemount = "";
        String voucherItemID = "";
        String voucherDesc = "";
        BigDecimal voucherNum = new BigDecimal("0");
        BigDecimal voucherValue = new BigDecimal("0");
        String voucherType = "";
        String validUntilDate = "";
        // Example with foodAmount 100, discountable 80, foodPrice 20, serviceFee 5 and
        // discountScale 0.8. Scope "0" gives discountAmount 16.00 and orderTotal 64.00+20+5 =
        // 89.00. Scope "1" discounts all food, giving discountAmount 20.00 and orderTotal 85.00;
        // foodPrice is left out because it is already inside foodAmount.
        if (stageType.equals("0")) {
            {
                if (json.get("discountScale") != null) {
                    discountScale = strToBigDecimal(json.get("discountScale").toString());
                    if (json.get("discountScope") != null) {
                        discountScope = json.get("discountScope").toString();
                    }
                    if (json.get("discountScope") != null && String.valueOf(json.get("discountScope")).equals("1")) {
                        // The discounted price is rounded half-up to cents before it is
                        // subtracted. The rounded price plus discountAmount therefore equals the
                        // base exactly.
                        discountAmount = foodAmount.subtract(foodAmount.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP));
                        orderTotal = foodAmount.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP).add(serviceFee);
                    }
                    else {
                        discountAmount = discountableFoodPrice.subtract(discountableFoodPrice.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP));
                        orderTotal = discountableFoodPrice.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP).add(foodPrice).add(serviceFee);
                    }
                }
            }
            if (json.get("presentInfo") != null) {
                presentInfo = json.get("presentInfo").toString();
            }
            // The voucher is judged on the discounted total, serviceFee included.
            Map<String, Object> vocherMap = getReturnVocher(stageType, orderTotal, moneyBalance, pointBalance, giftAmount,
                    shopPromotoJson);

            // The stageType "0" and "1" branches store the stage type under "stage", while the
            // stageType "2" and fallback branches use "stageType". A reader of the map has to
            // check whichever key the branch wrote.
            params.put("stage", stageType);
            params.put("stagemount", vocherMap.get("stagemount").toString());
            params.put("voucherItemID", vocherMap.get("voucherItemID").toString());
            params.put("voucherNum", vocherMap.get("voucherNum").toString());
            params.put("voucherDesc", vocherMap.get("voucherDesc").toString());
            params.put("voucherValue", vocherMap.get("voucherValue").toString());
            params.put("voucherType", vocherMap.get("voucherType").toString());
            // The fallback to "" applies only when the voucher map has no value. The six-argument
            // getReturnVocher always puts one, so the value is copied.
            params.put("validUntilDate", vocherMap.get("validUntilDate") == null ? validUntilDate : vocherMap.get("validUntilDate").toString());
            params.put("orderTotal", orderTotal);
            params.put("presentInfo", presentInfo);
            params.put("discountScale", discountScale);
            params.put("discountScope", discountScope);
            params.put("discountAmount", discountAmount);
            params.put("freeAmount", freeAmount);
            params.put("discountFoodAmount", discountableFoodPrice);

            params.put("flag", "1");
            params.put("msg", "无消费限制的促销规则 0：没有使用商家礼品劵");
            return params;

        } else if (stageType.equals("1")) {
            // stageAmount is required: a missing key throws on toString, and zero makes
            // divideToIntegralValue throw ArithmeticException.
            BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());
            if (json.get("freeAmount") != null) {
                freeAmount = strToBigDecimal(json.get("freeAmount").toString());
            }

            if (json.get("discountScale") != null) {
                discountScale = strToBigDecimal(json.get("discountScale").toString());
                if (json.get("discountScope") != null) {
                    discountScope = json.get("discountScope").toString();
                }

                if (json.get("discountScope") != null && String.valueOf(json.get("discountScope")).equals("1")) {
                    foodTotalDiscountPrice = foodAmount.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP);
                    discountAmount = foodAmount.subtract(foodAmount.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                else {
                    foodTotalDiscountPrice = discountableFoodPrice.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP);
                    discountAmount = discountableFoodPrice.subtract(discountableFoodPrice.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            }
            // The discount is applied before steps are counted, so the count uses the discounted
            // food plus serviceFee. Without discountScale, the full foodAmount plus serviceFee is
            // counted.
            if (json.get("discountScale") != null) {
                if (json.get("discountScope") != null && String.valueOf(json.get("discountScope")).equals("1")) {
                    orderTotal = foodTotalDiscountPrice.add(serviceFee);
                }
                else {
                    orderTotal = foodTotalDiscountPrice.add(foodPrice).add(serviceFee);
                }
            }
            else {
                orderTotal = foodAmount.add(serviceFee);
            }
            // Example: foodAmount 230, serviceFee 0, no discount, stageAmount 100 and freeAmount
            // 20. 230 divided to integral by 100.0 is 2, so two reductions apply. presentInfo is
            // kept only when at least one full step is reached.
            BigDecimal number = orderTotal.divideToIntegralValue(stageAmount);
            if (number.compareTo(new BigDecimal("0")) > 0) {
                if (json.get("presentInfo") != null) {
                    presentInfo = json.get("presentInfo").toString();
                }
            }

            // The total reduction is rounded half-up to cents. In the example, 20.0 times 2 gives
            // 40.00, and orderTotal becomes 190.00.
            BigDecimal freeTotalAmount = freeAmount.multiply(number).setScale(2, BigDecimal.ROUND_HALF_UP);
            orderTotal = orderTotal.subtract(freeTotalAmount);
            // A reduction larger than the total is reported as 0 in the map. The unclamped,
            // possibly negative total is what is passed on to getReturnVocher.
            if (orderTotal.compareTo(new BigDecimal("0")) >= 0) {
                params.put("orderTotal", orderTotal);
            } else {
                params.put("orderTotal", 0);
            }

            Map<String, Object> vocherMap = getReturnVocher(stageType, orderTotal, moneyBalance, pointBalance, giftAmount,
                    shopPromotoJson);

            params.put("stage", stageType);
            params.put("stagemount", vocherMap.get("stagemount").toString());
            params.put("voucherItemID", vocherMap.get("voucherItemID").toString());
            params.put("voucherNum", vocherMap.get("voucherNum").toString());
            params.put("voucherDesc", vocherMap.get("voucherDesc").toString());
            params.put("voucherValue", vocherMap.get("voucherValue").toString());
            params.put("voucherType", vocherMap.get("voucherType").toString());
            params.put("validUntilDate", vocherMap.get("validUntilDate") == null ? validUntilDate : vocherMap.get("validUntilDate").toString());

            params.put("presentInfo", presentInfo);
            params.put("discountScale", discountScale);
            params.put("discountScope", discountScope);
            // freeAmount in the result is the total reduction over all steps, not the per-step
            // amount from the rule.
            params.put("freeAmount", freeTotalAmount);
            params.put("discountAmount", discountAmount);
            params.put("discountFoodAmount", discountableFoodPrice);

            params.put("flag", "1");
            params.put("msg", "每满促销规则1：没有使用商家礼品劵");
            return params;

        } else if (stageType.equals("2")) {
            List list = (List) json.get("stage");
            // Tiers are scanned from last to first, and the first one with minAmount at or below
            // foodAmount is used; with an ascending list, that is the highest tier reached. The
            // tier is matched on foodAmount alone, before discount and serviceFee.
            for (int i = list.size() - 1; i >= 0; i--) {
                String minAmountStr = ((Map) list.get(i)).get("minAmount").toString();
                BigDecimal minAmount = strToBigDecimal(minAmountStr);

                if (foodAmount.compareTo(minAmount) >= 0) {
                    // A tier's freeAmount and discountScale are read independently, so a tier may
                    // set either one or both.
                    if (((Map) list.get(i)).get("freeAmount") != null) {
                        freeAmount = strToBigDecimal(((Map) list.get(i)).get("freeAmount").toString());
                    }
                    if (((Map) list.get(i)).get("discountScale") != null) {
                        discountScale = strToBigDecimal(((Map) list.get(i)).get("discountScale").toString());
                        if (((Map) list.get(i)).get("discountScope") != null) {
                            discountScope = ((Map) list.get(i)).get("discountScope").toString();
                        }
                        if (((Map) list.get(i)).get("discountScope") != null && String.valueOf(((Map) list.get(i)).get("discountScope")).equals("1")) {
                            foodTotalDiscountPrice = foodAmount.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP);
                            discountAmount = foodAmount.subtract(foodTotalDiscountPrice);
                        }
                        else {
                            foodTotalDiscountPrice = discountableFoodPrice.multiply(discountScale).setScale(2, BigDecimal.ROUND_HALF_UP);
                            discountAmount = discountableFoodPrice.subtract(foodTotalDiscountPrice);
                        }
                    }

                    // With scope "1" the whole food was discounted, and orderTotal is the
                    // discounted food only. Otherwise the non-discountable foodPrice is added
                    // back. serviceFee is added later in both cases.
                    if (((Map) list.get(i)).get("discountScale") != null) {
                        if (((Map) list.get(i)).get("discountScope") != null
                                && String.valueOf(((Map) list.get(i)).get("discountScope")).equals("1")) {
                            orderTotal = foodTotalDiscountPrice;
                        }
                        else {
                            orderTotal = foodTotalDiscountPrice.add(foodPrice);
                        }
                    }
                    // Without a discount, the tier's reduction is taken straight off foodAmount.
                    // For example, foodAmount 150 on a tier with minAmount 100 and freeAmount 10
                    // gives 140 before serviceFee.
                    if (((Map) list.get(i)).get("discountScale") == null) {
                        orderTotal = foodAmount.subtract(freeAmount);
                    }
                    if (((Map) list.get(i)).containsKey("presentInfo")) {
                        presentInfo = ((Map) list.get(i)).get("presentInfo").toString();
                    }

                    // After a discount, the tiers are matched again on the discounted total. The
                    // reduction and present then come from the highest tier that total still
                    // reaches, replacing those of the tier chosen above. Example: tiers {100, free
                    // 10} and {200, discount 0.9, scope 1} with foodAmount 210. The 200 tier gives
                    // 189.00, which reaches only the 100 tier, so orderTotal becomes 179.00.
                    if (((Map) list.get(i)).get("discountScale") != null) {
                        boolean flag = false;

                        for (int j = list.size() - 1; j >= 0; j--) {
                            String minAmountStr1 = ((Map) list.get(j)).get("minAmount").toString();
                            BigDecimal minAmount1 = strToBigDecimal(minAmountStr1);
                            if (orderTotal.compareTo(minAmount1) >= 0) {
                                if (((Map) list.get(j)).get("freeAmount") != null) {
                                    freeAmount = strToBigDecimal(((Map) list.get(j)).get("freeAmount").toString());
                                    flag = true;
                                }
                                if (((Map) list.get(j)).containsKey("presentInfo")) {
                                    presentInfo = ((Map) list.get(j)).get("presentInfo").toString();
                                }
                                break;
                            }
                        }
                        // If the re-matched tier has no freeAmount, or no tier is reached,
                        // freeAmount is reset to 0. This drops any reduction read from the first
                        // tier.
                        if (flag) {
                            orderTotal = orderTotal.subtract(freeAmount);
                        } else {
                            freeAmount = new BigDecimal("0");
                            orderTotal = orderTotal.subtract(freeAmount);
                        }
                    }

                    // serviceFee is added after the tier reduction, so it never counts toward
                    // reaching a promotion tier.
                    orderTotal = orderTotal.add(serviceFee);
                    if (orderTotal.compareTo(new BigDecimal("0")) >= 0) {
                        params.put("orderTotal", orderTotal);
                    } else {
                        params.put("orderTotal", 0);
                    }

                    // The five-argument overload matches the voucher tier again, this time on the
                    // final total including serviceFee. The voucher tier can therefore differ from
                    // the promotion tier.
                    Map map = getReturnVocher(orderTotal, moneyBalance, pointBalance, giftAmount, shopPromotoJson);
                    params.put("stageType", map.get("stageType").toString());
                    params.put("stagemount", map.get("stagemount").toString());
                    params.put("voucherItemID", map.get("voucherItemID").toString());
                    params.put("voucherNum", map.get("voucherNum").toString());
                    params.put("voucherDesc", map.get("voucherDesc").toString());
                    params.put("voucherValue", map.get("voucherValue").toString());
                    params.put("voucherType", map.get("voucherType").toString());
                    params.put("validUntilDate", map.get("validUntilDate") == null ? validUntilDate : map.get("validUntilDate").toString());

                    params.put("presentInfo", presentInfo);
                    params.put("discountScale", discountScale);
                    params.put("discountScope", discountScope);
                    params.put("freeAmount", freeAmount);
                    params.put("discountAmount", discountAmount);
                    params.put("discountFoodAmount", discountableFoodPrice);
                    params.put("flag", "1");
                    params.put("msg", "分档促销2：没有使用商家礼品劵的促销规则");
                    return params;
                }
            }
            // No tier reached: flag is "0", and orderTotal is foodAmount with no discount and no
            // serviceFee. voucherNum and voucherValue are BigDecimal zero here, whereas the
            // matched branch stores Strings.
            params.put("stageType", "2");
            params.put("stagemount", stagemount);
            params.put("voucherItemID", voucherItemID);
            params.put("voucherNum", voucherNum);
            params.put("voucherDesc", voucherDesc);
            params.put("voucherValue", voucherValue);
            params.put("voucherType", voucherType);
            params.put("validUntilDate", validUntilDate);

            params.put("orderTotal", orderTotal);
            params.put("presentInfo", presentInfo);
            params.put("discountScale", discountScale);
            params.put("discountScope", discountScope);
            params.put("freeAmount", freeAmount);

            params.put("flag", "0");
            params.put("discountAmount", discountAmount);
            params.put("discountFoodAmount", discountableFoodPrice);

            params.put("msg", "分档促销2：没有使用商家礼品劵规则--没有匹配到分档");
            return params;

        } else {
            // Unknown stageType: the same defaults as an unmatched tier list, except that
            // stageType is "".
            params.put("stageType", "");
            params.put("stagemount", stagemount);
            params.put("voucherItemID", voucherItemID);
            params.put("voucherNum", voucherNum);
            params.put("voucherDesc", voucherDesc);
            params.put("voucherValue", voucherValue);
            params.put("voucherType", voucherType);
            params.put("validUntilDate", validUntilDate);

            params.put("orderTotal", orderTotal);
            params.put("presentInfo", presentInfo);
            params.put("discountScale", discountScale);
            params.put("discountScope", discountScope);
            params.put("freeAmount", freeAmount);
            params.put("discountAmount", discountAmount);
            params.put("discountFoodAmount", discountableFoodPrice);

            params.put("flag", "0");
            params.put("msg", "没有使用商家礼品劵 规则 ---没有匹配到任何促销规则");
            return params;
        }
    }

    /**
     * Finds the returned voucher of a stageType "2" rule. Tiers are scanned from last to first,
     * and the first whose minAmount the total reaches supplies the voucher fields, with stagemount
     * set to that minAmount as a BigDecimal ("100" becomes 100.0). Every other outcome sets
     * stagemount to the String "0" and leaves the voucher fields "". An empty tier list skips the
     * loop, so voucherType comes back "" even when the rule sets one.
     */
    private static Map getReturnVocher(BigDecimal orderTotal, BigDecimal moneyBalance, BigDecimal pointBalance, BigDecimal giftAmount, String shopPromotoJson) {
        JSONObject json = (JSONObject) JSONSerializer.toJSON(shopPromotoJson);
        List list = (List) json.get("stage");
        String voucherItemID = "";
        String voucherNum = "";
        String voucherDesc = "";
        String voucherValue = "";
        String voucherType = "";
        String stageType = "2";
        String stagemount = "0";
        String validUntilDate = "";

        Map<String, Object> map = new HashMap<String, Object>();
        BigDecimal total = orderTotal;

        for (int i = list.size() - 1; i >= 0; i--) {
            String minAmountStr = ((Map) list.get(i)).get("minAmount").toString();
            BigDecimal minAmount = strToBigDecimal(minAmountStr);

            // voucherType is read from the rule's top level on every pass. A missing or empty
            // value returns the empty result before any tier is compared.
            if (json.containsKey("voucherType")) {
                voucherType = json.get("voucherType").toString();
            }
            if (StringUtils.isEmpty(voucherType)) {
                map.put("stageType", "2");
                map.put("stagemount", "0");
                map.put("voucherItemID", voucherItemID);
                map.put("voucherNum", voucherNum);
                map.put("voucherDesc", voucherDesc);
                map.put("voucherValue", voucherValue);
                map.put("voucherType", voucherType);
                map.put("validUntilDate", validUntilDate);

                return map;
            } else if ("3".equals(voucherType.trim())) {
                // Balances and gift are taken off the total passed in, so every pass of the tier
                // loop compares the same amount. The result is floored at zero before it is
                // compared with the tier.
                orderTotal = total.subtract(moneyBalance).subtract(pointBalance).subtract(giftAmount);
                if (orderTotal.compareTo(BigDecimal.ZERO) < 0) {
                    orderTotal = BigDecimal.ZERO;
                }
            } else if ("2".equals(voucherType.trim()) && giftAmount != null && giftAmount.compareTo(BigDecimal.ZERO) > 0) {
                // voucherType "2" with a positive giftAmount returns no voucher. Without a gift,
                // and for "1" or any other value, the tier is compared on the total as passed.
                map.put("stageType", "2");
                map.put("stagemount", "0");
                map.put("voucherItemID", voucherItemID);
                map.put("voucherNum", voucherNum);
                map.put("voucherDesc", voucherDesc);
                map.put("voucherValue", voucherValue);
                map.put("voucherType", voucherType);
                map.put("validUntilDate", validUntilDate);
                return map;
            }
            // Example for voucherType "3": total 150, moneyBalance 50, points 0 and gift 0 leave
            // 100. With tiers at 100 and 200, the 200 tier is skipped and the 100 tier is returned
            // with stagemount 100.0.
            if (orderTotal.compareTo(minAmount) >= 0) {

                // Only non-null tier values overwrite the "" defaults, so a tier without, say,
                // validUntilDate returns "" for that field.
                if (((Map) list.get(i)).get("voucherItemID") != null) {
                    voucherItemID = ((Map) list.get(i)).get("voucherItemID").toString();
                }

                if (((Map) list.get(i)).get("voucherNum") != null) {
                    voucherNum = ((Map) list.get(i)).get("voucherNum").toString();
                }

                if (((Map) list.get(i)).get("voucherDesc") != null) {
                    voucherDesc = ((Map) list.get(i)).get("voucherDesc").toString();
                }

                if (((Map) list.get(i)).get("voucherValue") != null) {
                    voucherValue = ((Map) list.get(i)).get("voucherValue").toString();
                }

                if (((Map) list.get(i)).get("validUntilDate") != null) {
                    validUntilDate = ((Map) list.get(i)).get("validUntilDate").toString();
                }

                map.put("stageType", "2");
                map.put("stagemount", minAmount);
                map.put("voucherItemID", voucherItemID);
                map.put("voucherNum", voucherNum);
                map.put("voucherDesc", voucherDesc);
                map.put("voucherValue", voucherValue);
                map.put("voucherType", voucherType);
                map.put("validUntilDate", validUntilDate);

                return map;
            }
        }
        map.put("stageType", "2");
        map.put("stagemount", "0");
        map.put("voucherItemID", voucherItemID);
        map.put("voucherNum", voucherNum);
        map.put("voucherDesc", voucherDesc);
        map.put("voucherValue", voucherValue);
        map.put("voucherType", voucherType);
        map.put("validUntilDate", validUntilDate);

        return map;
    }

    /**
     * Decides the returned voucher of a stageType "0" or "1" rule from the rule's top level. For
     * voucherType "1" the voucher is returned whatever the total. "3" first takes balances and
     * giftAmount off the total and returns the voucher only if something is left. "2" returns
     * nothing when giftAmount is positive and otherwise needs a positive total. A missing or empty
     * voucherType leaves every field at its default.
     */
    private static Map<String, Object> getReturnVocher(String stageType, BigDecimal orderTotal, BigDecimal moneyBalance, BigDecimal pointBalance,
            BigDecimal giftAmount, String shopPromotoJson) {
        JSONObject json = (JSONObject) JSONSerializer.toJSON(shopPromotoJson);

        String stagemount = "";
        String voucherItemID = "";
        String voucherDesc = "";
        BigDecimal voucherNum = new BigDecimal("0");
        BigDecimal voucherValue = new BigDecimal("0");
        String voucherType = "";
        String validUntilDate = "";

        Map<String, Object> map = new HashMap<String, Object>();
        // voucherType is read once. The trim in each comparison means surrounding spaces do not
        // stop a match.
        if (json.containsKey("voucherType")) {
            voucherType = json.get("voucherType").toString();
        }

        if (!StringUtils.isEmpty(voucherType)) {
            if ("3".equals(voucherType.trim())) {
                // Example, stageType "1": orderTotal 350, moneyBalance 100, points 0 and gift 0
                // leave 250. With stageAmount 100 that is 2 full steps, so voucherNum and
                // voucherValue are twice the rule's values. A result of zero or less keeps all
                // voucher fields at their defaults.
                BigDecimal tempOrderTotal = orderTotal.subtract(moneyBalance).subtract(pointBalance).subtract(giftAmount);
                if (tempOrderTotal.compareTo(new BigDecimal("0")) > 0) {
                    if ("0".equals(stageType)) {
                        if (json.get("voucherNum") != null) {
                            voucherNum = strToBigDecimal(json.get("voucherNum").toString());
                        }
                        if (json.get("voucherValue") != null) {
                            voucherValue = strToBigDecimal(json.get("voucherValue").toString());
                        }
                    } else if ("1".equals(stageType)) {
                        // stageAmount must be present and non-zero, as it is parsed and divided by
                        // before any other value is read.
                        BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());
                        BigDecimal number = tempOrderTotal.divideToIntegralValue(stageAmount);
                        if (json.get("stageAmount") != null) {
                            stagemount = json.get("stageAmount").toString();
                        }
                        if (json.get("voucherNum") != null) {
                            voucherNum = strToBigDecimal(json.get("voucherNum").toString()).multiply(number);
                        }
                        if (json.get("voucherValue") != null) {
                            voucherValue = strToBigDecimal(json.get("voucherValue").toString()).multiply(number);
                        }
                    }
                    if (json.get("voucherItemID") != null) {
                        voucherItemID = json.get("voucherItemID").toString();
                    }
                    if (json.get("voucherDesc") != null) {
                        voucherDesc = json.get("voucherDesc").toString();
                    }
                    if (json.get("validUntilDate") != null) {
                        validUntilDate = json.get("validUntilDate").toString();
                    }
                }
            }
            else if ("1".equals(voucherType.trim())) {
                // voucherType "1" counts steps on orderTotal as given, with no balances or gift
                // taken off.
                if ("0".equals(stageType)) {
                    if (json.get("voucherNum") != null) {
                        voucherNum = strToBigDecimal(json.get("voucherNum").toString());
                    }
                    if (json.get("voucherValue") != null) {
                        voucherValue = strToBigDecimal(json.get("voucherValue").toString());
                    }
                } else if ("1".equals(stageType)) {
                    BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());
                    BigDecimal number = orderTotal.divideToIntegralValue(stageAmount);
                    if (json.get("stageAmount") != null) {
                        stagemount = json.get("stageAmount").toString();
                    }
                    if (json.get("voucherNum") != null) {
                        voucherNum = strToBigDecimal(json.get("voucherNum").toString()).multiply(number);
                    }
                    if (json.get("voucherValue") != null) {
                        voucherValue = strToBigDecimal(json.get("voucherValue").toString()).multiply(number);
                    }
                }
                if (json.get("voucherItemID") != null) {
                    voucherItemID = json.get("voucherItemID").toString();
                }
                if (json.get("voucherDesc") != null) {
                    voucherDesc = json.get("voucherDesc").toString();
                }
                if (json.get("validUntilDate") != null) {
                    validUntilDate = json.get("validUntilDate").toString();
                }
            } else if ("2".equals(voucherType.trim())) {

                // With a positive giftAmount the map is returned at once with its defaults, so
                // stagemount stays "" even for a stageType "1" rule.
                if (giftAmount != null && giftAmount.compareTo(BigDecimal.ZERO) > 0) {
                    map.put("stageType", stageType);
                    map.put("stagemount", stagemount);
                    map.put("voucherItemID", voucherItemID);
                    map.put("voucherDesc", voucherDesc);
                    map.put("voucherNum", voucherNum);
                    map.put("voucherValue", voucherValue);
                    map.put("voucherType", voucherType);
                    map.put("validUntilDate", validUntilDate);
                    return map;
                }
                // Without a gift, the full orderTotal counts, with balances left in.
                BigDecimal tempOrderTotal = orderTotal;
                if (tempOrderTotal.compareTo(new BigDecimal("0")) > 0) {
                    if ("0".equals(stageType)) {
                        if (json.get("voucherNum") != null) {
                            voucherNum = strToBigDecimal(json.get("voucherNum").toString());
                        }
                        if (json.get("voucherValue") != null) {
                            voucherValue = strToBigDecimal(json.get("voucherValue").toString());
                        }
                    } else if ("1".equals(stageType)) {
                        BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());
                        BigDecimal number = tempOrderTotal.divideToIntegralValue(stageAmount);
                        if (json.get("stageAmount") != null) {
                            stagemount = json.get("stageAmount").toString();
                        }
                        if (json.get("voucherNum") != null) {
                            voucherNum = strToBigDecimal(json.get("voucherNum").toString()).multiply(number);
                        }
                        if (json.get("voucherValue") != null) {
                            voucherValue = strToBigDecimal(json.get("voucherValue").toString()).multiply(number);
                        }
                    }
                    if (json.get("voucherItemID") != null) {
                        voucherItemID = json.get("voucherItemID").toString();
                    }
                    if (json.get("voucherDesc") != null) {
                        voucherDesc = json.get("voucherDesc").toString();
                    }
                    if (json.get("validUntilDate") != null) {
                        validUntilDate = json.get("validUntilDate").toString();
                    }
                }
            }

        }

        // voucherNum and voucherValue are BigDecimal here, while the five-argument overload stores
        // Strings. The callers call toString on both.
        map.put("stageType", stageType);
        map.put("stagemount", stagemount);
        map.put("voucherItemID", voucherItemID);
        map.put("voucherDesc", voucherDesc);
        map.put("voucherNum", voucherNum);
        map.put("voucherValue", voucherValue);
        map.put("voucherType", voucherType);
        map.put("validUntilDate", validUntilDate);

        return map;
    }

    /**
     * Entry point that takes every amount as text. shopPreType "0" uses getShopPromotoInfo, with
     * foodPrice as food minus discountable food and serviceFee as service plus packaging. "1" uses
     * the gift-voucher path on food plus service plus packaging. "3" passes that total less
     * cardDiscountAmount to getShopPromotoInfoExceptNoWay, and any other value passes it there
     * unreduced. Example: food 100, service 5, packaging 3 and card discount 10 give 108 for "1"
     * and 98 for "3".
     */
    public static Map<String, Object> getShopPromotoInfoByVocher(String tempFoodAmount, String tempDiscountFoodAmount, String promotionRules,
            String tempGiftAmount, String tempServiceAmount, String tempTakeoutPackagingAmount, String tempCardDiscountAmount, String shopPreType,
            String tempMoneyBalance, String tempPointBalance, String tempOrderTotal) {
        BigDecimal foodAmount = PayDataUtil.toBigDecimal(tempFoodAmount);
        BigDecimal discountFoodAmount = PayDataUtil.toBigDecimal(tempDiscountFoodAmount);
        BigDecimal giftAmount = PayDataUtil.toBigDecimal(tempGiftAmount);

        BigDecimal cardDiscountAmount = PayDataUtil.toBigDecimal(tempCardDiscountAmount);
        BigDecimal takeoutPackagingAmount = PayDataUtil.toBigDecimal(tempTakeoutPackagingAmount);
        BigDecimal serviceAmount = PayDataUtil.toBigDecimal(tempServiceAmount);
        BigDecimal moneyBalance = PayDataUtil.toBigDecimal(tempMoneyBalance);
        BigDecimal pointBalance = PayDataUtil.toBigDecimal(tempPointBalance);
        BigDecimal orderTotal = PayDataUtil.toBigDecimal(tempOrderTotal);

        BigDecimal foodAmountTotal = foodAmount.add(serviceAmount).add(takeoutPackagingAmount);
        if ("0".equals(shopPreType)) {
            return getShopPromotoInfo(foodAmount, discountFoodAmount, foodAmount.subtract(discountFoodAmount),
                    serviceAmount.add(takeoutPackagingAmount), promotionRules, moneyBalance, pointBalance, giftAmount);
        } else if ("1".equals(shopPreType)) {
            // giftAmount goes in as the gift voucher, which getShopPromotoInfoByVoucher subtracts
            // from the total.
            return getShopPromotoInfoByVoucher(foodAmountTotal, promotionRules, giftAmount, moneyBalance, pointBalance, orderTotal);
        } else {
            if ("3".equals(shopPreType)) {
                return getShopPromotoInfoExceptNoWay(foodAmountTotal.subtract(cardDiscountAmount), promotionRules, moneyBalance, pointBalance, orderTotal, giftAmount, shopPreType);
            }
            return getShopPromotoInfoExceptNoWay(foodAmountTotal, promotionRules, moneyBalance, pointBalance, orderTotal, giftAmount, shopPreType);
        }

    }

    /**
     * For shopPreType "3", a voucher is returned only when the rule's crmReturnGift is "1".
     * Otherwise the result has no voucher, flag "2", and orderTotal equal to the foodAmount
     * passed. Any other shopPreType always goes to getReturnGift. crmReturnGift is compared after
     * toString, so a JSON number 1 matches like the string "1".
     */
    public static Map<String, Object> getShopPromotoInfoExceptNoWay(BigDecimal foodAmount, String shopPromotoJson,
            BigDecimal moneyBalance, BigDecimal pointBalance, BigDecimal orderTotal, BigDecimal giftAmount, String shopPreType) {
        JSONObject json = (JSONObject) JSONSerializer.toJSON(shopPromotoJson);
        String stageType = json.get("stageType").toString();

        Map<String, Object> params = new HashMap<String, Object>();

        String crmReturnGift = "";
        if (json.containsKey("crmReturnGift")) {
            crmReturnGift = json.get("crmReturnGift").toString();
        }
        if ("3".equals(shopPreType)) {
            if ("1".equals(crmReturnGift)) {
                return getReturnGift(stageType, json, foodAmount, orderTotal, moneyBalance, pointBalance, giftAmount);
            }
            params.put("stageType", "");
            params.put("stagemount", "");
            params.put("voucherItemID", "");
            params.put("voucherNum", "");
            params.put("voucherDesc", "");
            params.put("voucherValue", "");
            params.put("voucherType", "");
            params.put("validUntilDate", "");

            params.put("orderTotal", foodAmount);

            params.put("presentInfo", "");
            params.put("discountScale", "1");
            params.put("freeAmount", "0");
            params.put("discountAmount", "0");
            params.put("discountFoodAmount", "0");

            params.put("flag", "2");
            params.put("msg", "使用了会员优惠，不进行返券");
            return params;
        }
        return getReturnGift(stageType, json, foodAmount, orderTotal, moneyBalance, pointBalance, giftAmount);
    }

    /**
     * Handles orders paid with a shop gift voucher. Promotion discounts are not applied
     * (discountScale "1", amounts "0"); only the returned voucher is decided, and every result has
     * flag "0". A stageType "0" or "1" rule whose voucherType is not "1", "2" or "3" falls through
     * to the final fallback.
     */
    private static Map<String, Object> getShopPromotoInfoByVoucher(BigDecimal foodAmount, String shopPromotoJson,
            BigDecimal giftVoucher, BigDecimal moneyBalance, BigDecimal pointBalance, BigDecimal tempOrderTotal) {
        // orderTotal is food plus charges less the gift voucher. It is reported as is, except
        // under voucherType "3", which replaces it for stageType "0" and "1".
        BigDecimal orderTotal = foodAmount.subtract(giftVoucher);
        JSONObject json = (JSONObject) JSONSerializer.toJSON(shopPromotoJson);
        String stageType = json.get("stageType").toString();
        Map<String, Object> params = new HashMap<String, Object>();
        if (stageType.equals("0")) {
            if (json.get("voucherType") == null) {
                params.put("stageType", "0");
                params.put("stagemount", "");
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");
                params.put("validUntilDate", "");
                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "无限制消费促销0：使用了商家礼品劵促销规则,促销规则没有设置返劵规则");
                return params;
            }
            String voucherType = json.get("voucherType").toString();
            // voucherType "1" returns the voucher as configured, with count and value copied as
            // text and the total not checked.
            if (voucherType.equals("1")) {
                params.put("stageType", "0");
                params.put("stagemount", "");
                params.put("voucherItemID", json.containsKey("voucherItemID") ? json.get("voucherItemID").toString() : "");
                params.put("voucherNum", json.containsKey("voucherNum") ? json.get("voucherNum").toString() : "");
                params.put("voucherDesc", json.containsKey("voucherDesc") ? json.get("voucherDesc").toString() : "");
                params.put("voucherValue", json.containsKey("voucherValue") ? json.get("voucherValue").toString() : "");
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "无限制消费促销0：使用了商家礼品劵促销规则，返劵不限制");
                return params;
            } else if (voucherType.equals("2")) {
                // voucherType "2" returns no voucher here, whatever giftVoucher's value.
                params.put("stageType", "0");
                params.put("stagemount", "");
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");
                params.put("validUntilDate", "");
                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "无限制消费促销0：使用了商家礼品劵促销规则，用劵不返劵的规则");
                return params;
            }
            else if (voucherType.equals("3")) {
                params.put("stageType", "0");
                params.put("stagemount", "");
                params.put("voucherItemID", json.containsKey("voucherItemID") ? json.get("voucherItemID").toString() : "");
                // voucherType "3" replaces orderTotal with the passed total less balance and
                // points. Voucher count and value become "0" when this is zero or negative.
                orderTotal = tempOrderTotal.subtract(moneyBalance).subtract(pointBalance);
                if (orderTotal.compareTo(new BigDecimal("0")) <= 0) {
                    params.put("voucherNum", "0");
                } else {
                    params.put("voucherNum", json.containsKey("voucherNum") ? json.get("voucherNum").toString() : "0");
                }

                params.put("voucherDesc", json.containsKey("voucherDesc") ? json.get("voucherDesc").toString() : "");
                if (orderTotal.compareTo(new BigDecimal("0")) <= 0) {
                    params.put("voucherValue", "0");
                } else {
                    params.put("voucherValue", json.containsKey("voucherValue") ? json.get("voucherValue").toString() : "");
                }
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                // The balance-adjusted total is what is reported as orderTotal, and it is not
                // floored at zero.
                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "无限制消费促销0：使用了商家礼品劵促销规则，用劵部分不返劵   其余部分（现金）返劵");
                return params;
            }
        }

        if (stageType.equals("1")) {
            // stageAmount is read first, so a stageType "1" rule without it throws before any
            // voucherType is checked.
            BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());

            if (json.get("voucherType") == null) {
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");
                params.put("validUntilDate", "");

                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "每满促销规则1：使用了商家礼品劵的促销规则,返劵规则没有设置");
                return params;
            }
            String voucherType = json.get("voucherType").toString();
            if (voucherType.equals("1")) {
                // Steps are counted on foodAmount, before giftVoucher is subtracted. Example:
                // foodAmount 250, giftVoucher 50 and stageAmount 100 give orderTotal 200, but 2
                // steps, so count and value are doubled. A missing voucherNum or voucherValue
                // counts as "0".
                BigDecimal number = foodAmount.divideToIntegralValue(stageAmount);
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", json.containsKey("voucherItemID") ? json.get("voucherItemID").toString() : "");
                params.put("voucherNum", strToBigDecimal(json.containsKey("voucherNum") ? json.get("voucherNum").toString() : "0").multiply(number));
                params.put("voucherDesc", json.containsKey("voucherDesc") ? json.get("voucherDesc").toString() : "");
                params.put("voucherValue", strToBigDecimal(json.containsKey("voucherValue") ? json.get("voucherValue").toString() : "0").multiply(number));
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "每满促销规则1：使用了商家礼品劵促销规则,促销规则设置了不限制的返劵");
                return params;
            } else if (voucherType.equals("2")) {
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", "");

                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "每满促销规则1：使用了商家礼品劵的促销规则，促销规则设置了用劵后不再返劵的限制");
                return params;
            }
            else if (voucherType.equals("3")) {
                // voucherType "3" counts steps on the passed total less balance and points.
                // Example: total 320, balance 100 and points 20 give 200, which is 2 steps of 100.
                // Here voucherItemID, voucherNum, voucherDesc and voucherValue must be present,
                // since toString is called on them directly.
                orderTotal = tempOrderTotal.subtract(moneyBalance).subtract(pointBalance);

                BigDecimal number = orderTotal.divideToIntegralValue(stageAmount);
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", json.get("voucherItemID").toString());
                params.put("voucherNum", strToBigDecimal(json.get("voucherNum").toString()).multiply(number));
                params.put("voucherDesc", json.get("voucherDesc").toString());
                params.put("voucherValue", strToBigDecimal(json.get("voucherValue").toString()).multiply(number));
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                params.put("orderTotal", orderTotal);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "0");
                params.put("msg", "每满促销规则1：使用了商家礼品劵的促销规则,促销规则设置了用劵部分不返劵");
                return params;
            }
        }
        if (stageType.equals("2")) {
            // Without voucherType the tier loop is skipped, and the no-match result below is
            // returned.
            List list = (List) json.get("stage");
            String voucherType = "";

            if (json.containsKey("voucherType")) {
                voucherType = json.get("voucherType").toString();

                if (voucherType.equals("2")) {
                    params.put("stageType", "2");
                    params.put("stagemount", "");
                    params.put("voucherItemID", "");
                    params.put("voucherNum", "");
                    params.put("voucherDesc", "");
                    params.put("voucherValue", "");
                    params.put("voucherType", "");
                    params.put("validUntilDate", "");

                    params.put("orderTotal", orderTotal);
                    params.put("presentInfo", "");
                    params.put("discountScale", "1");
                    params.put("freeAmount", "0");
                    params.put("discountAmount", "0");
                    params.put("discountFoodAmount", "0");

                    params.put("flag", "0");
                    params.put("msg", "满档促销规则：使用了商家礼品劵的促销规则，返劵规则设置 了用劵不返劵的促销规则");
                    return params;
                }
                // voucherType "3" matches tiers on the passed total less balance and points. Any
                // other value, including "1", matches on foodAmount before giftVoucher. The
                // reported orderTotal stays foodAmount minus giftVoucher in both cases.
                BigDecimal total = new BigDecimal("0");
                if (voucherType.equals("3")) {
                    total = tempOrderTotal.subtract(moneyBalance).subtract(pointBalance);
                } else {
                    total = foodAmount;
                }
                // The highest tier reached is taken first, as in the other tier scans. stagemount
                // is that tier's minAmount as parsed by strToBigDecimal.
                for (int i = list.size() - 1; i >= 0; i--) {
                    String minAmountStr = ((Map) list.get(i)).get("minAmount").toString();
                    BigDecimal minAmount = strToBigDecimal(minAmountStr);
                    if (total.compareTo(minAmount) >= 0) {
                        params.put("stageType", "2");
                        params.put("stagemount", minAmount);
                        params.put("voucherItemID", ((Map) list.get(i)).get("voucherItemID") != null ? ((Map) list.get(i)).get("voucherItemID").toString() : "");
                        params.put("voucherNum", ((Map) list.get(i)).get("voucherNum") != null ? ((Map) list.get(i)).get("voucherNum").toString() : "");
                        params.put("voucherDesc", ((Map) list.get(i)).get("voucherDesc") != null ? ((Map) list.get(i)).get("voucherDesc").toString() : "");
                        params.put("voucherValue", ((Map) list.get(i)).get("voucherValue") != null ? ((Map) list.get(i)).get("voucherValue").toString() : "");
                        params.put("voucherType", voucherType);
                        params.put("validUntilDate", ((Map) list.get(i)).get("validUntilDate") != null ? ((Map) list.get(i)).get("validUntilDate").toString() : "");

                        params.put("orderTotal", orderTotal);
                        params.put("presentInfo", "");
                        params.put("discountScale", "1");
                        params.put("freeAmount", "0");
                        params.put("discountAmount", "0");
                        params.put("discountFoodAmount", "0");

                        params.put("flag", "0");
                        params.put("msg", "满档促销规则：使用了商家礼品劵的促销规则，返劵规则设置了用劵部分不返劵 或者是不限制返劵");
                        return params;
                    }
                }
            }
            params.put("stageType", "2");
            params.put("stagemount", "");
            params.put("voucherItemID", "");
            params.put("voucherNum", "");
            params.put("voucherDesc", "");
            params.put("voucherValue", "");
            params.put("voucherType", "");
            params.put("validUntilDate", "");

            params.put("orderTotal", orderTotal);
            params.put("presentInfo", "");
            params.put("discountScale", "1");
            params.put("freeAmount", "0");
            params.put("discountAmount", "0");
            params.put("discountFoodAmount", "0");

            params.put("flag", "0");
            params.put("msg", "满档促销规则：使用了商家礼品劵的促销规则，由于金额不足没有匹配上促销规则");
            return params;

        }
        // Reached by a stageType other than "0", "1" and "2", or by an unrecognised voucherType
        // under "0" or "1". In every one of these cases it reports stageType "2".
        params.put("stageType", "2");
        params.put("stagemount", "");
        params.put("voucherItemID", "");
        params.put("voucherNum", "");
        params.put("voucherDesc", "");
        params.put("voucherValue", "");
        params.put("voucherType", "");
        params.put("validUntilDate", "");

        params.put("orderTotal", orderTotal);
        params.put("presentInfo", "");
        params.put("discountScale", "1");
        params.put("freeAmount", "0");
        params.put("discountAmount", "0");
        params.put("discountFoodAmount", "0");

        params.put("flag", "0");
        params.put("msg", "没有匹配到促销规则");
        return params;
    }

    /**
     * Decides the returned voucher when no promotion discount is applied. Every result has flag
     * "2", discountScale "1", zero reductions, and orderTotal equal to foodAmount. For stageType
     * "1" and "2", voucherType "3" first replaces foodAmount with the passed orderTotal less
     * balance and points, floored at zero. giftAmount matters only for voucherType "2", where a
     * positive gift suppresses the voucher.
     */
    private static Map<String, Object> getReturnGift(String stageType, JSONObject json, BigDecimal foodAmount, BigDecimal orderTotal, BigDecimal moneyBalance, BigDecimal pointBalance, BigDecimal giftAmount) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (stageType.equals("0")) {
            if (json.get("voucherType") != null) {
                String voucherType = json.get("voucherType").toString();
                params.put("stageType", "0");
                params.put("stagemount", "");
                // With a voucherType set, voucherItemID and voucherDesc must be present, as must
                // voucherNum and voucherValue whenever they are copied, since toString is called
                // on each.
                params.put("voucherItemID", json.get("voucherItemID").toString());
                if ("3".equals(voucherType.trim())) {
                    // The voucher is returned only if the passed orderTotal exceeds balance plus
                    // points. The reported orderTotal stays foodAmount.
                    BigDecimal tempOrderTotal = orderTotal.subtract(moneyBalance).subtract(pointBalance);
                    if (tempOrderTotal.compareTo(new BigDecimal("0")) > 0) {
                        params.put("voucherNum", json.get("voucherNum").toString());
                        params.put("voucherValue", json.get("voucherValue").toString());
                    } else {
                        params.put("voucherNum", "");
                        params.put("voucherValue", "");
                    }
                } else if ("2".equals(voucherType.trim())) {
                    if (giftAmount != null && giftAmount.compareTo(BigDecimal.ZERO) > 0) {
                        params.put("voucherNum", "");
                        params.put("voucherValue", "");
                    } else {
                        params.put("voucherNum", json.get("voucherNum").toString());
                        params.put("voucherValue", json.get("voucherValue").toString());
                    }
                } else {
                    params.put("voucherNum", json.get("voucherNum").toString());
                    params.put("voucherValue", json.get("voucherValue").toString());
                }
                params.put("voucherDesc", json.get("voucherDesc").toString());
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                params.put("orderTotal", foodAmount);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "2");
                params.put("msg", "不使用任何促销规则：  stageType=0");
                return params;
            } else {
                // No voucherType: no voucher fields, with the same flag and orderTotal as above.
                params.put("stageType", "0");
                params.put("stagemount", "");
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");

                params.put("validUntilDate", "");

                params.put("orderTotal", foodAmount);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "2");
                params.put("msg", "不使用任何促销规则：没有设置返劵  stageType=0");
                return params;
            }

        } else if (stageType.equals("1")) {
            // stageAmount must be present and non-zero, since it is parsed here and divided by
            // below.
            BigDecimal stageAmount = strToBigDecimal(json.get("stageAmount").toString());
            if (json.get("voucherType") != null) {
                String voucherType = json.get("voucherType").toString();
                if ("3".equals(voucherType.trim())) {
                    // Example: orderTotal 260, moneyBalance 50 and points 10 leave 200. This
                    // replaces foodAmount, both for counting steps and as the reported orderTotal,
                    // so with stageAmount 100 the rule's count and value are doubled. A result of
                    // zero or less becomes 0, which counts no steps.
                    BigDecimal tempOrderTotal = orderTotal.subtract(moneyBalance).subtract(pointBalance);
                    if (tempOrderTotal.compareTo(new BigDecimal("0")) > 0) {
                        foodAmount = tempOrderTotal;
                    } else {
                        foodAmount = new BigDecimal("0");
                    }
                } else if ("2".equals(voucherType.trim())) {
                    if (giftAmount != null && giftAmount.compareTo(BigDecimal.ZERO) > 0) {
                        params.put("stageType", "1");
                        params.put("stagemount", stageAmount);
                        params.put("voucherItemID", "");
                        params.put("voucherNum", "");
                        params.put("voucherDesc", "");
                        params.put("voucherValue", "");
                        params.put("voucherType", "");
                        params.put("validUntilDate", "");

                        params.put("orderTotal", foodAmount);
                        params.put("presentInfo", "");
                        params.put("discountScale", "1");
                        params.put("freeAmount", "0");
                        params.put("discountAmount", "0");
                        params.put("discountFoodAmount", "0");
                        params.put("flag", "2");
                        params.put("msg", "用户使用了代金券，遵循用券不返券规则！stageType=1");
                        return params;
                    }
                }
                // Steps are counted on foodAmount as passed for voucherType "1", for any other
                // value, and for "2" without a positive gift.
                BigDecimal number = foodAmount.divideToIntegralValue(stageAmount);
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", json.get("voucherItemID").toString());
                params.put("voucherNum", strToBigDecimal(json.get("voucherNum").toString()).multiply(number));
                params.put("voucherDesc", json.get("voucherDesc").toString());
                params.put("voucherValue", strToBigDecimal(json.get("voucherValue").toString()).multiply(number));
                params.put("voucherType", json.get("voucherType").toString());
                params.put("validUntilDate", json.get("validUntilDate") != null ? json.get("validUntilDate").toString() : "");

                params.put("orderTotal", foodAmount);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "2");
                params.put("msg", "不使用任何促销规则：设置了返劵  stageType=1");
                return params;
            } else {
                params.put("stageType", "1");
                params.put("stagemount", stageAmount);
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");
                params.put("validUntilDate", "");
                params.put("orderTotal", foodAmount);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "2");
                params.put("msg", "不使用任何促销规则：没有设置返劵  stageType=1");
                return params;
            }

        } else if (stageType.equals("2")) {
            List list = (List) json.get("stage");
            String voucherType = "";
            // A tiered rule without voucherType returns no voucher.
            if (!json.containsKey("voucherType")) {
                params.put("stageType", "2");
                params.put("stagemount", "");
                params.put("voucherItemID", "");
                params.put("voucherNum", "");
                params.put("voucherDesc", "");
                params.put("voucherValue", "");
                params.put("voucherType", "");
                params.put("validUntilDate", "");

                params.put("orderTotal", foodAmount);
                params.put("presentInfo", "");
                params.put("discountScale", "1");
                params.put("freeAmount", "0");
                params.put("discountAmount", "0");
                params.put("discountFoodAmount", "0");

                params.put("flag", "2");
                params.put("msg", "满档促销规则：没有设置促销规则----不使用任何促销规则");
                return params;
            }

            voucherType = json.get("voucherType").toString();
            for (int i = list.size() - 1; i >= 0; i--) {
                String minAmountStr = ((Map) list.get(i)).get("minAmount").toString();
                BigDecimal minAmount = strToBigDecimal(minAmountStr);
                // The voucherType checks sit inside the tier loop but give the same result on
                // every pass. An empty tier list skips them and reaches the final no-match result.
                if ("3".equals(voucherType.trim())) {
                    BigDecimal tempOrderTotal = orderTotal.subtract(moneyBalance).subtract(pointBalance);
                    if (tempOrderTotal.compareTo(new BigDecimal("0")) > 0) {
                        foodAmount = tempOrderTotal;
                    } else {
                        foodAmount = new BigDecimal("0");
                    }
                } else if ("2".equals(voucherType.trim())) {
                    if (giftAmount != null && giftAmount.compareTo(BigDecimal.ZERO) > 0) {
                        params.put("stageType", "2");
                        params.put("stagemount", "");
                        params.put("voucherItemID", "");
                        params.put("voucherNum", "");
                        params.put("voucherDesc", "");
                        params.put("voucherValue", "");
                        params.put("voucherType", "");
                        params.put("validUntilDate", "");

                        params.put("orderTotal", foodAmount);
                        params.put("presentInfo", "");
                        params.put("discountScale", "1");
                        params.put("freeAmount", "0");
                        params.put("discountAmount", "0");
                        params.put("discountFoodAmount", "0");
                        params.put("flag", "2");
                        params.put("msg", "用户使用了代金券，遵循用券不返券规则！stageType=2");
                        return params;
                    }
                }
                // The first tier from the end whose minAmount foodAmount reaches supplies the
                // voucher. Tier values that are absent come back as "".
                if (foodAmount.compareTo(minAmount) >= 0) {
                    params.put("stageType", "2");
                    params.put("stagemount", minAmount);
                    params.put("voucherItemID", ((Map) list.get(i)).get("voucherItemID") == null ? "" : ((Map) list.get(i)).get("voucherItemID").toString());
                    params.put("voucherNum", ((Map) list.get(i)).get("voucherNum") == null ? "" : ((Map) list.get(i)).get("voucherNum").toString());
                    params.put("voucherDesc", ((Map) list.get(i)).get("voucherDesc") == null ? "" : ((Map) list.get(i)).get("voucherDesc").toString());
                    params.put("voucherValue", ((Map) list.get(i)).get("voucherValue") == null ? "" : ((Map) list.get(i)).get("voucherValue").toString());
                    params.put("voucherType", voucherType);
                    params.put("validUntilDate", ((Map) list.get(i)).get("validUntilDate") == null ? "" : ((Map) list.get(i)).get("validUntilDate").toString());

                    params.put("orderTotal", foodAmount);
                    params.put("presentInfo", "");
                    params.put("discountScale", "1");
                    params.put("freeAmount", "0");
                    params.put("discountAmount", "0");
                    params.put("discountFoodAmount", "0");
                    params.put("flag", "2");
                    params.put("msg", "满档促销规则：设置了翻卷");
                    return params;
                }
            }
            // No tier was reached on foodAmount, including the case where voucherType "3" reduced
            // it to 0.
            params.put("stageType", "2");
            params.put("stagemount", "");
            params.put("voucherItemID", "");
            params.put("voucherNum", "");
            params.put("voucherDesc", "");
            params.put("voucherValue", "");
            params.put("voucherType", "");
            params.put("validUntilDate", "");

            params.put("orderTotal", foodAmount);
            params.put("presentInfo", "");
            params.put("discountScale", "1");
            params.put("freeAmount", "0");
            params.put("discountAmount", "0");
            params.put("discountFoodAmount", "0");
            params.put("flag", "2");
            params.put("msg", "满档促销规则：不使用任何促销规则，由于金额不足没有匹配上促销规则");
            return params;

        } else {
            // Unknown stageType: no voucher, and stageType is "".
            params.put("stageType", "");
            params.put("stagemount", "");
            params.put("voucherItemID", "");
            params.put("voucherNum", "");
            params.put("voucherDesc", "");
            params.put("voucherValue", "");
            params.put("voucherType", "");
            params.put("validUntilDate", "");

            params.put("orderTotal", foodAmount);
            params.put("presentInfo", "");
            params.put("discountScale", "1");
            params.put("freeAmount", "0");
            params.put("discountAmount", "0");
            params.put("discountFoodAmount", "0");

            params.put("flag", "2");
            params.put("msg", "促销规则一条都没有匹配上");
            return params;
        }
    }
}
