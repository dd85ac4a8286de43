/*
 * Static helpers that turn raw order fields, given as numeric strings, into display text. The time
 * helper splits a yyyyMMddHHmm string into fields, stores them as cells of a Record, and fills a
 * template through RecordPlaceholderResolver and Spring's PropertyPlaceholderHelper. The status,
 * sub-type, person and remark helpers parse their codes with Integer.parseInt, so non-numeric
 * input throws NumberFormatException. A string map is serialized to JSON object text by hand. The
 * only shared state is the three public static placeholder delimiters.
 */
package com.welvemex;

import com.alibaba.fastjson.JSON;
import com.welvemex.hualala.util.OrderParamUtil;
import com.welvemex.platform.data.Cell;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.PropertyPlaceholderHelper;

public class DataUtil {
	private static final Logger logger = LoggerFactory.getLogger(DataUtil.class);
	/**
	 * These are read on each strTimeToDateforweek call, so reassigning them changes the template
	 * syntax. With these values a placeholder is written as [name], and text after ':' inside the
	 * brackets is the default used when the name does not resolve.
	 */
	public static String DLD_PLACEHOLDER_PREFIX = "[";
	public static String DLD_PLACEHOLDER_SUFFIX = "]";
	public static String DLD_DEFAULT = ":";
	
	
	/**
	 * Month, day and hour come from the raw digits with one leading zero dropped, while minute
	 * keeps both digits. For example, hour "09" and minute "07" turn "[hour]:[minute]" into
	 * "9:07". Only the six names year, month, day, week, hour and minute resolve. Any other name
	 * stays in the output as written, because the helper is built to ignore unresolvable
	 * placeholders. Input the pattern cannot parse throws ParseException before any substring is
	 * taken.
	 */
	public static String strTimeToDateforweek(String strDate, String template) throws ParseException{
	         SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmm");
	         Date date = dateformat.parse(strDate);
	         String year = strDate.substring(0, 4);
	         String month = strDate.substring(4, 6);
	         if(Integer.parseInt(month)<10)
	        	 month = month.substring(1);
	         String day = strDate.substring(6, 8);
	         if(Integer.parseInt(day)<10)
	        	 day = day.substring(1);
	         String hour = strDate.substring(8, 10);
	         if(Integer.parseInt(hour)<10)
	        	 hour = hour.substring(1);
	         String minute = strDate.substring(10, 12);
	         // getDay counts from 0 for Sunday in the default time zone. The weekday label
	         // therefore comes from the parsed Date, while every other field comes from the input
	         // digits.
	         int weekday = date.getDay();
	         String week ="";
	         switch (weekday) {
	     		case 0:
	     			week = "(周日)";
	     			break;
	     		case 1:
	     			week = "(周一)";
	     			break;
	     		case 2:
	     			week = "(周二)";
	     			break;
	     		case 3:
	     			week = "(周三)";
	     			break;
	     		case 4:
	     			week = "(周四)";
	     			break;
	     		case 5:
	     			week = "(周五)";
	     			break;
	     		case 6:
	     			week = "(周六)";
	     			break;
	     	}
	         PropertyPlaceholderHelper strictHelper = new PropertyPlaceholderHelper(DLD_PLACEHOLDER_PREFIX, DLD_PLACEHOLDER_SUFFIX,
						DLD_DEFAULT, true);
			Record record = DatasetFactory.buildRecord();
			Cell yearCell = DatasetFactory.buildCell("year", "year", year);
			Cell monthCell = DatasetFactory.buildCell("month", "month", month);
			Cell dayCell = DatasetFactory.buildCell("day", "day", day);
			Cell weekCell = DatasetFactory.buildCell("week", "week", week);
			Cell hourCell = DatasetFactory.buildCell("hour", "hour", hour);
			Cell minuteCell = DatasetFactory.buildCell("minute", "minute", minute);
			record.addCell(yearCell);
			record.addCell(monthCell);
			record.addCell(dayCell);
			record.addCell(weekCell);
			record.addCell(hourCell);
			record.addCell(minuteCell);
			strDate = strictHelper.replacePlaceholders(template, new RecordPlaceholderResolver(record));
	         return strDate;
	}
	
	public static String formateData(String data){
		String tarStr = data;
		String decimals = "";
		// The point and the digits after it are dropped only when they are all zero. "12.0" gives
		// "12", while "12.5" and "12.05" are returned unchanged. Input without a point, or starting
		// with one, is returned as is. A trailing point makes the parse throw.
		int index = data.indexOf(".");
		if(index>0){
			decimals = data.substring(index+1);
			if(new BigDecimal(decimals).signum()==0){
				tarStr =data.substring(0, index);
			}else{
				tarStr = data;
			}
		}else{
			logger.info("数据不合法");
		}
		
		return tarStr;
	}
	
	public static String formatPerson(String person){
		String tarStr = "";
		// Zero or a negative count gives the unknown label. Otherwise the count is followed by the
		// person suffix, so "4" gives "4人".
		int personCount=Integer.parseInt(person);
		if(personCount<=0){
			tarStr = "未知";
		}else{
			tarStr = personCount + "人";
		}
		
		return tarStr;
	}
	
	public static String formatOrderStatus(String orderStatus){
		String tarStr = "";
		// Codes 10 and 15 share one label. Any code without a case returns an empty string.
		int statusCode=Integer.parseInt(orderStatus);
		switch (statusCode) {
		case 0:
			tarStr="已取消";
			break;
		case 20:
			tarStr="待就餐";
			break;
		case 30:
			tarStr="已退订";
			break;
		case 40:
			tarStr="已就餐";
			break;
		case 10:
			tarStr="待付款";
			break;
		case 15:
			tarStr="待付款";
			break;
		}
		return tarStr;
	}
	public static String formatOrderStatus(String orderStatus, String orderSubType, Integer isAlreadyPaid,  
			String isGifts,String acceptTime,String refundType,String takeoutDeliveryRemark, 
			BigDecimal shopRefundAmount,String tableName){
		String tarStr = "";
		// Codes 0, 10, 15 and 30 map to fixed labels. Code 20 and code 40 also depend on the
		// payment and order fields. Any other code returns an empty string.
		int statusCode=Integer.parseInt(orderStatus);
		switch (statusCode) {
		case 0:
			tarStr="已取消";
			break;
		case 20:
			// Unboxing isAlreadyPaid means a null value throws NullPointerException here.
			if(1 == isAlreadyPaid){
				tarStr="已支付";
			}else{
				tarStr="已提交";
			}
			break;
		case 30:
			tarStr="已退订";
			break;
		case 40:
			// The branches are tried in order, and the first match wins. A gift order beats
			// everything else. An accepted order needs an acceptTime that is non-empty and not
			// "0", plus no refund type and no delivery remark, and it beats the delivery, refund
			// and paid checks.
			if(isGifts != null && "1".equals(isGifts)){
				tarStr="已返利";
			}else if( !StringUtils.isEmpty(acceptTime) && !"0".equals(acceptTime) &&
					StringUtils.isEmpty(refundType) && StringUtils.isEmpty(takeoutDeliveryRemark)){//接单时间acceptTime
				if("11".equals(orderSubType) && !StringUtils.isEmpty(tableName)){
					// The backslashes are escaped in the source, so the text holds a literal
					// backslash-r backslash-n sequence rather than a line break.
					tarStr="已备餐\\r\\n进店后请至"+tableName+"桌台用餐";
				}else{
					tarStr="已备餐";
				}
				
			}else if("20".equals(orderSubType) && !StringUtils.isEmpty(takeoutDeliveryRemark) 
					&& StringUtils.isEmpty(refundType)){ //外卖配送备注takeoutDeliveryRemark
				tarStr="已送出";
			}else if(1 == isAlreadyPaid && shopRefundAmount.compareTo(BigDecimal.ZERO) > 0){
				tarStr="已退款";
			}else if("41".equals(orderSubType) && 1 == isAlreadyPaid && shopRefundAmount.compareTo(BigDecimal.ZERO) <= 0){
				tarStr="已付款";
			}else{
				tarStr="已消费";
			}
			break;
		case 10:
			tarStr="待付款";
			break;
		case 15:
			tarStr="待付款";
			break;
		}
		return tarStr;
	}
	public static String getRmark(String orderSubType, String orderStatus,String orderParamsJson,String tableName,String shopOrderFlowNo){
		// Only status 20 with sub-types 10, 11, 20 or 21, and status 40 with sub-types 20 or 41,
		// produce text. Every other combination returns an empty string.
		int status=Integer.parseInt(orderStatus);
		int subType=Integer.parseInt(orderSubType);
		String tarStr = "";
		if(status==20){
			if(subType==10 || subType == 11){
				tarStr="到店请告知服务员通过微信订餐。";
			}else if(subType==20){
				tarStr="备注：如有变更，请与餐厅联系。";
			}else if(subType==21){
				tarStr="备注：请按时到店提取。";
			}
		}else if(status==40){
			if(subType==20){
				tarStr="备注：请确保送餐地址有人接收。";
			}else if(subType == 41){
				// For in-store self-service orders, the remark comes entirely from OrderParamUtil,
				// using the order params JSON, the table name and the flow number.
				tarStr = OrderParamUtil.orderDetilTitle(orderParamsJson,tableName,shopOrderFlowNo);
			}
		}
		return tarStr;
	}
	public static String getOrderSubTypeStr(String orderSubType){
		String  tarStr = "";
		// Codes other than 10, 11, 20, 21 and 41 return an empty string.
		int subTypeCode=Integer.parseInt(orderSubType);
		switch (subTypeCode) {
		case 10:
			tarStr="预订";
			break;
			
		case 11:
			tarStr="闪吃";
			break;
			
		case 20:
			tarStr="外卖";
			break;
			
		case 21:
			tarStr="自提";
			break;
		case 41:
			tarStr="店内自助";
			break;
		}
		return tarStr;
	}
	
	public static String getTemplateOrderStatus(String orderStatus, String orderSubType, Integer isAlreadyPaid,  
			String isGifts,String acceptTime,String refundType,String takeoutDeliveryRemark, 
			BigDecimal shopRefundAmount){
		String tarStr = "";
		int statusCode=Integer.parseInt(orderStatus);
		// Unlike formatOrderStatus, codes 0, 10 and 15 have no case here and give an empty string.
		// Code 20 adds a paid or unpaid marker, and code 40 never adds the table-name line.
		switch (statusCode) {

		case 20:
			tarStr="待消费"+(isAlreadyPaid == 1 ? "(已付款)" : "(未付款)");
			break;
		case 30:
			tarStr="已退订";
			break;
		case 40:
			if(isGifts != null && "1".equals(isGifts)){//是否赠送的订单
				tarStr="已返利";
			}else if( !StringUtils.isEmpty(acceptTime) && !"0".equals(acceptTime) &&
					StringUtils.isEmpty(refundType) && StringUtils.isEmpty(takeoutDeliveryRemark)){//接单时间acceptTime
				tarStr="已备餐";
			}else if("20".equals(orderSubType) && !StringUtils.isEmpty(takeoutDeliveryRemark) 
					&& StringUtils.isEmpty(refundType)){ //外卖配送备注takeoutDeliveryRemark
				tarStr="已送出";
			}else if(1 == isAlreadyPaid && shopRefundAmount.compareTo(BigDecimal.ZERO) > 0){
				tarStr="已退款";
			}else if("41".equals(orderSubType) && 1 == isAlreadyPaid && shopRefundAmount.compareTo(BigDecimal.ZERO) <= 0){
				tarStr="已付款";
			}else{
				tarStr="已消费";
			}
			break;
		}
		return tarStr;
	}
	
	public static String mapToJsonString(Map<String, String> param){
		// A null or empty map gives "{}" without touching any key.
		if(null == param || param.size() == 0){
			return "{}";
		}
		String json = "{";
		int i = 0;
		for (String key : param.keySet()) {
			// Each key and the finished JSON are printed to standard output.
			System.out.println(key);
			
			// Values starting with "[" are written raw as JSON arrays. Other values are written as
			// JSON strings, quotes and backslashes escaped. A null value throws on trim.
			if(param.get(key).trim().startsWith("[")){
				json += "\"" + key + "\":" + param.get(key) ;
			}else{
				json += "\"" + key + "\":" + JSON.toJSONString(param.get(key));
			}
			// The counter advances only when a comma is written, so n entries get n-1 commas. With
			// three entries, commas follow the first two, and for the third the counter is 2,
			// which is not below 2.
			if(i < param.size()-1){
				json += ",";
				i++;
			}
		}
		json +="}";
		System.out.println(json);
		return json;
	}
}
