package com.welvemex.hualala.util;

import com.welvemex.platform.model.UserHolder;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 代金券工具类
 *
 */
public class VoucherUtil {
	
	/**
	 * One SecureRandom instance is shared by all password generation.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/**
	 * 随机取密码
	 * @param length
	 * @param letters
	 * @param numbers
	 * @return
	 */
	public static String getPassword(int length,boolean letters,boolean numbers){
		// With start and end both 0, characters come from ' ' to 'z', filtered by the two flags.
		// If both flags are false, any character may appear.
		return  RandomStringUtils.random(length, 0, 0, letters, numbers, null, RANDOM); 
	}
	/**
	 * 获取纯数字密码
	 * @param length
	 * @return
	 */
	public static String getPasswordOfNumber(int length){
		return  getPassword(length, false, true); 
	}
	
	/**
	 * 转换报文成BigDecimal
	 * @param value
	 * @return
	 */
	public static BigDecimal toDecimal(String value){
		BigDecimal tempValue = new BigDecimal(0);
		// Null, empty and "0" all give zero; other non-numeric text throws NumberFormatException.
		if(StringUtils.isNotEmpty(value) && !"0".equals(value)){
			tempValue = new BigDecimal(value);
		}
		return tempValue;
	}
	
	/**
	 * 折扣：value1 / value2 * 10，value1或value2为0时返回空串
	 * @param value1
	 * @param value2
	 * @return
	 */
	public static String getRebate(String value1,String value2){
		BigDecimal val1 = toDecimal(value1);
		BigDecimal val2 = toDecimal(value2);
		// A zero value1 or value2 is short-circuited. Example: ("80","100") gives "8.0", rounded
		// HALF_EVEN to one decimal by DecimalFormat's default.
		if(val1.compareTo(new BigDecimal(0)) == 0 || val2.compareTo(new BigDecimal(0)) == 0){
			return "";
		}
		DecimalFormat df = new DecimalFormat("0.0");
		return  df.format(val1.doubleValue()/val2.doubleValue() * 10);
	}
	
	/**
	 * 计算当前时间到 某一天的天数
	 * @Description: endDate为空时返回0
	 * @param endDate 格式yyyyMMdd
	 * @return
	 * @throws ParseException 
	 * 
	 */
	public static int daysBetween(String endDate) throws ParseException{
		
		if(StringUtils.isEmpty(endDate)){
			return 0;
		}
		
		SimpleDateFormat  sdf   =   new  SimpleDateFormat( "yyyyMMdd" );
		Date date = new Date();
		  
		Calendar   cal   =   Calendar.getInstance();
		   
		// Formatting today and parsing it back drops the time of day, so both instants are local
		// midnights.
		cal.setTime(sdf.parse(sdf.format(date)));    
		
		long todayMillis = cal.getTimeInMillis();                 
		   
		cal.setTime(sdf.parse(endDate));    
		
		long endMillis = cal.getTimeInMillis();         
		
		// Rounded to whole days, so a daylight-saving hour does not cost a day: an end date ten
		// days ahead gives 10, and past dates give negative values.
		long between_days=Math.round((endMillis-todayMillis)/(1000d*3600*24));
		
		return  Integer.parseInt(String.valueOf(between_days));
	}
	/**
	 * 获取代金券短信内容
	 * @param buyCount
	 * @param giftName
	 * @param isOffline
	 * @return
	 */
	public static String getVoucerPaySuccessSemBody(String buyCount,String giftName,int isOffline){
		
		
		if(StringUtils.isEmpty(giftName) || StringUtils.isEmpty(buyCount)){
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append(buyCount);
		sb.append("张");
		sb.append(giftName);
		sb.append("，");
		if(isOffline == 0){
			sb.append("无需预约，仅限示例网上餐厅使用。");
		}else{
			sb.append("无需预约，线上、线下均可使用，");
			// buyCount is parsed only on this branch and must be numeric here. Above 5 vouchers
			// the passwords are not placed in the text.
			if(Integer.valueOf(buyCount) > 5){
				sb.append("请在我的账户->我的代金券中获取密码。");
			}else{
				// The ${voucherPwds} placeholder is left as-is; this method does not fill it.
				sb.append("消费密码为：${voucherPwds}。");
			}
		}
		
		return sb.toString();
	}
	/**
	 *返回用户显示名：昵称优先，其次姓名，最后登录名
	 * @param userHolder
	 * @return
	 */
	public static String getUserName(UserHolder userHolder){
		String displayName = "";
		// A null holder or user gives the empty string; loginName may itself be empty or null.
		if (userHolder != null && userHolder.getUser() != null){
		String name = userHolder.getUser().getName();
        String loginName =userHolder.getUser().getLoginName();
        String nickName = userHolder.getUser().getNickName();
        if(StringUtils.isNotEmpty(nickName)){
        	displayName = nickName;
        }else if(StringUtils.isNotEmpty(name)){
        	displayName = name;
        }else{
        	displayName = loginName;
        }
		}
        return displayName;
	}
	/**
	 * 返回客户端类型
	 */
	public static int getClientType(UserHolder userHolder){
		 int clientType = 0;
		 if (userHolder != null && userHolder.getChannel() != null)
	        {
	        String channel = userHolder.getChannel();
	        // "m" gives 5. "mobile" uses client_type, defaulting to 10, and a non-numeric value
	        // throws. Any other channel gives 0.
	        if ("m".equals(channel)) {
	            clientType = 5;
	        } else if ("mobile".equals(channel)) {
	            String client_type=(String)userHolder.getProperty("client_type");
	            clientType=StringUtils.isEmpty(client_type)?10:Integer.valueOf(client_type);
	           
	        }
	        }
		return clientType;
	}
}
