/*
 * Turns the string map returned for a member's virtual card into display text: total balance, card
 * number, discount remarks, point remarks and recharge-offer remarks. Each public method stands
 * alone, reads fixed keys from the same map, and returns a default ("0.00", "" or false) when the
 * map is null or empty. Numbers arrive as text and are parsed with BigDecimal or Double, so a
 * value that is present but not numeric throws NumberFormatException instead of falling back. Most
 * methods log the whole map at debug level; returnPintRateRemark logs it at info.
 */
package com.welvemex.hualala.util;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 返回卡信息中的余额，卡号，优惠信息（积分等）的转换处理
 */
public class CardInfoUtil {

    private static Logger logger = LoggerFactory.getLogger(CardInfoUtil.class.getName());

    /** 
     * 配置返回结果为卡内余额(赠送余额+现金余额)，如果不存在，则为0.00【以元计】
     * 
     * @param: property 虚拟卡返回参数
     *  
     * @return: String 卡内余额，如果不存在，则为0.00
     */
    public static String returnCardBalance(Map<String, String> property) {
        if (null != property && property.size() > 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("[property:" + property.toString() + "]");
            }
            String cardGiveBalance = property.get("cardGiveBalance");
            String cardCashBalance = property.get("cardCashBalance");
            // Both parts must be non-blank; if only one is present the result is "0.00", not that
            // part alone.
            if (StringUtils.isNotBlank(cardGiveBalance) && StringUtils.isNotBlank(cardCashBalance)) {
                BigDecimal cashBalance = new BigDecimal(cardCashBalance);
                BigDecimal giveBalance = new BigDecimal(cardGiveBalance);
                // BigDecimal addition keeps the larger scale and nothing is rounded, so "12.5"
                // plus "3.00" gives "15.50", while "10" plus "5" gives "15" rather than "15.00".
                return (cashBalance.add(giveBalance) + "");
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("[cardGiveBalance\u4e3a\u7a7a \u6216 cardCashBalance\u4e3a\u7a7a]");
                }
                return "0.00";
            }
        } else {
            return "0.00";
        }
    }

    /** 
     * 配置返回结果为卡号，如果不存在，则返回注册手机号
     * 
     * @param: property 虚拟卡返回参数
     *  
     * @return: String 卡号，如果不存在，则为注册手机号
     */
    public static String returnCardNo(Map<String, String> property) {
        if (null != property && property.size() > 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("[property:" + property.toString() + "]");
            }
            String cardNo = property.get("cardNo");
            String userMobile = property.get("userMobile");
            if (logger.isDebugEnabled()) {
                logger.debug("[cardNo:" + cardNo + ",userMobile:" + userMobile + "]");
            }
            // A blank card number falls back to userMobile, which is returned unchecked, so the
            // result is null when that key is missing too.
            if (StringUtils.isNotBlank(cardNo)) {
                return cardNo;
            } else {
                return userMobile;
            }
        } else {
            // The empty default here is "", not the "0.00" used by the balance method.
            return "";
        }
    }

    /** 
     * 返回客户权利备注信息
     * 
     * @param: property 虚拟卡返回参数
     *  
     * @return: String 会员价+折扣的备注信息
     */
    public static String returnCustomerRightRemark(Map<String, String> property) {
        if (null != property && property.size() > 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("[property:" + property.toString() + "]");
            }
            StringBuffer customerRightRemark = new StringBuffer();
            //是否享受vip价
            String isVIPPrice = property.get("isVIPPrice");
            //门店折扣率
            String shopDiscountRate = property.get("shopDiscountRate");
            String discountRate = property.get("discountRate");
            String discountRange = property.get("discountRange");

            // isVIPPrice must be present and numeric, because Double.parseDouble throws on null or
            // bad text. Any value above zero appends a fixed label ending in ";".
            if (Double.parseDouble(isVIPPrice) > 0) {
                customerRightRemark.append("\u4eab\u4f1a\u5458\u4ef7;");
            }

            BigDecimal disRate = new BigDecimal(0);
            if (logger.isDebugEnabled()) {
                logger.debug("[shopDiscountRate:" + shopDiscountRate + "]");
            }
            // The store rate wins unless it is blank or exactly "0"; "0.0" or "0.00" still counts
            // as set and is used.
            if (StringUtils.isNotBlank(shopDiscountRate) && !"0".equals(shopDiscountRate)) {
                disRate = new BigDecimal(shopDiscountRate);
                if (logger.isDebugEnabled()) {
                    logger.debug("[shopDiscountRate2:" + shopDiscountRate + "]");
                }
            } else {
                // The fallback needs discountRate to be present, since new BigDecimal(null)
                // throws.
                disRate = new BigDecimal(discountRate);
                if (logger.isDebugEnabled()) {
                    logger.debug("[discountRate:" + discountRate + "]");
                }
            }
            // Only rates below 1 produce text; 1 and above add nothing. Trace for 0.85: times 100
            // gives "85.00", cut at the dot to "85", divided by 10 gives 8.5, which is shown
            // before the fixed suffix. For 0.9 the steps give "90.0", then 90, then 9.
            if (disRate.compareTo(new BigDecimal(1)) < 0) {
                String countRate = disRate.multiply(new BigDecimal(100)).toString();
                if (logger.isDebugEnabled()) {
                    logger.debug("[countRate:" + countRate + "]");
                }
                // Digits after the dot are dropped, not rounded, so 0.855 becomes 85 and then 8.5.
                int dot = countRate.indexOf(".");
                if (dot >= 0) {
                    countRate = countRate.substring(0, dot);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("[countRate2:" + countRate + "]");
                }
                disRate = new BigDecimal(countRate).divide(new BigDecimal(10));
                customerRightRemark.append(disRate + "\u6298");
                // discountRange must be present. A value starting with "1" picks the first label,
                // and any other value picks the second.
                if (discountRange.startsWith("1")) {
                    customerRightRemark.append("(\u5168\u5355\u6253\u6298);");
                } else {
                    customerRightRemark.append("(\u90e8\u5206\u6253\u6298);");
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug("[customerRigtRemark:" + customerRightRemark.toString() + "]");
            }
            return customerRightRemark.toString();
        } else {
            return "";
        }
    }

    /** 
     * 返回积分率备注信息
     * 
     * @param: property 虚拟卡返回参数
     *  
     * @return: String 返回积分率备注
     */
    public static String returnPintRateRemark(Map<String, String> property) {
        if (null != property && property.size() > 0) {
            // Logged at info rather than debug, so the whole map appears whenever info logging is
            // on.
            logger.info("[property:" + property.toString() + "]");
            StringBuffer pointRateRemark = new StringBuffer();
            //积分比例
            String pointAsMoneyRate = property.get("pointAsMoneyRate");
            String pointRate = "0";
            // 门店积分率
            String shopPointRate = property.get("shopPointRate");
            // Same precedence as the discount rate: the store point rate is used unless it is
            // blank or exactly "0". Otherwise pointRate is used, and if it is absent no points
            // text is written.
            if (StringUtils.isNotBlank(shopPointRate) && !"0".equals(shopPointRate)) {
                pointRate = shopPointRate;
            } else {
                pointRate = property.get("pointRate");
            }
            if (StringUtils.isNotBlank(pointRate)) {
                // "0.05" gives "5.00", trimmed to "5", and "0.015" gives "1.500", trimmed to
                // "1.5". The loop scans from the end and stops at the first non-zero digit or at
                // the dot. "1" gives "100", which has no dot and is used as it is.
                String rate = String.valueOf(new BigDecimal(pointRate).multiply(new BigDecimal(100)));
                if (logger.isDebugEnabled()) {
                    logger.debug(">>>>rate:" + rate);
                }
                // 去掉小数部分末尾的0
                int dotIndex = rate.indexOf(".");
                if (dotIndex >= 0) {
                    String point = rate.substring(dotIndex, rate.length());
                    if (logger.isDebugEnabled()) {
                        logger.debug(">>>>point:" + point);
                    }
                    int i = point.length();
                    for (int j = i; j > 0; j--) {
                        String ch = point.substring(j - 1, j);
                        if (".".equals(ch)) {
                            pointRate = rate.substring(0, dotIndex);
                            break;
                        } else if (!"0".equals(ch)) {
                            pointRate = rate.substring(0, dotIndex + j);
                            break;
                        }
                    }
                } else {
                    pointRate = rate;
                }
            }
            // Trimming can reduce a zero rate to "0". For example, "0.00" becomes "0.0000", every
            // digit after the dot is zero, so only the integer part "0" remains and no points text
            // is added.
            if (StringUtils.isNotBlank(pointRate) && !"0".equals(pointRate)) {
                pointRateRemark.append("\u6d88\u8d39100\u5143\u8fd4").append(pointRate).append("\u5206");
            }

            // The spend-side text needs a rate in the range (0, 1]. A blank rate is skipped and a
            // non-numeric one throws.
            if (StringUtils.isNotBlank(pointAsMoneyRate)
                    && (Double.parseDouble(pointAsMoneyRate) > 0)
                    && (1 >= Double.parseDouble(pointAsMoneyRate))) {
                double moneyRate = Double.parseDouble(pointAsMoneyRate);
                double point = 1 / moneyRate;
                // new BigDecimal(double) keeps the exact binary value of 1/rate. So 0.25 gives
                // exactly 4, while 0.3 gives a long fraction and takes the per-100-points branch,
                // which shows 30.
                BigDecimal di = new BigDecimal(point);
                if (logger.isDebugEnabled()) {
                    logger.debug(">>>>>>di:" + di + ",point:" + point);
                }
                // isWholeNumber stays true only when the exact decimal form of 1/rate has no dot:
                // 0.5 gives "2" and 1 gives "1".
                boolean isWholeNumber = true;
                for (int i = 0; i < String.valueOf(di).length(); i++) {
                    if (!Character.isDigit(String.valueOf(di).charAt(i))) {
                        isWholeNumber = false;
                        break;
                    }
                }
                // A comma joins the two remarks only when the points-earned part was written.
                if (pointRateRemark.length() > 0) {
                    pointRateRemark.append(",");
                }
                if (isWholeNumber) {
                    pointRateRemark.append(di).append("\u79ef\u5206\u62b51\u5143");
                } else {
                    // The rate is multiplied as a decimal and cut to whole units, so 0.29 gives 29
                    // and 0.295 gives 29 per 100 points.
                    int money = new BigDecimal(pointAsMoneyRate).multiply(new BigDecimal(100)).intValue();
                    pointRateRemark.append("100\u79ef\u5206\u62b5").append(money).append("\u5143");
                }
            }

            if (logger.isDebugEnabled()) {
                logger.debug(">>>>pintRateRemark:" + pointRateRemark.toString());
            }
            return pointRateRemark.toString();
        } else {
            return "";
        }
    }
    
    /** 
     * 是否支持充值享优惠
     * 
     * @param:params 虚拟卡返回参数
     * 
     * @return:boolean 标识是否支持充值享优惠
     */
    public static boolean isSaveMoneyRemark(Map<String, String> params){
    	if (null != params && params.size() > 0){
    		if(logger.isDebugEnabled()){
    			logger.debug(">>>params:"+params.toString());
    		}
    		String isSaveMoneyRemark = params.get("isSupportSaveMoney");
    		// Only the exact lowercase "true" counts; "TRUE", "1" or " true" give false.
    		if(StringUtils.isNotBlank(isSaveMoneyRemark) && "true".equals(isSaveMoneyRemark)){
    			return true;
    		}
    		return false;
    	}
    	return false;
    }
    
    /** 
     * 充值享优惠备注
     * 
     * @param:params 虚拟卡返回参数
     * 
     * @return:String 充值享优惠备注，不支持时为空串
     */
    public static String saveMoneyRemark(Map<String, String> params){
    	String remark = "";
    	if (null != params && params.size() > 0){
    		if(logger.isDebugEnabled()){
    			logger.debug(">>>params:"+params.toString());
    		}
    		String isSaveMoneyRemark = params.get("isSupportSaveMoney");
    		// This is the same test as in isSaveMoneyRemark, so the remark is non-empty exactly
    		// when that method returns true.
    		if(StringUtils.isNotBlank(isSaveMoneyRemark) && "true".equals(isSaveMoneyRemark)){
    			remark = "\u5145\u503c\u4eab\u4f18\u60e0";
    			return remark;
    		}
    		return remark;
    	}
    	return remark;
    	
    }

}
