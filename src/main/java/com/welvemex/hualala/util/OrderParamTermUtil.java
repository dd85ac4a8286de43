/*
 * Builds the Chinese display texts for a restaurant's ordering rules: takeaway delivery, take-out
 * minimum spend, the "no waiting for a table or for dishes" service, and ordinary reservations.
 * Every method is static, stateless and independent of the others. Numeric inputs arrive as
 * strings and are parsed with Double.valueOf or Integer.parseInt, so non-numeric text throws
 * NumberFormatException. An empty or zero value usually drops its clause from the text.
 */
package com.welvemex.hualala.util;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderParamTermUtil {

    private static Logger logger = LoggerFactory.getLogger(OrderParamTermUtil
            .class.getName());

    /**
     * 外卖价格描述
     */
    public static String getTakeawayAmountDesc(String takeawayDeliveryTime, String minAmount, String serviceAmount, String freeServiceAmount) {
        if (StringUtils.isEmpty(takeawayDeliveryTime)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("下单后预计" + takeawayDeliveryTime + "分钟送达");
        // The minimum uses != 0, so a negative minimum is still printed; the service fee requires
        // a value greater than 0.
        if (StringUtils.isNotEmpty(minAmount) && Double.valueOf(minAmount) != 0) {
            sb.append("\n");
            sb.append(minAmount + "元起送");
        }
        if (StringUtils.isNotEmpty(serviceAmount) && Double.valueOf(serviceAmount) > 0) {
            sb.append("\n");
            sb.append("送餐费" + serviceAmount + "元");
            if (StringUtils.isNotEmpty(freeServiceAmount) && Double.valueOf(freeServiceAmount) != 0) {
                sb.append("\n");
                sb.append("满" + freeServiceAmount + "元免送餐费");
            }
        }
        return sb.toString();
    }

    /**
     * 免配送费描述
     */
    public static String freeServiceAmountDesc(String freeServiceAmount) {
        // Uses the same condition and wording as the free-delivery line nested in
        // getTakeawayAmountDesc, but as standalone text.
        if (StringUtils.isNotEmpty(freeServiceAmount) && Double.valueOf(freeServiceAmount) != 0) {
            return  "满" + freeServiceAmount + "元免送餐费";
        }
        return "";
    }
    /**
     * 不等位不等菜规则描述
     */
    public static String getJusteatRemark(String holidayFlag, String servicePeriods, String advanceTime) {
        String holidayText;
        if (null != holidayFlag) {
            if ("0".equals(holidayFlag)){
                holidayText = " ";
            }else if("1".equals(holidayFlag)){
                holidayText = "，节假日";
            }else{
                holidayText = "，工作日";
            }
        }else {
            holidayText = "，工作日";
        }

        String ruleText = "";
        if (StringUtils.isNotBlank(advanceTime) && !"0".equals(advanceTime)){
            // Integer.parseInt rejects decimals such as "1.5", unlike the Double.valueOf checks
            // used elsewhere in this class.
            int time = Integer.parseInt(advanceTime);
            ruleText = "，需提前";
            if (time >= 60){
                int hours = time/60;
                int mm = time%60;
                ruleText = ruleText+hours+"小时";
                if (mm>0){
                    ruleText = ruleText+mm+"分钟";
                }
            }else{
                ruleText = ruleText+time+"分钟";
            }
            ruleText = ruleText+"下单";
        }
        return "不等位，不等菜"+holidayText+" "+servicePeriods+" 提供"+ruleText;
    }

    /**
     * 不等位不等菜规则描述（含留位时间）
     */
    public static String getJusteatRemark(String holidayFlag, String servicePeriods, String advanceTime, String reserveTableTime, String reserveTableDesc) {
        String holidayText;
        if (null != holidayFlag) {
            if ("0".equals(holidayFlag)){
                holidayText = " ";
            }else if("1".equals(holidayFlag)){
                holidayText = "，节假日";
            }else{
                holidayText = "，工作日";
            }
        }else {
            holidayText = "，工作日";
        }

        String ruleText = "";
        if (StringUtils.isNotBlank(advanceTime) && !"0".equals(advanceTime)){
            int time = Integer.parseInt(advanceTime);
            ruleText = "，需提前";
            if (time >= 60){
                int hours = time/60;
                int mm = time%60;
                ruleText = ruleText+hours+"小时";
                if (mm>0){
                    ruleText = ruleText+mm+"分钟";
                }
            }else{
                ruleText = ruleText+time+"分钟";
            }
            ruleText = ruleText+"下单";
        }
        // Unlike the advance-time clause, the hold-time clause ends with no closing word.
        if (StringUtils.isNotBlank(reserveTableTime) && !"0".equals(reserveTableTime)){
            int time = Integer.parseInt(reserveTableTime);
            ruleText = ruleText+"，"+"留位时间：";
            if (time >= 60){
                int hours = time/60;
                int mm = time%60;
                ruleText = ruleText+hours+"小时";
                if (mm>0){
                    ruleText = ruleText+mm+"分钟";
                }
            }else{
                ruleText = ruleText+time+"分钟";
            }
        }
        if (StringUtils.isNotBlank(reserveTableDesc)){
            ruleText = ruleText+"，"+reserveTableDesc;
        }

        return "不等位，不等菜"+holidayText+" "+servicePeriods+" 提供"+ruleText;
    }

    /**
     * 不等位不等菜描述
     */
    public static String getJusteatDesc(String justeatPeriods, String time, String reserveTableTime) {
        if (logger.isDebugEnabled()) {
            logger.debug("[justeatPeriods:" + justeatPeriods + ",time:" + time + "]");
        }
        String desc = "不等位不等菜";
        if (StringUtils.isNotEmpty(justeatPeriods)) {
            desc += ",工作日(节假日除外) " + justeatPeriods + " 提供";
        }
        if (StringUtils.isNotEmpty(time) && Double.valueOf(time) > 0) {
            desc += ",需就餐时间前" + time + "分钟预订";
        }
        if (StringUtils.isNotEmpty(reserveTableTime) && Double.valueOf(reserveTableTime) > 0) {
            desc += ",留位时间" + reserveTableTime + "分钟";
        }

        return desc;
    }

    /**
     * 普通预订描述
     */
    public static String getCommonreserveDesc(String minAmount, String time) {
        String desc = "";
        if (StringUtils.isNotEmpty(minAmount) && Double.valueOf(minAmount) > 0) {
            desc += "最低消费金额￥" + minAmount;
        }

        if (StringUtils.isNotEmpty(time) && Double.valueOf(time) > 0) {
            // The separating comma is added only when the minimum-spend clause is already present;
            // with both values absent the result is "".
            if (!"".equals(desc)) desc += ",";
            desc += "留位时间" + time + "分钟";
        }

        return desc;
    }

    /**
     * 按支持的外卖或自取方式选择描述
     */
    public static String getTakeDesc( boolean isSupportTakeaway, boolean isSupportTakeout, String takeawayDesc, String takeawayoutDesc) {
        // When both modes are supported, the takeaway description wins.
        if (isSupportTakeaway) {
            return takeawayDesc;
        } else if (isSupportTakeout) {
            return takeawayoutDesc;
        }
        return "";
    }

    /**外卖配送描述
     */
    public static String getTakeawayDesc(String takeawayDeliveryTime, String minAmount, String serviceAmount) {
        if (StringUtils.isEmpty(takeawayDeliveryTime)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("预计" + takeawayDeliveryTime + "分钟送达");
        if (StringUtils.isNotEmpty(minAmount) && Double.valueOf(minAmount) != 0) {
            sb.append("  起送价￥");
            sb.append(minAmount);
        }
        if (StringUtils.isNotEmpty(serviceAmount) && Double.valueOf(serviceAmount) > 0) {
            sb.append("  ");
            sb.append("配送费￥" + serviceAmount);
        }
        // At this point sb already holds the delivery-time text, so the order-status notice is
        // always appended.
        if (!StringUtils.isEmpty(sb.toString())) {
            sb.append("（如您的订单长时间处于“待消费”状态，请咨询商家）");
        }
        return sb.toString();
    }

    /**
     * 外卖配送范围描述
     */
    public static String getTakeawayScopeDesc(String takeawayScope, String takeawayScopeDesc) {
        // takeawayScope is printed unchanged as kilometres; the optional description goes on a new
        // line.
        if (StringUtils.isEmpty(takeawayScope)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("送餐半径" + takeawayScope + "公里");
        if (StringUtils.isNotEmpty(takeawayScopeDesc)) {
            sb.append("\n");
            sb.append(takeawayScopeDesc);
        }
        return sb.toString();
    }

    /**
     * 外卖自取最低消费描述
     */
    public static String getTakeaoutScopeDesc(String minAmount) {
        // A value parsing to zero, such as "0" or "0.00", gives "". Any other value is echoed in
        // its original string form, e.g. "15.5" gives 最低消费15.5元.
        if (StringUtils.isEmpty(minAmount)) {
            return "";
        }
        double tmpMinAmount = Double.valueOf(minAmount);
        StringBuffer sb = new StringBuffer();
        if (tmpMinAmount != 0) {
            sb.append("最低消费" + minAmount + "元");
        } else {
            sb.append("");
        }
        return sb.toString();
    }
}
