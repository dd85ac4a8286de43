/*
 * Static helpers that turn order data into display text. Status, subtype, pay-method and source
 * codes become Chinese labels, prices and phone numbers are trimmed or masked, and yyyyMMdd or
 * yyyyMMddHHmm strings are filled into "[name:default]" templates through Spring's
 * PropertyPlaceholderHelper, which reads the date parts from a Record of cells. The time rules
 * compare the current minute with an order time shifted by a number of minutes, both formatted as
 * yyyyMMddHHmm. getOrderStatus and getOrderStatusName both call getDateAddTimesIsTrue with the
 * public, non-final ORDER_FINISH_AFTER_CONSUME_TIME, and the placeholder delimiters are also
 * mutable statics read on every call. random and getCharAndNumr share one SecureRandom.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.util.orderparam.OrderParam;
import com.welvemex.hualala.util.orderparam.OrderParamConstants;
import com.welvemex.platform.data.Cell;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.util.DateUtil;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * <p>基本数据项格式化</p>
 *
 */
public class DataUtil {
    /** 占位符的前缀**/
    public static String DLD_PLACEHOLDER_PREFIX = "[";
    /** 占位符的后缀**/
    public static String DLD_PLACEHOLDER_SUFFIX = "]";
    /** 占位符的默认值的前缀**/
    public static String DLD_DEFAULT = ":";

    /**订单时间之后视为已完成的时长（分钟）**/
    public static String ORDER_FINISH_AFTER_CONSUME_TIME = "120";

    /** 随机数生成器 **/
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /*
    * 格式化微信下单的时间
    * 二○○九年二月十七日(周二)11:22
    * 201102171122
    * */
    public static String strTimeToDateforweek(String strDate,String template) throws ParseException {

        //若时间为空或为0，则取当前时间
        if(strDate==null||strDate.length()==0 || "0".equals(strDate))strDate=DateFunctions.nowMinutes();

        // The parse is used only to get the weekday. The other fields are cut from fixed
        // positions, so strDate must hold at least the 12 digits of yyyyMMddHHmm. Text that does
        // not parse throws ParseException.
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMddHHmm");
        Date date=dateformat.parse(strDate);
        //获取年份
        String year=strDate.substring(0, 4);

        //获取月份
        String month=strDate.substring(4,6);
        // Month, day and hour each lose one leading zero for display: "02" becomes "2" and "00"
        // becomes "0", while "11" stays as it is. Minute keeps both digits, so 09:05 shows as
        // 9:05.
        if (Integer.parseInt(month)<10) month=month.substring(1);

        //获取日期
        String day=strDate.substring(6,8);
        if (Integer.parseInt(day)<10) day=day.substring(1);

        //获取小时
        String hour=strDate.substring(8,10);
        if (Integer.parseInt(hour)<10) hour=hour.substring(1);

        //获取分钟
        String minute=strDate.substring(10,12);

        //获取星期几
        String week="";
        // Date.getDay() gives 0 for Sunday through 6 for Saturday in the default time zone, and
        // the switch maps each value to a bracketed label. For example, 20110217 is a Thursday and
        // yields "(周四)".
        int weekday=date.getDay();
        switch (weekday) {
            case 0:week="(周日)";break;
            case 1:week="(周一)";break;
            case 2:week="(周二)";break;
            case 3:week="(周三)";break;
            case 4:week="(周四)";break;
            case 5:week="(周五)";break;
            case 6:week="(周六)";break;
        }


        // ignoreUnresolvablePlaceholders is true, so a placeholder that cannot be resolved is left
        // in the output instead of throwing. With the template
        // "[year]年[month]月[day]日[week][hour]:[minute]" and the input 201102171122, the result is
        // "2011年2月17日(周四)11:22".
        PropertyPlaceholderHelper strictHelper = new PropertyPlaceholderHelper(DLD_PLACEHOLDER_PREFIX,
                DLD_PLACEHOLDER_SUFFIX, DLD_DEFAULT, true);

        // Each cell is built with the placeholder name as its first two arguments. This lets
        // [year], [month], [day], [week], [hour] and [minute] be resolved from this record.
        Record record = DatasetFactory.buildRecord();

        //设置日期数据
        Cell cyear = DatasetFactory.buildCell("year", "year", year);
        Cell cmonth = DatasetFactory.buildCell("month", "month", month);
        Cell cday = DatasetFactory.buildCell("day", "day", day);
        Cell cweek = DatasetFactory.buildCell("week", "week", week);
        Cell chour = DatasetFactory.buildCell("hour", "hour", hour);
        Cell cminute = DatasetFactory.buildCell("minute", "minute", minute);

        record.addCell(cyear);
        record.addCell(cmonth);
        record.addCell(cday);
        record.addCell(cweek);
        record.addCell(chour);
        record.addCell(cminute);

        strDate =strictHelper.replacePlaceholders(template,
                new RecordPlaceholderResolver(record));


        return strDate;
    }


    /* 格式化点菜网价格的方法
    *   187 到 187
    *   187.00 到 187
    *   187.50 到 187.5
    *
    *    */
    public static String formateData(String data){
        String tarStr=data;
        String decimalDigit="";
        // index is -1 when there is no dot. size-index==3 marks exactly two digits after the dot:
        // "187.50" has size 6 and index 3. Without a dot the test holds only for a two-character
        // string, which the index>0 check below returns unchanged.
        int index=data.indexOf(".");
        String flag="1";
        int size=tarStr.length();
        if(size-index==3){
            flag="0";

        }
        if(flag.equals("0")){ //有两位小数点
            if(index>0){
                // With two decimals, "187.00" drops the whole fraction to "187" and "187.50" drops
                // the trailing zero to "187.5". "187.55" and "187.05" stay as given. A non-digit
                // here makes parseInt throw NumberFormatException.
                decimalDigit=data.toString().substring(index+2, index+3);
                if(Integer.parseInt(decimalDigit)==0){
                    //说明第二位小数是0
                    decimalDigit=data.toString().substring(index+1, index+2);
                    if(Integer.parseInt(decimalDigit)==0){
                        //说明第一位小数也是0
                        tarStr=data.substring(0, index);
                    }else{
                        tarStr=data.substring(0, index+2);
                    }

                }else{
                    //非零状态
                    tarStr=data.toString();
                }
            }else{
                //如果没有小数点的话
                tarStr=data.toString();
            }
        }else{//有一位小数点
            // Any other shape checks only the first digit after the dot. "187.0" becomes "187" and
            // "187.5" stays. A string starting with "." also stays, because index is 0.
            if(index>0){//有小数点
                decimalDigit=data.substring(index+1, index+2);
                if(Integer.parseInt(decimalDigit)==0){
                    tarStr=data.substring(0,index);
                }else{
                    tarStr=data;
                }
            }else{//没有小数点
                tarStr=data;
            }
        }

        return tarStr;
    }

    /* 格式化点菜网就餐人数的方法
       0 或者小于0 显示"未知"
    *  */
    public static String formatPerson(String person){
        String tarStr="";
        // person must be integer text. "3" gives "3人", while "0" or "-1" gives "未知". Non-numeric
        // text throws NumberFormatException.
        int personCount=Integer.parseInt(person);
        if(personCount <= 0){
            tarStr="未知";
        }else{
            tarStr=personCount+"人";
        }

        return tarStr;
    }

    /* 格式化点菜网 订单状态 的方法
    *
    * 10 待付款 15 待付款 20 待就餐 30 已退单 40 已就餐 0 已取消
    *
    *  */
    public static String formatOrderStatus(String orderStatus){
        String tarStr="";
        // Codes other than 0, 10, 15, 20, 30 and 40 fall through the switch and return an empty
        // string. Codes 10 and 15 share one label.
        int statusCode= Integer.parseInt(orderStatus);
        switch (statusCode) {
            case 10:tarStr="待付款";break;
            case 15:tarStr="待付款";break;
            case 20:tarStr="待就餐";break;
            case 30:tarStr="已退单";break;
            case 40:tarStr="已就餐";break;
            case 0:tarStr="已取消";break;
        }

        return tarStr;
    }

    /**
     * Returns orderStatus unchanged, except for the derived code "99". That code is given only
     * when the status is "40", the subtype is one of 11, 20 or 21, and the current minute is past
     * orderTime plus ORDER_FINISH_AFTER_CONSUME_TIME minutes. Because of short-circuit evaluation,
     * orderTime is parsed only when the first two tests pass, so an unparseable time throws
     * ParseException only then.
     */
    public static String getOrderStatus( String orderStatus,String orderTime,String orderSubType) throws ParseException {

        // This value is read on each call as a number of minutes, so "120" means two hours.
        String time = ORDER_FINISH_AFTER_CONSUME_TIME;

        String status = orderStatus;

        // 闪吃、外送、自提订单状态为40且当前时间>订单时间+2个小时时，状态修改成为“99”
        if("40".equals(orderStatus) && StringFunctions.in(orderSubType, "11,20,21")
                && DataUtil.getDateAddTimesIsTrue(orderTime, time)){
            status = "99";
        }

        return status;
    }

    /* 获取订单状态名称
    *
    * 0 已取消，10、15 待付款，20 待就餐（外送、自提为待验单），30 已退单，
    * 40 闪吃、外送、自提在订单时间超过ORDER_FINISH_AFTER_CONSUME_TIME分钟后
    * 分别显示已就餐、交易完成、交易完成，否则显示待就餐、待送达、待提取；41 已完成，其他 已就餐
    *
    *  */
    public static String getOrderStatusName( String orderStatus,String orderTime,String orderSubType) throws ParseException {
        String tarStr="";

        String time = ORDER_FINISH_AFTER_CONSUME_TIME;

        // orderStatus must be numeric text or parseInt throws NumberFormatException. Unknown codes
        // return an empty string.
        int statusCode= Integer.parseInt(orderStatus);
        switch (statusCode) {
            case 10:tarStr="待付款";break;
            case 15:tarStr="待付款";break;
            case 20:
                // For status 20, the delivery (20) and pickup (21) subtypes show "待验单", and any
                // other subtype shows "待就餐".
                if("20".equals(orderSubType)){
                    tarStr="待验单";
                }else if ("21".equals(orderSubType)){
                    tarStr="待验单";
                }
                else{
                    tarStr="待就餐";
                }
                break;
            case 30:tarStr="已退单";break;
            case 40:

                // For status 40, the time check decides the label only for subtypes 11, 20 and 21,
                // so orderTime is parsed only for them. For example, an order at 201102171122 with
                // subtype 20 reads "待送达" through 13:22 and "交易完成" from 13:23. Subtype 41 gives
                // "已完成" and any other subtype gives "已就餐", with no time check.
                if ("11".equals(orderSubType)) {
                    tarStr = DataUtil.getDateAddTimesIsTrue(orderTime, time) ? "已就餐" : "待就餐";
                }else if ("20".equals(orderSubType)) {
                    tarStr = DataUtil.getDateAddTimesIsTrue(orderTime, time) ? "交易完成" : "待送达";
                }else if ("21".equals(orderSubType)) {
                    tarStr = DataUtil.getDateAddTimesIsTrue(orderTime, time) ? "交易完成" : "待提取";
                }
                else{
                    tarStr="41".equals(orderSubType) ? "已完成" : "已就餐" ;
                }
                break; //外卖订单时间过了就显示“交易完成”
            case 0:tarStr="已取消";break;
        }

        return tarStr;
    }

    /**
     * 获取支付方式名称：已付、货到付款、到店付款
     * 已付款返回“已付”；状态为20、30、40时外送返回“货到付款”，其他返回“到店付款”
     */
    public static String getPayMethodName( String orderStatus,String orderSubType,String isAlreadyPaid) throws ParseException {
        String tarStr="";
        // A non-numeric orderStatus throws NumberFormatException even when isAlreadyPaid is "1",
        // because the parse comes first.
        int statusCode= Integer.parseInt(orderStatus);
        // Only statuses 20, 30 and 40 get an unpaid label: "货到付款" for subtype 20 and "到店付款"
        // otherwise. Other statuses leave the label empty.
        if (statusCode == 20
                || statusCode == 30
                || statusCode == 40) {
            if ("20".equals(orderSubType)){
                tarStr="货到付款";
            }
            else{
                tarStr="到店付款";
            }
        }
        // A paid flag of "1" overrides everything else, so status 10 with isAlreadyPaid "1" still
        // returns "已付".
        tarStr="1".equals(isAlreadyPaid) ? "已付" : tarStr ; //已付

        return tarStr;
    }

    /*
    * 判断当前时间是否晚于订单时间加N分钟（N=times），
    *   如果是则返回TRUE；
    *   反之则返回false；
    * */
    public static Boolean getDateAddTimesIsTrue(String orderTime,String times) throws ParseException{
        // An empty orderTime or times returns false before any parsing happens. The result is a
        // boxed Boolean.
        Boolean flag=false;
        if(orderTime==null||"".equals(orderTime))return flag;
        if(StringUtils.isEmpty(times)) return flag;
        int minutes=Integer.valueOf(times);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        // minutes * 60 * 1000 is int arithmetic, so times must stay at or below 35791 minutes or
        // the product overflows.
        Date afterDate=new Date(sdf.parse(orderTime).getTime() + minutes * 60 * 1000);
        Date date=new Date();
        // Both dates are formatted to yyyyMMddHHmm and compared as longs, so seconds are ignored
        // and the test is strict. For orderTime 201102171122 and times "120", the deadline is
        // 201102171322, so the method returns false during 13:22 and true from 13:23.
        if(Long.valueOf(sdf.format(date)) > Long.valueOf(sdf.format(afterDate))){
            flag=true;
        }

        return flag;
    }

    /*
    * 判断是否可以申请退款：当前时间 <= （点菜时间-times-mm分钟）时返回true
    * */
    public static Boolean getOrderIsRefund(String orderTime,String times,String mm) throws ParseException{
        Boolean flag=false;
        if(orderTime==null||"".equals(orderTime))return flag;
        if(StringUtils.isEmpty(times)) return flag;
        // mm is not checked for emptiness, so a null or empty mm throws NumberFormatException. The
        // sum is multiplied in int arithmetic below, so it must stay at or below 35791 minutes.
        int tempTimes=Integer.valueOf(times)+Integer.valueOf(mm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date afterDate=new Date(sdf.parse(orderTime).getTime() - tempTimes * 60 * 1000);
        Date date=new Date();
        // The comparison is inclusive at minute precision. For orderTime 201102171800 with times
        // "60" and mm "30", the cutoff is 201102171630, so a refund is allowed through 16:30 and
        // refused from 16:31.
        if(Long.valueOf(sdf.format(date)) <= Long.valueOf(sdf.format(afterDate))){
            flag=true;
        }

        return flag;
    }

    /*
    * 根据订单点菜时间和指定分钟数,返回orderTime+minute（格式yyyyMMddHHmm）
    * */
    public static String getOrderTimeAddMinute(String orderTime,String minute) throws ParseException{
        // When orderTime or minute is empty, the method returns "0" rather than a time.
        String result="0";
        if(orderTime==null||"".equals(orderTime))return result;
        if(StringUtils.isEmpty(minute)) return result;
        int minutesToAdd=Integer.valueOf(minute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        // Adding milliseconds carries across hours and days: 201102172330 plus "45" gives
        // 201102180015. A negative minute moves the time back.
        Date afterDate=new Date(sdf.parse(orderTime).getTime() + minutesToAdd * 60 * 1000);

        return sdf.format(afterDate);
    }

    /*
    * 获取当前时间信息,时间格式yyyyMMddHHmm
    * */
    public static String getCurrentDateTime(){
        // Uses the default time zone and the same minute-precision format that the time methods
        // here parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date=new Date();

        return sdf.format(date);
    }

    /* 用户输入特殊字符转义
    *   1、	&  到  &amp;
    *   2、	空格到&nbsp;  e.g. 中 文  到  中&nbsp;文
    *   3、	" 到&quot;
    *   4、	< 到&lt;
    *   5、	> 到&gt;
    *   6、	‘到&acute;
    *   7、  @ 到 &copy;
    *   8、  ？ 到 &reg;
    * */
    public static String htmlEscape(String str){
        // "&" is replaced first so that the ampersands of the entities added afterwards are not
        // escaped again. If it came later, "<" would end up as "&amp;lt;". Only ASCII characters
        // are matched; for example, "a<b c?" becomes "a&lt;b&nbsp;c&reg;".
        return str.replace("&", "&amp;").
                replace("<", "&lt;").
                replace(">", "&gt;").
                replace("'", "&acute;").
                replace("\"", "&quot;").
                replace(" ", "&nbsp;").
                replace("@", "&copy;").
                replace("?", "&reg;");
    }

    /*
    * 格式化电话
    * */
    public static String formateTel(String tel){
        // Any length other than 11, including an empty string, gives "无". A null tel throws
        // NullPointerException.
        if(tel.length()!=11) {
            tel="无";
            return tel;
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        tel=tel.substring(0,3)+"****"+tel.substring(7,11);
        return tel;
    }

    /*
   * 格式化微信下单的时间
   * 二○○九年二月十七日(周二)
   * 20110217
   * */
    public static String strTimeToDate(String strDate,String template) throws ParseException {
        // Unlike strTimeToDateforweek, there is no fallback to the current time. strDate must be
        // at least eight characters of yyyyMMdd, and null throws.
        SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMdd");
        Date date=dateformat.parse(strDate);
        //获取年份
        String year=strDate.substring(0, 4);

        //获取月份
        String month=strDate.substring(4,6);
        if (Integer.parseInt(month)<10) month=month.substring(1);

        //获取日期
        String day=strDate.substring(6,8);
        if (Integer.parseInt(day)<10) day=day.substring(1);

        //获取星期几
        String week="";
        int weekday=date.getDay();
        switch (weekday) {
            case 0:week="(周日)";break;
            case 1:week="(周一)";break;
            case 2:week="(周二)";break;
            case 3:week="(周三)";break;
            case 4:week="(周四)";break;
            case 5:week="(周五)";break;
            case 6:week="(周六)";break;
        }


        PropertyPlaceholderHelper strictHelper = new PropertyPlaceholderHelper(DLD_PLACEHOLDER_PREFIX,
                DLD_PLACEHOLDER_SUFFIX, DLD_DEFAULT, true);

        // Only year, month, day and week cells are added here, so [hour] or [minute] in the
        // template gets no value from this record.
        Record record = DatasetFactory.buildRecord();

        //设置日期数据
        Cell cyear = DatasetFactory.buildCell("year", "year", year);
        Cell cmonth = DatasetFactory.buildCell("month", "month", month);
        Cell cday = DatasetFactory.buildCell("day", "day", day);
        Cell cweek = DatasetFactory.buildCell("week", "week", week);

        record.addCell(cyear);
        record.addCell(cmonth);
        record.addCell(cday);
        record.addCell(cweek);

        strDate =strictHelper.replacePlaceholders(template,
                new RecordPlaceholderResolver(record));

        return strDate;
    }

    /*
    * 根据图片的宽高比获取图片的高度
    * */
    public static String getImageHeight(String imageWidth,String imageHWP){
        String img="";
        BigDecimal imageWidthB=new BigDecimal(imageWidth);
        BigDecimal imageHWPB=new BigDecimal(imageHWP);
        // Width times ratio is rounded half up to a whole number. "375" and "0.75" give 281.25, so
        // "281"; "375" and "0.7" give 262.5, so "263". Both arguments must be text that BigDecimal
        // accepts, or NumberFormatException is thrown.
        BigDecimal imageHeight=imageWidthB.multiply(imageHWPB).setScale(0, BigDecimal.ROUND_HALF_UP);
        img=imageHeight.toString();
        return img;
    }

    /**
     *判断是否支持"justeat"
     *
     * @param serviceFeatures
     * @return String
     */
    public static String isSupportJusteatServiceFeature(String serviceFeatures) {
        // Returns "1" only when serviceFeatures is non-empty and
        // ServiceFeaturesUtil.isSupportFeature reports "justeat_order"; otherwise it returns "0".
        String flag = "0";
        if (StringUtils.isEmpty(serviceFeatures))
            return flag;



        if(!ServiceFeaturesUtil.isSupportFeature(serviceFeatures,"justeat_order"))
            return flag;

        flag = "1";

        return flag;
    }
    /**
     *判断时间是否是JustEat可用时间
     *
     * @param orderTime
     * @param orderParamJson
     * @return String
     */
    public static String isSupportJustEatOrderTime(String orderTime,String orderParamJson) {
        String flag = "0";
        // orderTime must be exactly 12 characters, the length of yyyyMMddHHmm. Anything else
        // returns "0" before the order parameters are built.
        if (StringUtils.isEmpty(orderTime) || orderTime.length()!=12)
            return flag;

        // The JSON is read as parameters of the reserve order type with the just-eat subtype. This
        // OrderParam drives both checks below, open time first and then its service features, and
        // "1" is returned only if both pass.
        OrderParam orderParam= OrderParamUtil.buildOrderParam(orderParamJson,OrderParamConstants.ORDER_TYPE_RESERVE,OrderParamConstants.SUBTYPE_JUST_EAT);

        boolean inOpenTime= OrderParamUtil.orderInOpenTime(orderTime,orderParam);

        if(!inOpenTime)
            return flag;

        boolean support= ServiceFeaturesUtil.isSupport(orderParam.getServiceFeatures(),OrderParamConstants.SUBTYPE_JUST_EAT);
        if(!support)
            return flag;

        flag = "1";

        return flag;
    }

    /*获取订单二级类型详细的名称
     * 10--堂食，11--闪吃，12--店内自助, 19--订年夜饭，20--外送,21-到店自提，41--店内自助
     * 其中，闪吃是扫描桌面二维码点菜的订单。
    * */
    public static String getOrderSubtypeName(String  orderSubtype,String isAlreadyPaid){
        String tempStr = "";

        if(orderSubtype==null||"".equals(orderSubtype)){
            return tempStr;
        }

        // orderSubtype must be integer text or Integer.valueOf throws NumberFormatException.
        // Unknown codes return an empty string.
        int subtypeCode = Integer.valueOf(orderSubtype);

        // Any isAlreadyPaid other than "1", including null, reads as unpaid.
        String msg = "1".equals(isAlreadyPaid)? "已付款": "未付款";

        switch (subtypeCode) {
            case 10:
                tempStr = "堂食－" + msg;
                break;
            case 11:
                tempStr = "闪吃－" + msg;
                break;
            case 12:
                tempStr = "店内－" + msg;
                break;
            case 20:
                tempStr = "外送－" + msg;
                break;
            case 21:
                tempStr = "自提－" + msg;
                break;
            case 41:
                tempStr = "店内－" + msg;
                break;
            // Code 19 ignores the paid flag, while codes 12 and 41 share the "店内" label.
            case 19:
                tempStr = "订年夜饭";
                break;
            default:
                break;
        }

        return tempStr;
    }

    /*获取订单二级类型详细的名称
    * 10--订座点菜，11--闪吃，12--店内自助, 19--订年夜饭，20--外送,21-到店自提，41--店内自助
    * 其中，闪吃是扫描桌面二维码点菜的订单。
    * */
    public static String getOrderSubtypeName(String  orderSubtype){
        String tempStr = "";

        if(orderSubtype==null||"".equals(orderSubtype)){
            return tempStr;
        }

        int subtypeCode = Integer.valueOf(orderSubtype);

        switch (subtypeCode) {
            case 10:
                tempStr = "订座点菜";
                break;
            case 11:
                // The label is padded with full-width spaces to four characters, the same length
                // as the other labels.
                tempStr = "　闪吃　";
                break;
            case 12:
                tempStr = "店内自助";
                break;
            case 41:
                tempStr = "店内自助";
                break;
            case 20:
                tempStr = "外送订单";
                break;
            case 21:
                tempStr = "到店自提";
                break;
            case 19:
                tempStr = "订年夜饭";
                break;
            default:
                break;
        }

        return tempStr;
    }


    /*
    * 根据来源编号返回来源名字
    * */
    public static String getGetWayName(String getWay){
        String tempStr = "";

        if(getWay ==null|| "".equals(getWay)){
            return tempStr;
        }

        // Codes 60 and 92 both map to "免费领取", and 40 and 93 both map to "积分兑换". Unknown codes give
        // an empty string.
        int getWayCode = Integer.valueOf(getWay);

        switch (getWayCode) {
            case 10:
                tempStr = "消费返券";
                break;
            case 20:
                tempStr = "摇奖活动";
                break;
            case 30:
                tempStr = "积分摇奖";
                break;
            case 40:
                tempStr = "积分兑换";
                break;
            case 50:
                tempStr = "订单摇奖";
                break;
            case 60:
                tempStr = "免费领取";
                break;
            case 70:
                tempStr = "商家赠送";
                break;
            case 80:
                tempStr = "商家支付";
                break;
            case 91:
                tempStr = "会员摇奖";
                break;
            case 92:
                tempStr = "免费领取";
                break;
            case 93:
                tempStr = "积分兑换";
                break;
            case 94:
                tempStr = "参与活动";
                break;
            case 95:
                tempStr = "有奖竞猜";
                break;
            case 96:
                tempStr = "会员充值";
                break;
            case 97:
                tempStr = "会员开卡送礼品";
                break;
            case 98:
                tempStr = "会员生日送礼品";
                break;
            default:
                break;
        }

        return tempStr;
    }

    /**半角转换为全角
     * @param input String.
     * @return 全角字符串.
     */
    public static String halfShapedToFullShaped(String input) {
        // A space becomes the ideographic space U+3000. Characters from 0x7F upward pass
        // unchanged, including text that is already full width.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177') {
                // Every printable char from 0x21 to 0x7E is shifted by 65248 (0xFEE0): 'A' 0x41
                // becomes 0xFF21 'Ａ'. Control characters are kept.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 全角转换为半角
     * @param input String.
     * @return 半角字符串
     */
    public static String fullShapedToHalfShaped(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // Reverses halfShapedToFullShaped: U+FF01 to U+FF5E move back to 0x21 to 0x7E, so
                // 'Ａ' U+FF21 becomes 'A'. Printable ASCII and the space therefore round-trip
                // through the two methods.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 点单支持
     * @param clientVersion 客户端版本号
     * @param appType 客户端类型 1api 服务端，0客户端
     * @return 1为支持，-1为不支持
     */
    public static String getSupportOrderToSoftware(String clientVersion, String appType) {
        // Any appType other than "0" returns "-1" without looking at the version.
        String flag = "-1";
        // The parts are compared as numbers, a missing part or a part without leading digits as 0:
        // "1.7", "1.10.0" and "2.0" pass, "1.6.9" gets "-1". A null clientVersion throws
        // NullPointerException.
        if ("0".equals(appType)) {
            String[] version = clientVersion.split("\\."), minVersion = "1.7.0".split("\\.");
            int compare = 0;
            // The loop stops at the first part that differs. The shorter list is padded with
            // zeros, so "1.7" equals "1.7.0".
            for (int i = 0; compare == 0 && i < Math.max(version.length, minVersion.length); i++) {
                // Prefixing "0" keeps parseInt from ever seeing an empty string, and the regex
                // drops everything from the first non-digit onward. For example, "8beta" becomes
                // "08" and reads as 8.
                compare = Integer.compare(i < version.length ? Integer.parseInt(("0" + version[i]).replaceAll("\\D.*", "")) : 0,
                        i < minVersion.length ? Integer.parseInt(minVersion[i]) : 0);
            }
            if (compare >= 0) {
                flag = "1";
            }
        }
        return flag;
    }

    /**
     * 随机生成指定位数的数字
     *
     * @return 随机产生的字符串
     */

    public static String random(int length) {

        // A zero or negative length falls back to four digits.
        if (length < 1) {

            length = 4;
        }

        // For length 4, max is 9999. The cast caps at Integer.MAX_VALUE, so from length 10 on max
        // stays at 2147483646.
        int max = (int) Math.pow(10, length) - 1;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < length; i++) {

            sb.append("#");
        }

        // A pattern made only of '#' prints the whole number with no grouping and no leading
        // zeros, rounding any fraction half-even.
        DecimalFormat df = new DecimalFormat(sb.toString());

        // nextDouble is in [0, 1), so for length 4 the product lies in [0, 9999) and rounds to
        // 0..9999. For example, 0.0421 gives 420.96, which is formatted as "421".
        String value = df.format(SECURE_RANDOM.nextDouble() * max);

        // Left-padding with zeros restores the fixed width: "421" becomes "0421".
        while (value.length() < length) {

            value = "0" + value;

        }

        return value;

    }

    /**
     * 随机生成英文字母和数字的组合
     *
     * @return 随机产生的字符串
     */
    public static String getCharAndNumr(int length) {
        String val = "";
        SecureRandom random = SECURE_RANDOM;

        // A length of zero or less returns an empty string. Each position is a letter or a digit
        // with even odds.
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 is 'A' and 97 is 'a', and nextInt(26) picks one of the 26 letters starting
                // from there.
                val += (char) (choice + random.nextInt(26));
                // 数字
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                // This else-if matches whenever the first test fails, so each position adds
                // exactly one character.
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 根据接单端发回来的心跳判断当前接单端是否在线（10分钟内有心跳视为在线）
     *
     * @param lastTime 最后一次心跳发来的时间
     * @return 1真 0假
     */
    public static String isHllAgentOnLine(String lastTime) {
        // "0" marks that no heartbeat was received and reads as offline without any parsing.
        if ("0".equals(lastTime)) {
            return "0";
        }

        Date agentTime = DateUtil.parseDate(lastTime);
        Date nowTime = new Date();
        // Integer division truncates, so 10 minutes 59 seconds counts as 10 and is online, while
        // 11 minutes is offline. A heartbeat later than now gives a negative value, which also
        // counts as online.
        long minutesSinceHeartbeat = (nowTime.getTime() - agentTime.getTime()) / (1000 * 60);
        if (minutesSinceHeartbeat <= 10) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * 校验当前时间是否特价时间：工作日（不包含节假日）的14:00到17:00
     * return 1表示特价，0表示非特价
     */
    public static int checkSpecialPriceTime() {
        String dateStr = DateUtil.getCurrentDate("yyyyMMddHHmm");

        // Any time that DateFunctions.isHoliday flags returns 0, whatever the hour.
        boolean isHoliday = DateFunctions.isHoliday(dateStr);
        if (isHoliday) {
            return 0;
        }
        // Characters 8 to 11 are HHmm, read as a number. 14:00 is 1400 and counts, 16:59 is 1659
        // and counts, and 17:00 is 1700 and does not.
        long specialPriceTime = Long.valueOf(dateStr.substring(8, 12));
        boolean specialPriceFlag = specialPriceTime >= 1400L && specialPriceTime < 1700L;
        if (specialPriceFlag) {
            return 1;
        } else {
            return 0;
        }
    }
}
