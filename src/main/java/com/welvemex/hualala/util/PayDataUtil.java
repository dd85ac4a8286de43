/*
 * Static helpers for a payment and ordering flow. They map bank codes and flags to pay-way codes
 * and display names, turn order, voucher and points status codes into Chinese messages, format and
 * shift timestamps held as yyyyMMdd or yyyyMMddHHmmss strings or longs, and check a merchant
 * account against a fixed per-pay-way table. The lookup maps are filled once in the static
 * initializer and only read afterwards by these methods. Several methods chain: getReturnMsgType
 * and getReturnMsgTypeVoucher produce codes that getErroMsg turns into text, and
 * getMsgByOrderStatus produces the messages that getErroFlag compares against. Each date helper
 * builds its own SimpleDateFormat, since that class keeps mutable state and is not thread-safe.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.hualala.constant.PayConstants;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All members are static; the class keeps no per-instance state.
 */
public class PayDataUtil {
	
	/**定制订单价格描述*/
	private static final String ORDER_MSG = "到店请告知餐厅已通过网上预订";
	
	/**平台支付宝账号*/
	public static String HLL_ALIPAY_ACCOUNT = "alipay-account@merchant.example";
	/**平台微信账号*/
	public static String HLL_WECHAT_ACCOUNT = "wechat-account@merchant";
	/** 京东钱包账号 **/
	public static String HLL_JDPAY_ACCOUNT = "jdpay-account@merchant.example";
	
	/** 平台商家账号列表 **/
	private static Map<Integer, String> hllShopAccount = new HashMap<Integer,String>();
	/** 缓存 **/
	private static Map<Integer, String> payWayCodeNameCache = new HashMap<>();
	/**
	 * Keyed by bankCode joined to bankFlag, so jingdong plus 3 gives jingdong3. The two-argument
	 * returnPayWayCode checks this map before its if-chain.
	 */
	private static Map<String, Integer> bankCodeToPayWayCodeCache = new HashMap<>();
	/**
	 * Keys are lower case because getPayTypeCodeToName lowercases its argument before the lookup.
	 */
	private static Map<String, String> payTypeCodeToNameCache = new HashMap<>();
	private static Logger logger = LoggerFactory.getLogger(PayDataUtil.class);
	
	/**初始化商家账号及缓存*/
	static{
		// The map stores the account strings the public fields hold at class initialization.
		// Reassigning those fields later changes what getHllShopAccount returns, but not the
		// entries checkHllShopAccount compares against. Keys are pay-way codes, and
		// checkHllShopAccount treats any code missing here as unrestricted.
		hllShopAccount.put(55, HLL_ALIPAY_ACCOUNT);
		hllShopAccount.put(49, HLL_ALIPAY_ACCOUNT);
		hllShopAccount.put(51, HLL_ALIPAY_ACCOUNT);
		hllShopAccount.put(53, HLL_ALIPAY_ACCOUNT);
		hllShopAccount.put(55, HLL_ALIPAY_ACCOUNT);
		hllShopAccount.put(48, HLL_WECHAT_ACCOUNT);
		hllShopAccount.put(50, HLL_WECHAT_ACCOUNT);
		hllShopAccount.put(52, HLL_WECHAT_ACCOUNT);
		hllShopAccount.put(56, HLL_JDPAY_ACCOUNT);
		hllShopAccount.put(57, HLL_JDPAY_ACCOUNT);
		// Codes 56 and 57 are the values bankCodeToPayWayCodeCache yields. Codes from that cached
		// path therefore get their names here, before the if-chain in returnPayWayNameByCode is
		// reached.
		payWayCodeNameCache.put(56, "京东被扫");
		payWayCodeNameCache.put(57, "京东主扫");
		bankCodeToPayWayCodeCache.put("jingdong3", 56);
		bankCodeToPayWayCodeCache.put("jingdong4", 57);
		payTypeCodeToNameCache.put("jingdong", "京东");
	}
	
	/**
	 * Null, empty and 0 short-circuit to zero. Anything else is parsed exactly and rounded to two
	 * places with banker's rounding, so 2.345 gives 2.34 and 2.355 gives 2.36. Text that is not a
	 * number throws NumberFormatException.
	 */
	public static BigDecimal toBigDecimal(String value){
		BigDecimal tempValue = new BigDecimal(0);
		if(StringUtils.isNotEmpty(value)&&!"0".equals(value)){
			tempValue = new BigDecimal(value);
		}
		return tempValue.setScale(2,BigDecimal.ROUND_HALF_EVEN);
	}
	
	/**获取yyyyMMddHHmmss格式的当前系统时间*/
	public static Long getDate(){
		// The pattern has digits only, so the formatted text parses straight into a 14-digit Long
		// that sorts in time order.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		return Long.valueOf(df.format(date));
	}
	
	/**获取yyyyMMddHHmmss格式的当前系统时间*/
	public static String getDateString(){
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		return  df.format(date);
	}
	
	
	/**获取yyyyMMddHHmm格式的当前系统时间*/
	public static String getDateMinute(){
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = new Date();
		return  df.format(date);
	}
	
	/**获取yyyyMMdd格式的当前系统时间*/
	public static Long getCurrentDate(){
		// Eight-digit Long of today's date in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		return Long.valueOf(df.format(date));
	}
	/**获取指定格式的当前系统时间*/
	public static String getSysCurrentDate(String format){
		// The pattern is not checked here; an invalid pattern makes the SimpleDateFormat
		// constructor throw IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date date = new Date();
		return df.format(date);
		 
	}
	
	/**裁剪成格式例如  2016.3.01 周四 20:56*/
	public static String getFormatDateForWeek(String orderTime) throws ParseException {
		// orderTime is read as year through minute, with no seconds; text that does not match
		// throws ParseException.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = df.parse(orderTime);
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy.M.dd EE H:mm");
		// EE gives the weekday in the default locale. Under a Chinese locale that is 星期 plus a day
		// character, which the replace shortens to 周 plus that character; other locales pass
		// through unchanged.
		return sdf.format(date).replace("星期", "周");
	}
	
	/**
	 * 把yyyyMMddHH或者yyyyMMddHHmmss格式的时间（分秒置零）转化成formate的格式
	 * */
	public static String formateDateTime(String dateTime,String formate) throws ParseException{
		// Normalises to 14 characters with minutes and seconds zeroed: a 10-character hour value
		// gets 0000 appended.
		if(dateTime !=null &&  dateTime.length()==10){
			dateTime = dateTime+"0000";
		}
		// This also runs after the first branch, which is harmless because a padded value already
		// ends in 0000. For a 14-character value it keeps year through hour and zeroes the minutes
		// and seconds.
		if(dateTime !=null &&  dateTime.length()==14){
			dateTime = dateTime.substring(0, 10)+"0000";
		}
		// A value of any other length reaches parse as given; text the pattern cannot read throws
		// ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date newDate = new Date(sdf.parse(dateTime).getTime());
		SimpleDateFormat df = new SimpleDateFormat(formate);
		return df.format(newDate);
	}
	
	/**随机数*/
	public static int buildRandom(int length){
		// Math.random lies in [0,1), and values below 0.1 are raised by 0.1, so random ends up in
		// [0.1,1). The result then has exactly length digits: for length 3, num is 1000 and the
		// result runs from 100 to 999.
		int num = 1;
		double random = Math.random();
		if (random < 0.1){
			random += 0.1;
		}
		for (int i = 0; i < length; i++){
			num = num * 10;
		}
		return (int)(random * num);
	}
	
	/**判断数据是否为空*/
	public static Boolean isEmpty(String str){
		// StringUtils.isBlank already returns true for null, so input made only of spaces also
		// counts as empty.
		return str == null || StringUtils.isBlank(str);
	}
	
	/**获取payWayCode*/
	public static int returnPayWayCode(String bankCode){
		// Null or unrecognised codes fall to the final else and yield PAYWAY_CODE_UNIONPAY, so
		// this never returns the initial 0.
		int payWayCode = 0;
		if("alipay".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_ALIPAY;
		}else if("tenpay".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_TENPAY;
		}else if("weixin".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_WEIXIN;
		}else if("union".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_UNION;
		}else{
			payWayCode = PayConstants.PAYWAY_CODE_UNIONPAY;
		}
		return payWayCode;
	}
	
	/**获取payWayCode 扩充支付宝和微信*/
	public static int returnPayWayCode(String bankCode,String bankFlag){
		// A null flag adds nothing, so the key is the bare bank code. Because the key check runs
		// first, jingdong with flag 3 returns 56 without entering the chain.
		String bankCodeKey = bankCode + (bankFlag==null?"":bankFlag);
		if (bankCodeToPayWayCodeCache.containsKey(bankCodeKey)){
			return bankCodeToPayWayCodeCache.get(bankCodeKey);
		}
		int payWayCode = 0;
		// Alipay with a flag other than 2 to 5, or weixin with a flag other than 2 to 4, leaves
		// payWayCode at 0. A null flag selects the plain App code instead.
		if("alipay".equals(bankCode)){
			if (bankFlag != null){
				if ("2".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_ALIPAY_WEB;
				}else if ("3".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_ALIPAY_QR;
				}else if ("4".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_ALIPAY_SCAN;
				}else if ("5".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_ALIPAY_WEB_JS;
				}
			}else{
				payWayCode = PayConstants.PAYWAY_CODE_ALIPAY;
			}
		}else if("tenpay".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_TENPAY;
		}else if("weixin".equals(bankCode)){
			if (bankFlag != null){
				if ("2".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_WEIXIN_OA;
				}else if ("3".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_WEIXIN_QR;
				}else if ("4".equals(bankFlag)){
					payWayCode = PayConstants.PAYWAY_CODE_WEIXIN_SCAN;
				}
			}else{
				payWayCode = PayConstants.PAYWAY_CODE_WEIXIN;
			}
		}else if("union".equals(bankCode)){
			payWayCode = PayConstants.PAYWAY_CODE_UNION;
		}else{
			// As in the one-argument overload, any other bank code maps to PAYWAY_CODE_UNIONPAY
			// whatever the flag.
			payWayCode = PayConstants.PAYWAY_CODE_UNIONPAY;
		}
		return payWayCode;
	}
	
	/**获取支付方式名称*/
	public static String returnPayWayCodeName(String bankCode){
		// Follows the same five branches as returnPayWayCode(String), with null or unknown codes
		// named 银联在线.
		String payWayCodeName = "";
		if("alipay".equals(bankCode)){
			payWayCodeName = "支付宝移动";
		}else if("tenpay".equals(bankCode)){
			payWayCodeName = "财付通";
		}else if("weixin".equals(bankCode)){
			payWayCodeName = "微信App";
		}else if("union".equals(bankCode)){
			payWayCodeName = "点菜宝银联";
		}else{
			payWayCodeName = "银联在线";
		}
		return payWayCodeName;
	}
	
	/**根据payWayCode获取支付方式名称*/
	public static String returnPayWayNameByCode(int payWayCodeInt){
		String payWayCodeName = "";
		// Codes held in payWayCodeNameCache bypass the chain and also skip the debug log below.
		if (payWayCodeNameCache.containsKey(payWayCodeInt)){
			return payWayCodeNameCache.get(payWayCodeInt);
		}

		if(payWayCodeInt == PayConstants.PAYWAY_CODE_ALIPAY){
			payWayCodeName = "支付宝移动";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_ALIPAY_WEB) {
			payWayCodeName = "支付宝网页";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_TENPAY) {
			payWayCodeName = "财付通";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_WEIXIN) {
			payWayCodeName = "微信App";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_WEIXIN_OA) {
			payWayCodeName = "微信公众号";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_ALIPAY_QR) {
			payWayCodeName = "支付宝被扫";	
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_WEIXIN_QR) {
			payWayCodeName = "微信被扫";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_ALIPAY_SCAN) {
			payWayCodeName = "支付宝主扫";
		}else if (payWayCodeInt == PayConstants.PAYWAY_CODE_WEIXIN_SCAN) {
			payWayCodeName = "微信主扫";
		}else if(payWayCodeInt==PayConstants.PAYWAY_CODE_UNION){
			payWayCodeName = "点菜宝银联";
		}else if(payWayCodeInt==PayConstants.PAYWAY_CODE_ALIPAY_WEB_JS){
			payWayCodeName = "支付宝内收银台";
		}else{
			payWayCodeName = "银联在线";
		}
		// The guard avoids building the concatenated message when debug logging is off.
		if (logger.isDebugEnabled()){
			logger.debug("payWayCode [" + payWayCodeInt + "] payWayName [" + payWayCodeName + "]");
		}
		return payWayCodeName;
	}
	
	/**获取支付方式名称  支付宝网页和微信公众号*/
	public static String returnPayWayCodeName(String bankCode,String bankFlag){
		// Only flag 2 changes the name; every other flag, null included, gives the App name.
		// Unlike the one-argument version there is no union branch, so union also falls to 银联在线.
		String payWayCodeName = "";
		if("alipay".equals(bankCode)){
			if(bankFlag!=null && "2".equals(bankFlag)){
				payWayCodeName = "支付宝网页";
			}else{
				payWayCodeName = "支付宝移动";
			}
		}else if("tenpay".equals(bankCode)){
			payWayCodeName = "财付通";
		}else if("weixin".equals(bankCode)){
			if(bankFlag!=null && "2".equals(bankFlag)){
				payWayCodeName = "微信公众号";
			}else{
				payWayCodeName = "微信App";
			}
		}else{
			payWayCodeName = "银联在线";
		}
		return payWayCodeName;
	}
	
	/**
	 * Any pay type not matched in the chain returns 第三方, so the result is never empty.
	 */
	public static String returnPayTpyeNameByPayType(int payType){
		if(PayConstants.PAYWAY_CODE_ALIPAY == payType){
			return "支付宝";
		}else if(PayConstants.PAYWAY_CODE_TENPAY == payType){
			return "财付通";
		}else if(PayConstants.PAYWAY_CODE_BANK == payType){
			return "超级网银";
		}else if(PayConstants.PAYWAY_CODE_KUAIQIAN == payType){
			return "快钱";
		}else if(PayConstants.PAYWAY_CODE_YIBAO == payType){
			return "易宝";
		}else if(PayConstants.PAYWAY_CODE_MOBILE == payType){
			return "移动手机支付";
		}else if(PayConstants.PAYWAY_CODE_UNIONPAY == payType){
			return "银联在线";
		}else if(PayConstants.PAYWAY_CODE_WEIXIN == payType){
			return "微信App";
		}else if(PayConstants.PAYWAY_CODE_ALIPAY_WEB == payType){
			return "支付宝网页";
		}else if(PayConstants.PAYWAY_CODE_WEIXIN_OA ==payType){
			return "微信公众号";
		}else if(PayConstants.PAYWAY_CODE_WEIXIN_SCAN ==payType){
			return "微信主扫";
		}else if(PayConstants.PAYWAY_CODE_ALIPAY_SCAN ==payType){
			return "支付宝主扫";
		}else if(PayConstants.PAYWAY_CODE_UNION ==payType){
			return "点菜宝银联";
		}else{
			return "第三方";
		}
	}
	
	/**
	 * Web Alipay shares 21 with mobile Alipay, and official-account WeChat shares 29 with the App;
	 * any other pay type returns 0.
	 */
	public static int returnPayTpyeCodeByPayType(int payType){
		if(PayConstants.PAYWAY_CODE_ALIPAY == payType || PayConstants.PAYWAY_CODE_ALIPAY_WEB ==payType){
			return 21;
		}else if(PayConstants.PAYWAY_CODE_TENPAY == payType){
			return 22;
		}else if(PayConstants.PAYWAY_CODE_BANK == payType){
			return 23;
		}else if(PayConstants.PAYWAY_CODE_KUAIQIAN == payType){
			return 24;
		}else if(PayConstants.PAYWAY_CODE_YIBAO == payType){
			return 26;
		}else if(PayConstants.PAYWAY_CODE_MOBILE == payType){
			return 27;
		}else if(PayConstants.PAYWAY_CODE_UNIONPAY == payType){
			return 28;
		}else if(PayConstants.PAYWAY_CODE_WEIXIN == payType || PayConstants.PAYWAY_CODE_WEIXIN_OA ==payType){
			return 29;
		}
		return 0;
	}
	// 根据erroCode和orderStatus来做不同的提示
	public static String getReturnMsgType (String erroCode,String orderStatus,String returnMessage){
		// erroCode is tested first, so returnMessage is read only when erroCode matches none of 1,
		// 5 or 9, nor 8 with a listed status. For example, erroCode 8 with orderStatus 10 and
		// returnMessage 20 gives 13. Every result is a key of getErroMsg, which turns 21 into
		// 订单金额发生变化.
		String returnMsgType = "";
		if ("1".equals(erroCode)) {// 付款成功
			returnMsgType = "21";// 金额不符
		} else if ("5".equals(erroCode)) {// 签名不对
			returnMsgType = "41";// 支付信息错误
		} else if ("9".equals(erroCode)) {// 退款
			returnMsgType = "31";// 余额不足
		}
		//订单被取消
		else if("8".equals(erroCode)&&"0".equals(orderStatus)){
			returnMsgType = "12";// 订单已取消
		}else if("8".equals(erroCode)&&"20".equals(orderStatus)){
			returnMsgType = "13";// 订单已保支付
		}else if("8".equals(erroCode)&&"30".equals(orderStatus)){
			returnMsgType = "14";// 订单已退单
		}else if("8".equals(erroCode)&&"40".equals(orderStatus)){
			returnMsgType = "15";// 订单已消费
		}
		else if(("20".equals(returnMessage))){
			returnMsgType ="13";//订单已经被支付
		}
		else {
			returnMsgType = "0";
		}
		return returnMsgType;
	}
	/**提交订单的时候 消费券的返回信息*/
	public static String getReturnMsgTypeVoucher (String erroCode,String returnMessage){
		// Results reuse getErroMsg keys, so 7 is shown there as 订单金额发生变化 and 8 as 订单已被支付; unlisted
		// codes give 0.
		String returnMsgType = "";
		if ("7".equals(erroCode)) {// 券失效
			returnMsgType = "21";
		} else if ("9".equals(erroCode)) {// 券不存在
			returnMsgType = "41";
		} else if ("4".equals(erroCode)) {// 券为空
			returnMsgType = "31";
		} else if ("8".equals(erroCode)) {// 取消
			returnMsgType = "13";// 金额错误提示，取消
		}else {
			returnMsgType = "0";
		}
		return returnMsgType;
	}
	
	
	// 根据订单状态获取提示信息
	public static String getMsgByOrderStatus(String orderStatus) {
		// Null, empty or unlisted numeric statuses return 订单状态错误, and non-numeric text makes
		// Integer.valueOf throw NumberFormatException. The first three texts are the exact strings
		// getErroFlag matches.
		String tempStr = "订单状态错误";
		if (orderStatus != null && !"".equals(orderStatus)) {
			int strInt = Integer.valueOf(orderStatus);
			switch (strInt) {
			case 0:
				tempStr ="订单已被取消";
				break;
			case 20:
				tempStr ="订单已被付款";
				break;
			case 30:
				tempStr ="订单已被退订";
				break;
			case 40:
				tempStr ="订单已被消费";
				break;
			default:
				break;
			}
			return tempStr;
		} else {
			return tempStr;
		}
	}
	
	
	/**
	 * 根据返回码和返回信息获取错误标识
	 * @param returnCode
	 * @param returnMessage
	 * @return
	 */
	public static String getErroFlag (String returnCode,String returnMessage){
		
		// Any code other than 8, null included, is returned unchanged. For 8 the message picks 8,
		// 9 or 10, and anything else, such as 订单已被消费, gives 11. These match what getOrderErroCode
		// returns for the same order states.
		String erroFlag = returnCode;
		if("8".equals(returnCode)){ // 8 订单被取消
			if("订单已被取消".equals(returnMessage)){// 订单已被取消
				erroFlag = "8";
			}else if("订单已被退订".equals(returnMessage)){ //订单已退单
				erroFlag = "9";
			}else if("订单已被付款".equals(returnMessage)){ //订单已支付
				erroFlag = "10";
			}else{
				erroFlag = "11";
			}
		}
		
		return erroFlag;
		
	}
	// 根据返回信息类型获取提示
	public static String getErroMsg(String msgType) {
		// Null, empty or unlisted numbers return an empty string; non-numeric text throws
		// NumberFormatException.
		String tempStr = "";
		if (msgType != null && !"".equals(msgType)) {
			int strInt = Integer.valueOf(msgType);
			switch (strInt) {
			case 0:
				tempStr ="第三方支付未完成";
				break;
			case 1:
				tempStr ="订单支付成功";
				break;
			case 12:
				tempStr ="订单已被取消";
				break;
			case 13:
				tempStr ="订单已被支付 ";
				break;
			case 14:
				tempStr ="订单已被退订";
				break;
			case 15:
				tempStr ="订单已被消费";
				break;
			case 21:
				tempStr ="订单金额发生变化";
				break;
			case 31:
				tempStr ="账户余额不足";
				break;
			case 32:
				tempStr ="哗啦啦点券余额不足";
				break;
			case 33:
				tempStr ="优惠码无效";
				break;
			case 34:
				tempStr ="礼品已经失效";
				break;
			case 41:
				tempStr ="订单支付失败";
				break;
			default:
				break;
			}
			return tempStr;
		} else {
			return tempStr;
		}
	}
	// 消费类型 10 消费获得积分
	public static String getTransRemark(String transType) { 
		// Same contract as getErroMsg: an empty string for null, empty or unlisted codes such as
		// 15, and NumberFormatException for non-numeric text.
		String tempStr = "";
		if (transType != null && !"".equals(transType)) {
			int strInt = Integer.valueOf(transType);
			switch (strInt) {
			case 10:
				tempStr = "消费获得积分";
				break;
			case 11:
				tempStr ="评价获得积分";
				break;
			case 12:
				tempStr ="分享点菜单获得积分";
				break;
			case 13:
				tempStr = "分享点评获得积分";
				break;
			case 14:
				tempStr ="完善个人信息获得积分";
				break;
			case 18:
				tempStr ="多来订积分迁入"; 
				break;
			case 19:
				tempStr ="网站赠送积分";
				break;
			case 20:
				tempStr ="积分兑换";
				break;
			case 21:
				tempStr ="积分摇奖";
				break;
			case 99:
				tempStr ="积分清零";
				break; 
			default:
				break;
			} 
			return tempStr;
		} else {
			return tempStr;
		}
	}
	
	
	/**订单失败错误码对应的提示信息*/
	public static String getOrderErroMsg(String code){
		// Matching is exact and case-sensitive; null, empty or unknown codes such as w_order_008
		// return an empty string.
		String erroMsg="";
		if(code==null || "".equals(code)){
			return erroMsg;
		}
		if("w_order_001".equals(code)){
			erroMsg="您未达到最低消费，请再加几个菜试试";
		}else if("w_order_002".equals(code)){
			erroMsg="您还没有选择大概几个人吃饭或者就餐时间，请选择哦~";
		}else if("w_order_003".equals(code)){
			erroMsg="订单失效！";	
		}else if("w_order_004".equals(code)){
			erroMsg="请选择就餐人数或桌型";
		}else if("w_order_005".equals(code)){
			erroMsg="就餐时间已过时，重新选择时间";
		}else if("w_order_006".equals(code)){
			erroMsg="订单已成功退订，操作无效！";
		}else if("w_order_007".equals(code)){
			erroMsg="该订单不存在";
		}else if("w_order_009".equals(code)){
			erroMsg="订单已评价";
		}else if("w_order_110".equals(code)){
			erroMsg="订单状态错误";
		}else if("w_order_112".equals(code)){//订单已退订状态
			erroMsg="订单已退订";
		}else if("w_order_113".equals(code)){//订单已消费
			erroMsg="订单已消费";
		}else if("w_order_111".equals(code)){//订单已支付
			erroMsg="订单已支付";
		}else if("w_order_114".equals(code)){
			erroMsg="订单已取消";
		}else if("w_order_117".equals(code)){
			erroMsg="菜品条目已达到最大上限40份";
		}else if("w_order_118".equals(code)){
			erroMsg="待付款订单数过多，请立即付款或取消待付款订单后继续";
		}else if("w_order_119".equals(code)){
			erroMsg="该订单已锁定，无法修改就餐时间和人数";
		}else if("w_order_120".equals(code)){
			erroMsg="该菜品已不存在";
		}else if("w_order_121".equals(code)){
			erroMsg="您还没有点菜呢~";
		}else if("w_order_122".equals(code)){
			erroMsg="您未在该商家订餐";
		}else if("w_order_123".equals(code)){
			erroMsg="未选择就餐时间";
		}else if("w_order_222".equals(code)){
			erroMsg="请选择菜品";
		}else if("w_order_333".equals(code)){
			erroMsg="未登陆，无法操作！";
		}else if("w_order_444".equals(code)){
			erroMsg="不是你的订单，无法取消！";
		}else if("w_order_555".equals(code)){
			erroMsg="不是你的订单，无法评价！";
		}
		return erroMsg;
	}
	
	/**订单查询  添加错误码*/
	public static String getOrderErroCode(String code){
		// Only the four order-state codes are mapped; null and every other code, other w_order
		// codes included, give 0.
		String erroCode = "0";
		if("w_order_112".equals(code)){//已退订
			erroCode = "9";
		}else if("w_order_113".equals(code)){//已消费
			erroCode = "11";
		}else if("w_order_111".equals(code)){//已支付
			erroCode = "10";
		}else if("w_order_114".equals(code)){//取消
			erroCode = "8";
		}
		return erroCode;
	}
	
	/**double 转换小数点*/
	public static double changeDecimal(int num,double value){
		// BigDecimal.valueOf goes through Double.toString, so 2.675 is read as 2.675 and rounds
		// half-up at two places to 2.68. new BigDecimal(2.675) would see 2.67499… and give 2.67.
		BigDecimal b = BigDecimal.valueOf(value);  
		return b.setScale(num,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**获得 yyyyMMddHHmmss几个月后时间*/
	public static Long getValidUntilTime(int month){
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改 
		// Calendar clamps the day to the target month's length, so the 31st plus one month lands
		// on the last day of a 30-day month, with the time of day kept. A negative month moves
		// backwards.
		c.add(Calendar.MONTH, month);
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		return Long.valueOf(sf.format(c.getTime()));
	}
	
	/**获得 yyyyMMddHHmmss几天后时间*/
	public static Long getValidUntilTime(String day){
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改 
		// Integer.parseInt throws NumberFormatException for null or non-numeric day; negative
		// values move backwards.
		c.add(Calendar.DATE, Integer.parseInt(day));
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
		return Long.valueOf(sf.format(c.getTime()));
	}

	//获得指定格式的几天后时间
	public static String getValidUntilDate(int day,String format){
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		// The time of day is kept in the shifted value; only the given pattern decides whether it
		// appears in the output.
		c.add(Calendar.DATE, day);
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(c.getTime());
	}
	
	/**获得 yyyyMMdd几天后时间*/
	public static Long getValidUntilDate(String day){
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改 
		// Same shift as getValidUntilTime(String), but only the date is kept, as an eight-digit
		// Long.
		c.add(Calendar.DATE, Integer.parseInt(day));
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		return Long.valueOf(sf.format(c.getTime()));
	}
	
	/**订单过期时间提示：当前时间加hours小时*/
	public static String getValidUntilDate(String validUntilDate, String hours) throws ParseException {
		// Integer.valueOf throws NumberFormatException for null or non-numeric hours.
		int hoursInt = Integer.valueOf(hours);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// Formatting now and parsing it back drops the milliseconds, so the result starts on a
		// whole second; hours 2 adds 7,200,000 ms.
		Date newDate = new Date(sdf.parse(sdf.format(date)).getTime() + (hoursInt * 60 * 60 * 1000));
		return sdf.format(newDate);
	}
	
	
	/**计算该几张券*/
	public static int  giftMaxCount(BigDecimal amount,int moneyLimitType,int moneyLimitValue){
		int giftMaxCount = 0;
		if(moneyLimitType == 1){
			// Integer division after truncating amount: 250.80 with a limit of 100 gives 250/100 =
			// 2. A limit of 0 throws ArithmeticException.
			giftMaxCount = amount.intValue()/moneyLimitValue;
		}else if(moneyLimitType == 2){
			if(amount.intValue()>=moneyLimitValue){
				giftMaxCount = 1;
			}
		}else{
			// Any type other than 1 or 2 is treated as having no limit.
			giftMaxCount = 999999;
		}
		
		return giftMaxCount;
	}
	// 消费券获取方式名称
	public static String getGetWay(String getWay) {
		// Multiples of 10 from 10 to 80 have names. Other numbers give an empty string, and
		// non-numeric text throws NumberFormatException.
		String tempStr ="";
		if (getWay != null && !"".equals(getWay)) {

			int strInt = Integer.valueOf(getWay);
			switch (strInt) {
			case 10:
				tempStr = "订餐消费";
				break;
			case 20:
				tempStr = "商家摇奖";
				break;
			case 30:
				tempStr = "积分摇奖";
				break;
			case 40:
				tempStr = "积分兑换";
				break;
			case 50:
				tempStr = "订单抽奖";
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
			default:
				break;
			}
			return tempStr;
		}else{
			return tempStr;
		}
	}
	// 状态(1-待使用 2-已使用 3-已过期)
	public static String getGiftStatus(String giftStatus) {
		// Statuses outside 1 to 3 give an empty string.
		String tempStr ="";
		if (giftStatus != null && !"".equals(giftStatus)) {

			int strInt = Integer.valueOf(giftStatus);
			switch (strInt) {
			case 1:
				tempStr = "可使用";
				break;
			case 2:
				tempStr = "已使用";
				break;
			case 3:
				tempStr = "已过期";
				break;
			default:
				break;
			}
			return tempStr;
		}else{
			return tempStr;
		}
	}
	
	// 把获取的消费券不同的面值处理成不同的颜色
	public static String getGiftValueColor(String giftValue) {
		String tempStr ="";
		if (giftValue != null && !"".equals(giftValue)) {
			// intValue truncates toward zero, so 10.9 maps to level1 and 20.5 to level2. Zero and
			// negative values match no range and return an empty string.
			int strInt = new BigDecimal(giftValue).intValue();
			
			if (strInt>0 && strInt<=10) {
				tempStr = "voucher-value-level1";
			}else if(strInt>10 && strInt<=20){
				tempStr = "voucher-value-level2";
			}else if(strInt>20 && strInt<=30){
				tempStr = "voucher-value-level3";
			}else if(strInt>30 && strInt<=40){
				tempStr = "voucher-value-level4";
			}else if(strInt>40 && strInt<=50){
				tempStr = "voucher-value-level5";
			}else if(strInt>50 && strInt<=100){
				tempStr = "voucher-value-level6";
			}else if(strInt>100 && strInt<=200){
				tempStr = "voucher-value-level7";
			}else if(strInt>200){
				tempStr = "voucher-value-level8";
			}
			return tempStr;
		}else{
			return tempStr;
		}
	}
	
	
	/** 根据优惠券价值和面值计算对应的优惠券数量 */
	public static int getGiftCount(String giftTotal,String giftValue){
		int tempGiftTotal  = 0;
		int tempGiftValue  = 0;
		// Both values are truncated to int before dividing, so 105 and 20.5 give 105/20 = 5. When
		// either input is missing, tempGiftTotal is still 0, so both fallbacks return 0.
		if (giftTotal != null && !"".equals(giftTotal) && giftValue != null&& !"".equals(giftValue)) {
			tempGiftTotal=new BigDecimal(giftTotal).intValue();
			tempGiftValue=new BigDecimal(giftValue).intValue();
			if (tempGiftTotal!=0 && tempGiftValue!=0) {
				return (tempGiftTotal/tempGiftValue);
			}else{
				return 0;
			}
		}else{
			return tempGiftTotal;
		}
	}
	
	/** 获取优惠券的面值 把字符串type的面值转换整型 */
	public static int getGiftValueConvert(String giftValue){
		if (giftValue != null && !"".equals(giftValue)) {
			// Truncates, so 9.9 returns 9; non-numeric text throws NumberFormatException.
			return new BigDecimal(giftValue).intValue();
		}else{
			return 0;
		}
	}
	
	/**格式仿例 20160331123123转换成 2016.3.31*/
	public static String getValidUntilDateFormat(String validUntilDate) throws ParseException {
		if (validUntilDate != null && !"".equals(validUntilDate)) {
			// Only the first eight characters are kept, so a 14-digit timestamp is read as its
			// date part. The M and d patterns drop leading zeros, so month 03 and day 01 appear as
			// 3.1.
			if(validUntilDate.length()>8){
				validUntilDate = validUntilDate.substring(0,8);
			}
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
			Date date = sf.parse(validUntilDate);
			SimpleDateFormat sfNew = new SimpleDateFormat("yyyy.M.d");
			return sfNew.format(date);
		}else{
			return "";
		}
		
	}
	
	/**金额类型转化*/
	public static String getNumberFormat(String tempVal){
		String val = "0";
		if(StringUtils.isNotEmpty(tempVal)){
			// Uses the default locale's grouping and at most three fraction digits, so
			// 1234567.8912 becomes 1,234,567.891 under an English or Chinese locale.
			// Double.valueOf throws on non-numeric text.
			NumberFormat nf  =   NumberFormat.getInstance();  
			val = nf.format(Double.valueOf(tempVal));
		}
		return val;	
	}
	
	/**计算两个日期相差多少天*/
	public static int daysBetween(String startDate,String endDate) throws ParseException{  
		if(StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)){
			return 0;
		}
		// Both strings are read as midnight of their day in the default time zone.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		Calendar cal = Calendar.getInstance();    
	    cal.setTime(sdf.parse(startDate));    
	    long time1 = cal.getTimeInMillis(); 
	    cal.setTime(sdf.parse(endDate));    
	    long time2 = cal.getTimeInMillis();         
	    // Dividing by a day's milliseconds and rounding means a span across a daylight-saving
	    // change, 23 or 25 hours long, still counts as one day. The result is negative when
	    // endDate is earlier.
	    long between_days=Math.round((time2-time1)/(1000d*3600*24));
	    return Integer.parseInt(String.valueOf(between_days));
	} 
	
	/**判断订单(此时是赊购到账时间)是否过期*/
	public static Boolean getFirstCreditPayTimeIsExpired(String str,String days) throws ParseException{
		// The order of checks matters: 0 returns true before the empty check, and an empty or
		// non-positive days returns false before any date is parsed.
		if("0".equals(str)){// 没有赊购过
			return true;
		}
		if(StringUtils.isEmpty(str)){
			return false;
		}
		if(StringUtils.isEmpty(days) || Integer.valueOf(days) <= 0){ // 没有设置还款期限
			return false;
		}
		int daysBetween = daysBetween(str, getSysCurrentDate("yyyyMMdd"));// 两个日期相隔多少天
		int creditDays = Integer.valueOf(days);// 设置的还款期限
		// True while today is at most days days after str: str ten days ago with days 7 gives 10
		// <= 7, so false. Non-numeric days already throws NumberFormatException at the earlier
		// check.
		return daysBetween <= creditDays ? true : false;
	}
	
	/**按照指定时间格式添加days天*/
	public static String getValidUntilDateAddDays(String validUntilDate,String days,String formatStr) throws ParseException{
		// Null, empty and 0 all mean no date and return an empty string, and an empty days does
		// the same.
		if (validUntilDate != null && !"".equals(validUntilDate)&&!"0".equals(validUntilDate)) {
			if(validUntilDate.length()>8){
				validUntilDate = validUntilDate.substring(0,8);
			}
			if(StringUtils.isEmpty(days)){
				return "";
			}
			// 加days天进行跨月计算
			int tempDays = Integer.valueOf(days);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
			// 24L makes the product long, so large day counts do not overflow int. The shift is in
			// fixed 24-hour blocks from midnight rather than calendar days, so days 3 adds
			// 259,200,000 ms.
			Date afterDate = new Date(sdf.parse(validUntilDate).getTime() + (tempDays * 24L * 60 * 60 * 1000));
			SimpleDateFormat sfNew = new SimpleDateFormat(formatStr);
			return sfNew.format(afterDate);
		}else{
			return "";
		}
	}
	
	/**
	 * Unlike getValidUntilDateAddDays, the input must parse as a full yyyyMMddHHmmss value and is
	 * not cut to its date. Empty times returns an empty string; times 3 adds 10,800,000 ms, and
	 * the output keeps the same 14-digit pattern.
	 */
	public static String getValidUntilDateAddTimes(String validUntilDate,String times) throws ParseException{
		if (validUntilDate != null && !"".equals(validUntilDate)) {
			if(StringUtils.isEmpty(times)){
				return "";
			}
			// 加times小时
			int tempTimes = Integer.valueOf(times);
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
			Date afterDate = new Date(sdf.parse(validUntilDate).getTime() + (tempTimes * 60 * 60 * 1000));
			SimpleDateFormat sfNew = new SimpleDateFormat("yyyyMMddHHmmss");
			return sfNew.format(afterDate);
		}else{
			return "";
		}
	}
	/** * 获取 订单提示信息 **/
	public static String getOrderMsg(String orderSubtype,String isAlreadyPaid,String orderTotal){ 
		String orderMsg ="";
		logger.debug(">>>>>>订单类型："+ orderSubtype+",是否付款:"+isAlreadyPaid+",付款金额："+orderTotal);
		// Cuts the amount to two decimals without rounding: 12.345 becomes 12.34, while 12.3 and
		// amounts without a dot are left as they are.
		if(null != orderTotal && !"".equals(orderTotal.trim()) && orderTotal.contains(".")){
			int num = orderTotal.indexOf(".");
			if(orderTotal.length() > num + 3){
				orderTotal = orderTotal.substring(0, num + 3);
			}
			System.out.println(orderTotal);
		}
		// Subtypes 10 and 11 add a closing sentence, with 10 adding 付款 when paid. Subtypes 20 and
		// 21 produce identical text, and any other subtype returns an empty string.
		if("10".equals(orderSubtype)){
			orderMsg = ("1".equals(isAlreadyPaid) ? "订单已付款，已付" : "订单未付款，应付") + "金额为" + orderTotal + "元。" + ORDER_MSG + ("1".equals(isAlreadyPaid) ? "付款。" : "。");
		}else if("11".equals(orderSubtype)){
			orderMsg = ("1".equals(isAlreadyPaid) ? "订单已付款，已付" : "订单未付款，应付") + "金额为" + orderTotal + "元。到店请告知餐厅已通过网上预订“闪吃”。";
		}else if("20".equals(orderSubtype)){
			orderMsg = ("1".equals(isAlreadyPaid) ? "订单已付款，已付" : "订单未付款，应付") + "金额为" + orderTotal + "元。到店请告知餐厅已通过网上预订";
		}else if("21".equals(orderSubtype)){
			orderMsg = ("1".equals(isAlreadyPaid) ? "订单已付款，已付" : "订单未付款，应付") + "金额为" + orderTotal + "元。到店请告知餐厅已通过网上预订";
		}
		logger.debug("[短信发送内容：" + orderMsg +"]");
		return orderMsg;
	}
	
	//获取不含金额的短信到店提示内容
	public static String getOrderMsg(String orderSubtype,String isAlreadyPaid){
		String orderMsg="";
		// Each text matches the tail the three-argument overload builds for the same subtype,
		// without the amount sentence.
		if("10".equals(orderSubtype)){
			orderMsg = "到店请告知餐厅已通过网上预订" + ( "1".equals(isAlreadyPaid) ? "付款。" : "。" );
		}else if("11".equals(orderSubtype)){
			orderMsg = "到店请告知餐厅已通过网上预订“闪吃”。";
		}else if("20".equals(orderSubtype)){
			orderMsg = "到店请告知餐厅已通过网上预订";
		}else if("21".equals(orderSubtype)){
			orderMsg = "到店请告知餐厅已通过网上预订";
		}
		return orderMsg;
	}
	
	/**字符串转JSONObject*/
	public static JSONObject strJSONObject(String jsonString){
		// Null or empty input yields a new empty JSONObject rather than null, so callers can read
		// keys without a null check.
		return StringUtils.isEmpty(jsonString)?new JSONObject():JSON.parseObject(jsonString);
	}
	
	/**
	 * 校验平台商家账号
	 * @param payWayCode
	 * @param shopAccount
	 * @return
	 */
	public static boolean checkHllShopAccount(int payWayCode,String shopAccount){
		// Logs every call at info level, guarded so the message is built only when info is
		// enabled.
		if (logger.isInfoEnabled()){
			logger.info("payWaCode [" + payWayCode + "] shopAccount [" + shopAccount + "]");
		}
		// Only one combination returns false: a non-blank account, a non-zero code present in
		// hllShopAccount, an account different from the mapped one, and no hualala prefix. For
		// example, code 48 with any other account not starting with hualala fails.
		return shopAccount == null || "".equals(shopAccount.trim()) ||
				payWayCode == 0 || !hllShopAccount.containsKey(payWayCode) ||
				hllShopAccount.get(payWayCode).equals(shopAccount) || shopAccount.startsWith("hualala");
	}
	
	/**
	 * 根据支付方式获取平台商家账号
	 * @param payType
	 * @return
	 */
	public static String getHllShopAccount(int payType){
		// Uses its own numbering of 1, 2 and 3, not the pay-way codes keyed in hllShopAccount; any
		// other value returns null.
		if (payType == 1){
			return HLL_ALIPAY_ACCOUNT;
		}else if (payType == 2){
			return HLL_WECHAT_ACCOUNT;
		} else if (payType == 3) {
			return HLL_JDPAY_ACCOUNT;
		}
		return null;
	}
	
	public static String getPayTypeCodeToName(String payTypeCode){
		// Lowercases before the lookup, so JINGDONG and jingdong both give 京东. Unknown codes
		// return null, and a null argument throws NullPointerException.
		return payTypeCodeToNameCache.get(payTypeCode.toLowerCase());
	}
	
}
