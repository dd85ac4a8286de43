/*
 * Turns order and payment figures, given as strings, into display text for a checkout page.
 * Amounts are parsed to BigDecimal, with missing or empty inputs counted as zero, then combined or
 * compared with zero. priceFormat trims a trailing .00 or .0 and is the last step of
 * getBillingAmount and getPrice. Two methods read the IsWaitConfirmFoodNumber flag of a Dataset to
 * pick a remark or a pay permission, and two build labelled summaries of discounts and payment
 * sources. The only shared state is the logger and a debug flag read once at class load.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PriceFormatUtil {

    private static Logger logger = LoggerFactory.getLogger(PriceFormatUtil.class.getName());
    /**
     * Read once when the class loads, so changing the log level later does not turn these debug
     * lines on or off.
     */
    private static boolean isDebug =logger.isDebugEnabled();
    /**
     * 去掉最后多余的.00或.0
     */
    public static String priceFormat(String startStr){

        if(isDebug){
            logger.debug("startStr:"+startStr);
        }

        // Only an exact .00 or .0 ending is cut: "12.00" and "12.0" both become "12", while
        // "12.50" and "12.05" are left as they are. Null or blank input comes back unchanged.
        if(StringUtils.isNotBlank(startStr)){
            if(startStr.endsWith(".00")){
                startStr = startStr.substring(0,startStr.indexOf(".00"));
            }
            if(startStr.endsWith(".0")){
                startStr = startStr.substring(0,startStr.indexOf(".0"));
            }
        }

        if(isDebug){
            logger.debug("endStr:"+startStr);
        }
        return startStr;
    }



    /**
     * The amount still to bill is orderTotal minus pointBalance minus moneyBalance, and a missing
     * or blank key counts as zero. For orderTotal "100.00", pointBalance "20.00" and moneyBalance
     * "30" the result is 50.00, trimmed to "50". A negative result is kept. A non-numeric value
     * makes new BigDecimal throw NumberFormatException. A null map gives "0".
     */
    public static String getBillingAmount(Map<String,String> params){

        if(params!=null&&StringUtils.isNotBlank(params.toString())){
            String orderTotal=params.get("orderTotal");//实付金额
            String moneyBalance=params.get("moneyBalance");//会员余额支付
            String pointBalance=params.get("pointBalance");//会员积分抵扣
            String serviceAmount=params.get("serviceAmount");//服务费
            if(isDebug){
                logger.debug(">>>>>orderTotal:"+orderTotal+",moneyBalance:"+moneyBalance+",pointBalance:"+pointBalance+",serviceAmount:"+serviceAmount);
            }
            BigDecimal total= new BigDecimal(0);
            BigDecimal money= new BigDecimal(0);
            BigDecimal point= new BigDecimal(0);
            if(isDebug){
                logger.debug(">>>>>total:"+total+",money:"+money+",point:"+point);
            }
            if(StringUtils.isNotBlank(orderTotal)){
                total=new BigDecimal(orderTotal);
            }
            if(StringUtils.isNotBlank(pointBalance)){
                point=new BigDecimal(pointBalance);
            }
            if(StringUtils.isNotBlank(moneyBalance)){
                money=new BigDecimal(moneyBalance);
            }
            BigDecimal billingAmount=total.subtract(point).subtract(money);
            if(isDebug){
                logger.debug(">>>>billingAmount:"+billingAmount);
            }
            // The difference takes the larger scale of its operands, so "100.00" minus "30" prints
            // as 70.00 before the trim.
            return priceFormat(String.valueOf(billingAmount));
        }else{
            return "0";
        }
    }


    /**
     * 金额三位逗号分隔符
     */
    public static String getPrice(String price){
        if(isDebug){
            logger.debug("[price:"+price+"]");
        }
        // Splits at the first dot and keeps the dot with the decimals, so "-1234.5" gives intPart
        // "-1234" and decimalPart ".5". A null price throws NullPointerException at contains.
        String decimalPart = "";
        String intPart = "";
        if(price.contains(".")){
            intPart = price.substring(0,price.indexOf("."));
            decimalPart = price.substring(price.indexOf("."),price.length());
        } else {
            intPart = price;
        }
        // A minus sign is set aside, so it is not counted as a digit.
        String sign = intPart.startsWith("-") ? "-" : "";
        intPart = intPart.substring(sign.length());
        // A short integer part needs no comma. The whole original price, with its sign and
        // decimals, goes straight to priceFormat, so "-123.00" gives "-123".
        if(intPart.length()<=3)
            return priceFormat(price);
        String group = "";
        String grouped = "";
        // Takes three digits at a time from the right. For "1234567.00": the first pass gives
        // grouped=",567" and intPart="1234". The second pass gives grouped="1,234,567" and
        // intPart="1". Appending ".00" and trimming then gives "1,234,567".
        for(int i=intPart.length();i>3;i-=3){
            group=intPart.substring(i-3,i);
            intPart=intPart.substring(0,i-3);
            // While more than three digits remain, only ",group" is prepended. The last pass puts
            // the leftover one to three digits in front: for "123456" the single pass sees intPart
            // "123" and gives "123,456".
            if(intPart.length()>3){
                if(StringUtils.isNotBlank(grouped)){
                    grouped = ","+group+grouped;
                }else{
                    grouped = ","+group;
                }
            } else {
                if(StringUtils.isNotBlank(grouped)){
                    grouped = intPart+","+group+grouped;
                }else{
                    grouped = intPart+","+group;
                }
            }
        }
        if(StringUtils.isNotBlank(decimalPart)){
            grouped = grouped + decimalPart;
        }
        // The sign set aside earlier goes back in front, so "-1234.5" ends as "-1,234.5".
        grouped = sign + grouped;
        if(isDebug){
            logger.debug("[p:"+grouped+"]");
        }
        return priceFormat(grouped);
    }

    /**
     * Only the first record is checked. If its IsWaitConfirmFoodNumber is "1", a fixed message
     * asking the customer to confirm dish quantities with staff is returned. Otherwise, or when
     * the dataset is empty, the given remark comes back unchanged.
     */
    public static String getCanNotCheckOutRemark(Dataset dataset,String cannotCheckOutRemark){
        if(isDebug){
            logger.debug("[dataset:"+dataset+",cannotCheckOutRemark:"+cannotCheckOutRemark+"]");
        }
        if(dataset.getRecordSize()>0&& StringUtils.isNotBlank(dataset.getRecord(0).toString())){
            String isWaitConfirmFoodNumber=dataset.getRecord(0).getString("IsWaitConfirmFoodNumber");
            if(isDebug){
                logger.debug("[IsWaitConfirmFoodNumber:"+isWaitConfirmFoodNumber+"]");
            }
            if("1".equals(isWaitConfirmFoodNumber)){
                return "客官~该订单有待确认数量菜品，请与服务员确认数量后刷新支付";
            }
        }
        return cannotCheckOutRemark;
    }

    /**
     * Unlike getCanNotCheckOutRemark, this scans every record. The first record whose
     * IsWaitConfirmFoodNumber is "1" makes the answer "0", and a dataset with no such record gives
     * "1". The passed-in value is returned only when there are no records or the first record
     * prints blank.
     */
    public static String getAllowCommitPay(Dataset dataset,String allowCommitPay){
        if(isDebug){
            logger.debug("[dataset:"+dataset+",allowCommitPay:"+allowCommitPay+"]");
        }
        if(dataset.getRecordSize()>0&& StringUtils.isNotBlank(dataset.getRecord(0).toString())){
            for (Record record : dataset.getRecords()) {
                String isWaitConfirmFoodNumber=record.getString("IsWaitConfirmFoodNumber");
                if(isDebug){
                    logger.debug("[IsWaitConfirmFoodNumber:"+isWaitConfirmFoodNumber+"]");
                }
                if("1".equals(isWaitConfirmFoodNumber)){
                    return "0";
                }
            }
            return "1";
        }
        return allowCommitPay;
    }


    /**
     * Builds one discount line from up to four labelled parts, each added only when above zero, in
     * the order merchant, member, voucher, third party, with no separator. The merchant part sums
     * discountAmount, freeAmount and promotionTotalAmount. Discount "5", free "3", card discount
     * "2" and the rest empty give "商家优惠：￥8会员优惠：￥2".
     */
    public static String PreMoney(String discountAmount,String freeAmount,String promotionTotalAmount,
                                  String giftAmount,String cardDiscountAmount,String thirdPartyFreeAmount){
        String str="";
        BigDecimal disAmount=BigDecimal.ZERO;
        BigDecimal fAmount=BigDecimal.ZERO;
        BigDecimal pTAmount=BigDecimal.ZERO;
        BigDecimal  gAmount=BigDecimal.ZERO;
        BigDecimal  cDAmount=BigDecimal.ZERO;
        BigDecimal rfAmount = BigDecimal.ZERO;
        if(isDebug){
            logger.debug("[discountAmount:"+discountAmount+",freeAmount:"+freeAmount+",promotionTotalAmount:"+promotionTotalAmount+
                    ",giftAmount:"+giftAmount+",cardDiscountAmount:"+cardDiscountAmount+",thirdPartyFreeAmount:"+thirdPartyFreeAmount+"]");
        }
        // isNotEmpty lets a whitespace-only string through, and new BigDecimal then throws
        // NumberFormatException.
        if(StringUtils.isNotEmpty(discountAmount)){
            disAmount=new BigDecimal(discountAmount);
        }
        if(StringUtils.isNotEmpty(freeAmount)){
            fAmount=new BigDecimal(freeAmount);
        }
        if(StringUtils.isNotEmpty(promotionTotalAmount)){
            pTAmount=new BigDecimal(promotionTotalAmount);
        }
        if(StringUtils.isNotEmpty(giftAmount)){
            gAmount=new BigDecimal(giftAmount);
        }
        if(StringUtils.isNotEmpty(cardDiscountAmount)){
            cDAmount=new BigDecimal(cardDiscountAmount);
        }
        if(StringUtils.isNotEmpty(thirdPartyFreeAmount)){
            rfAmount=new BigDecimal(thirdPartyFreeAmount);
        }
        BigDecimal merchantDiscount=disAmount.add(fAmount).add(pTAmount);

        if(isDebug){
            logger.debug("[disAmount:"+disAmount+",fAmount:"+fAmount+",pTAmount:"+pTAmount+",gAmount:"+gAmount+",cDAmount:"+cDAmount+
                    "rfAmount:"+rfAmount+",mr:"+merchantDiscount+"]");
        }
        if(merchantDiscount.compareTo(BigDecimal.ZERO)>0){
            str+="商家优惠：￥"+merchantDiscount;
        }
        if(cDAmount.compareTo(BigDecimal.ZERO)>0){
            str+="会员优惠：￥"+cDAmount;
        }
        if(gAmount.compareTo(BigDecimal.ZERO)>0){
            str+="代金券抵扣：￥"+gAmount;
        }
        if(rfAmount.compareTo(BigDecimal.ZERO)>0){
            str+="第三方优惠：￥"+rfAmount;
        }

        return str;
    }


    /**
     * Lists the payment sources in the order account balance, member card balance, card points,
     * third-party payment. Each part is prefixed by a space and shown only when above zero. A
     * payStatus of "0" returns an empty string before any parsing.
     */
    public static String payComponent(String userReturnCash,String userCashBalance,String cardMonyBalance,String cardPointBalance,String thirdPay,String payStatus){
        String str="";
        if("0".equals(payStatus)){
            return str;
        }

        BigDecimal userCash=BigDecimal.ZERO;
        BigDecimal returnCash=BigDecimal.ZERO;
        BigDecimal cardMony=BigDecimal.ZERO;
        BigDecimal cardPoint=BigDecimal.ZERO;
        BigDecimal payInterfaceAmount=BigDecimal.ZERO;
        if(isDebug){
            logger.debug("[userCash:"+userCashBalance+",userReturnCash:"+userReturnCash+",cardMonyBalance:"+cardMonyBalance+
                    ",cardPointBalance:"+cardPointBalance+",payInterfaceAmount:"+thirdPay+",status:"+payStatus+"]");
        }
        if(StringUtils.isNotEmpty(userCashBalance)){
            userCash=new BigDecimal(userCashBalance);
        }

        if(StringUtils.isNotEmpty(userReturnCash)){
            returnCash=new BigDecimal(userReturnCash);
        }


        if(StringUtils.isNotEmpty(cardMonyBalance)){
            cardMony=new BigDecimal(cardMonyBalance);
        }

        if(StringUtils.isNotEmpty(cardPointBalance)){
            cardPoint=new BigDecimal(cardPointBalance);
        }

        if(StringUtils.isNotEmpty(thirdPay)){
            payInterfaceAmount=new BigDecimal(thirdPay);
        }

        // Returned cash is folded into the account balance part: userCashBalance "10",
        // userReturnCash "2" and thirdPay "5" give " 账户余额-￥12 第三方支付-￥5".
        if(returnCash.compareTo(BigDecimal.ZERO)>0){
            userCash=userCash.add(returnCash);
        }
        if(userCash.compareTo(BigDecimal.ZERO)>0){
            str+=" 账户余额-￥"+userCash;
        }
        if(cardMony.compareTo(BigDecimal.ZERO)>0){
            str+=" 会员卡余额-￥"+cardMony;
        }
        if(cardPoint.compareTo(BigDecimal.ZERO)>0){
            str+=" 会员卡积分抵扣-￥"+cardPoint;
        }
        if(payInterfaceAmount.compareTo(BigDecimal.ZERO)>0){
            str+=" 第三方支付-￥"+payInterfaceAmount;
        }

        if(isDebug){
            logger.debug("[str:"+str+"]");
        }

        return str;
    }


}
