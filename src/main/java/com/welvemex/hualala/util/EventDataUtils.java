/*
 * Turns raw event and member data into Chinese display text, using only static methods and no
 * shared state. Lookup methods map numeric code strings to labels and return an empty string for
 * unknown codes. Other methods pull names out of comma-separated key:value records, reformat
 * compact digit dates, trim price strings, and URL-encode or URL-decode text. getUserName relies
 * on truncate, and getEventRules builds a numbered rules paragraph whose date range comes from
 * setFromatDates.
 */
package com.welvemex.hualala.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class EventDataUtils{
	// 获取用户范围限制
	public static String getUserRange(String userRange){
		String tempStr = "";
		if(userRange!=null&&!"".equals(userRange)){
			// Integer.valueOf throws NumberFormatException for non-numeric input, so callers must
			// pass digits; a numeric code outside 0-3 falls through the switch and yields an empty
			// string.
			int strInt = Integer.valueOf(userRange);
			switch (strInt) {
			case 0:
				tempStr="全部注册用户";
				break;
			case 1:
				tempStr="仅限绑定手机号码的用户";
				break;
			case 2:
				tempStr="仅限在哗啦啦消费的用户";
				break;
			case 3:
				tempStr="仅限在本集团消费的用户";
				break;
			}
		}
		return tempStr;
	}
	// 获取客户端使用限制
	public static String getClientType(String clientType){
		String tempStr = "";
		if(clientType!=null&&!"".equals(clientType)){
			int strInt = Integer.valueOf(clientType);
			switch (strInt) {
			case 0:
				tempStr="不限制";
				break;
			case 1:
				tempStr="仅限PC客户端";
				break;
			case 2:
				tempStr="仅限手机客户端";
				break;
			case 3:
				tempStr="仅限Pad客户端";
				break;
			case 4:
				tempStr="仅限手机和Pad客户端";
				break;
			}
		}
		return tempStr;
	}
	// 获取消费时间类型
	public static String getUsingTimeType(String usingTimeType){
		if(usingTimeType!=null&&!"".equals(usingTimeType)){
			StringBuffer sb = new StringBuffer();
			// A string of separators only, such as ",", splits into an empty array, and the else
			// branch then returns an empty string.
			String[] codes = usingTimeType.split(",");
			if(codes!=null&&codes.length!=0){
				for(int i=0;i<codes.length;i++){
					if("1".equals(codes[i])){
						sb.append("早餐");
					}else if("2".equals(codes[i])){
						sb.append("午餐");
					}else if("3".equals(codes[i])){
						sb.append("下午茶");
					}else if("4".equals(codes[i])){
						sb.append("晚餐");
					}else if("5".equals(codes[i])){
						sb.append("夜宵");
					}
					// The full-width comma is added after every code except the last, even when
					// the code matched no meal, so "1,9" gives "早餐，". getUsingTimeName joins only
					// recognised names instead.
					if(i<(codes.length-1)){
						sb.append("，");
					}
				}
				return sb.toString();
			}else{
				return "";
			}
		}
		return "";
	}
	
	//截取会员信息中的用户姓名
	public static String getUserName(String userInfo){
		String userName="";
		if(userInfo!=null&&userInfo.length()>0){
			// The record must have at least three comma-separated fields, each shaped key:value.
			// The name is taken from field 2 first, then field 1, then field 0, and a value is
			// used only when the pair splits into exactly two parts and the value is not blank.
			String infoFields[]=userInfo.split(",");
			String[] field2Pair=infoFields[2].split(":");
			String[] field1Pair=infoFields[1].split(":");
			String[] field0Pair=infoFields[0].split(":");
			if(field2Pair.length==2 && StringUtils.isNotBlank(field2Pair[1])){
				userName=field2Pair[1];
			}else if(field1Pair.length==2 && StringUtils.isNotBlank(field1Pair[1])){
				userName=field1Pair[1];
			}else if(field0Pair.length==2 && StringUtils.isNotBlank(field0Pair[1])){
				userName=field0Pair[1];
			}
			// Keeps roughly two bytes of the name and then masks the rest: "张三" becomes "张**" and
			// "Tom" becomes "To**". Null or empty input still returns "**".
			userName=truncate(userName,2);
		}
		return userName+"**";
	}
	//注册活动截取注册时间
	public static String getCreateTime(String createTime){
		StringBuffer sb = new StringBuffer();
		if(createTime!=null&&createTime.length()>8){
			// Characters 4-7 are read as MMdd; Integer.valueOf drops leading zeros, so "0105" in
			// that slot gives "1月5日". Input of eight characters or fewer returns an empty string.
			String tempStr = createTime.substring(4,8);
			sb.append(Integer.valueOf(tempStr.substring(0,2)));
			sb.append("月");
			sb.append(Integer.valueOf(tempStr.substring(2)));
			sb.append("日");
		}
		return sb.toString();
	}
	 /**
     * 按字节数从左边对字符串进行截取
     * @param str
     * @param byteLength
     * @return
     */
    public static  String truncate(String str, int byteLength) {
		if (str == null)
			return null;
		if (str.length() == 0)
			return str;
		char[] chs = str.toCharArray();
		
		// i counts characters kept and len counts estimated bytes, where any char above 255 counts
		// as two bytes.
		int i = 0, len = 0;
		while (len < byteLength && i < chs.length) {
			len = (chs[i++] > 255) ? len + 2 : len + 1;
		}

		// A two-byte char that pushed len past the limit is dropped. With "a张" and a limit of 2:
		// after 'a', len=1; after '张', len=3 and i=2; then i steps back to 1 and the result is
		// "a".
		if (len > byteLength) {
			i--;
		}

		return new String(chs, 0, i);		
	}
	

	/**
	 * 
	* @Title: getWinningLevel
	* @Description: 根据winningLevel匹配获取奖级
	* @param winningLevel
	* @return
	 */
	public static String getWinningLevel(String winningLevel) {
		String tempStr = "";
		// Unlike the other lookups there is no null or empty guard, so null or "" throws
		// NumberFormatException. Levels outside 1-5 give an empty string.
		int i = Integer.parseInt(winningLevel);
		
		switch (i) {
		case 1:
			tempStr = "一等奖";
			break;
		case 2:
			tempStr = "二等奖";
			break;
		case 3:
			tempStr = "三等奖";
			break;
		case 4:
			tempStr = "四等奖";
			break;
		case 5:
			tempStr = "五等奖";
			break;
		}

		return tempStr;
	}
	
	public static String getGiftType(String giftType){
		String tempStr = "";
		if(giftType!=null&&!"".equals(giftType)){
			// Codes are grouped by tens: 10-12 are coupons, 20 is dishes, 30 is physical gifts,
			// and 50-70 are platform-issued rewards. Any other number gives an empty string.
			int strInt = Integer.valueOf(giftType);
			switch (strInt) {
			case 10:
				tempStr="电子代金券";
				break;
			case 11:
				tempStr="现金券";
				break;
			case 12:
				tempStr="抵扣券";
				break;
				
			case 20:
				tempStr="赠送菜品或套餐";
				break;
				
			case 30:
				tempStr="实物礼品";
				break;
				
			case 50:
				tempStr="哗啦啦点券";
				break;
			case 52:
				tempStr="哗啦啦返利";
				break;
			case 60:
				tempStr="哗啦啦定向代金券";
				break;
			case 70:
				tempStr="哗啦啦实物礼品";
				break;
			}
		}
		return tempStr;
	}
	
	// 获取活动类别
	public static String getEventType(String eventType){
		String tempStr = "";
		
		if(eventType!=null && !"".equals(eventType)) {
			int strInt= Integer.valueOf(eventType);
			switch (strInt) {
			case 10:
				tempStr = "订单摇奖";
				break;
			case 20:
				tempStr = "积分摇奖";
				break;
			case 30:
				tempStr = "商家摇奖";
				break;
			case 40:
				tempStr= "营销红包";
				break;
			case 41:
				tempStr= "消费红包";
				break;
			case 90:
				tempStr="哗啦啦活动";
				break;
			case 95:
				tempStr="商家活动";
				break;
			}
		}
		
		return tempStr;
	}

	// 区分游戏方式
	public static String getGameWay(String gameWay){
		String tempStr = "";
		if (gameWay!=null && !"".equals(gameWay)) {
			int strInt= Integer.valueOf(gameWay);
			switch (strInt) {
			case 10:
				tempStr = "大转盘摇奖";
				break;
			case 12:
				tempStr = "砸金蛋摇奖";
				break;
				
			case 20:
				tempStr = "报名活动";
				break;
			case 30:
				tempStr = "免费领取";
				break;
			}
		}
		return tempStr;
	}
	
	// 活动类别转换为对应的类型编码
	public static String getConvertEventType(String eventType) {
		String tempStr = "";
		if (eventType!=null && !"".equals(eventType)) {
			// Maps an event category to another code set: 10→"50", 20→"30", 30→"20", and both 90
			// and 95→"60". Categories 40 and 41, and any other value, give an empty string.
			int strInt= Integer.valueOf(eventType);
			switch (strInt) {
			case 10:
				tempStr = "50";
				break;
			case 20:
				tempStr = "30";
				break;
			case 30:
				tempStr = "20";
				break;
			case 90:
				// 哗啦啦
				tempStr = "60";
				break;
			case 95:
				tempStr = "60";
				break;
			}
		}
		return tempStr;
	}
	
	
	/**
	 * @Title: getCreateBy
	 * @Description: 获取活动创建人
	 * @param createBy
	 * @return
	 */
	public static String getCreateBy(String createBy) {
		if (createBy != null
				&& !StringUtils.isBlank(createBy)) {
			// Field 2 is read as username:value and field 4 as phone:value, so the record needs at
			// least five comma-separated fields. The two values are joined with no separator, and
			// a missing value adds nothing.
			String[] fields = createBy.split(",");
			if (fields != null && fields.length != 0) {
				String username = "";
				String phone = "";
				
				// 判断是否有username以及username的值
				if (fields[2].split(":").length > 1
						&& !fields[2].split(":")[1].equals("")
						&& fields[2].split(":")[1] != null) {
					username = fields[2].split(":")[1];
				}
				
				// 判断是否有phone以及phone的值
				if (fields[4].split(":").length > 1
						&& !fields[4].split(":")[1].equals("")
						&& fields[4].split(":")[1] != null) {
					phone = fields[4].split(":")[1];
				}
				
				return username + phone;
			} else {
				return "";
			}
		} else {
			return "";
		}

	}

	/**
	 * 
	 * 功能描述：商家名称格式化
	 * 
	 * @param shopNames
	 * @return
	 */
	public static String getShopNames(String shopNames){
		if(StringUtils.isBlank(shopNames)){
			return "";
		}
		String[] names = shopNames.split("\\;");
		StringBuffer sb = new StringBuffer();
		for(int i = 0;i < names.length;i++){
			//每行换两个
			if(i%2==0){
				sb.append("\n");
			}
			sb.append(names[i]);
			//占位符
			sb.append("             ");
		}
		return sb.toString();
	}
	
	/**
	 * 去除空格，空格替换为%20
	 * 
	 * @Title: replaceSpace
	 * @param text
	 * @return String
	 */
	public static String replaceSpace(String text) throws UnsupportedEncodingException {
		//先URL编码，再把+换成%20
		return text!=null&&text.length()>0?URLEncoder.encode(text,"utf-8").replace("+", "%20"):"";
	}

	public static String fixedPrice(String price) {
		if (StringUtils.isBlank(price)) {
			return "0";
		}
		// The fraction is dropped only when it parses to zero: "12.00" gives "12", "12.50" stays
		// "12.50", and "12." gives "12". A fraction that is not digits throws
		// NumberFormatException.
		String[] parts = price.split("\\.");
		String result = parts[0];
		if (parts.length == 2) {
			Integer fraction = Integer.parseInt(parts[1]);
			if (fraction > 0) {
				result = price;
			}
		}
		return result;
	}
	
	public static String fixedPrices(String value){
		String tempStr = "";
		if (value==null||StringUtils.isBlank(value)) {
			return tempStr;
		}
		// Double.toString always yields a dot or an exponent, so "100" becomes "100.0" and then
		// "100". Trailing zeros are stripped only after a dot, first the zeros and then a bare
		// dot, so "12.50" gives "12.5".
		value = Double.valueOf(value).toString();
		if(value.indexOf(".") > 0){
			value = value.replaceAll("0+?$", "");
			value = value.replaceAll("[.]$", "");
		}
		return value;
	}
	
	/**
	 * Accepts one optional sign followed by at least one digit, after trimming. Range is not
	 * checked, so a digit string too long for int still returns true, and Character.isDigit also
	 * accepts non-ASCII digits.
	 */
	public static boolean isInteger(String text) {  
	    int begin=0;  
	    if(text==null || text.trim().equals("")){  
	        return false;  
	    }  
	    text = text.trim();  
	    if(text.startsWith("+")||text.startsWith("-")){  
	        if(text.length()==1){  
	            return false;  
	        }  
	        begin = 1;  
	    }  
	    for(int i=begin;i<text.length();i++){  
	        if(!Character.isDigit(text.charAt(i))){  
	            return false;  
	        }  
	    }  
	    return true;  
	}  
	
	/**
	 * 格式化日期，从yyyyMMdd换成yyyy年M月d日形式
	 * @Title: formatDate
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static String formatDate(String date) throws ParseException{
		
		// Only exactly eight characters are parsed, and anything else is returned unchanged.
		// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
		// instead of failing. Month and day lose their leading zeros, so "…0105" gives "…年1月5日".
		if (StringUtils.isNotBlank(date) && date.length() == 8) {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
	        Date tmpDate = df1.parse(date);
	        
	        SimpleDateFormat df2 = new SimpleDateFormat("yyyy年M月d日");
	        
	        return df2.format(tmpDate);
		}else {
			return date;
		}
	}
	
	/**
	 * 格式化日期，从yyyyMMdd换成yyyy.M.d形式
	 */
	public static String getFormatDate(String date) throws ParseException{
		
		if (StringUtils.isNotBlank(date) && date.length() == 8) {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
	        Date tmpDate = df1.parse(date);
	        
	        SimpleDateFormat df2 = new SimpleDateFormat("yyyy.M.d");
	        
	        return df2.format(tmpDate);
		}else {
			return date;
		}
	}
	
	
	public static String eventFormatDate(String date) throws ParseException {
		// Needs exactly fourteen digits (yyyyMMddHHmmss). Output puts two spaces between the date
		// and the time and drops the seconds.
		if (StringUtils.isNotBlank(date) && date.length() == 14) {
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy.M.d  HH:mm");
			Date tmpDate = df1.parse(date);
			return df2.format(tmpDate);
		}else {
			return date;
		}
	}
	
	public static  String eventRemark(String text) throws ParseException{
		String tempStr = "";
		if(text!=null && !StringUtils.isBlank(text)) {
			try {
				// Decodes twice: the inner call uses UTF-8 and the outer one-argument call uses
				// the platform default charset. Malformed percent sequences throw
				// IllegalArgumentException, while an unsupported encoding is printed and yields an
				// empty string.
				tempStr = URLDecoder.decode(URLDecoder.decode(text,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tempStr;		
	}
	/**
	 * 功能描述：根据消费时段获取消费时段名称
	 *
	 *  @param usingTimeType
	 *  @return
	 */
	public static  String getUsingTimeName(String usingTimeType){
		StringBuffer usingTimeName = new StringBuffer();
		if(usingTimeType!=null&&!"".equals(usingTimeType)){
			String codes[]=usingTimeType.split(",");
			if(codes!=null&&codes.length>0){
				for(int i=0;i<codes.length;i++){
					if("1".equals(codes[i])){
						// A full-width comma goes before a name only when something is already
						// written, so unknown codes are skipped without stray separators: "1,9,4"
						// gives "早餐，晚餐".
						if(usingTimeName.length()>0){
							usingTimeName.append("，");
						}
						usingTimeName.append("早餐");
					}else if("2".equals(codes[i])){
						if(usingTimeName.length()>0){
							usingTimeName.append("，");
						}
						usingTimeName.append("午餐");
					}else if("3".equals(codes[i])){
						if(usingTimeName.length()>0){
							usingTimeName.append("，");
						}
						usingTimeName.append("下午茶");
					}else if("4".equals(codes[i])){
						if(usingTimeName.length()>0){
							usingTimeName.append("，");
						}
						usingTimeName.append("晚餐");
					}else if("5".equals(codes[i])){
						if(usingTimeName.length()>0){
							usingTimeName.append("，");
						}
						usingTimeName.append("夜宵");
					}
				}
			}
		}
		return usingTimeName.toString();
	}
	public static String getEventRules(String eventWay,String eventStartDate,String eventEndDate,String countCycleDays,String partInTimes,String deductPoints,String sendPoints,String isVipBirthdayMonth,String maxPartInPerson) throws ParseException{
		String rules="";
		String partInLimitText="";
		//统计周期，参与次数可同时显示
		if(!"".equals(partInTimes) && !(partInTimes.equals("0"))&& ((countCycleDays.equals("0")) || ("".equals(countCycleDays)))){
			partInLimitText += "同一用户总共可参与"+partInTimes+"次";
		}else if(!"".equals(partInTimes)&& !(partInTimes.equals("0")) && !"".equals(countCycleDays) && !countCycleDays.equals("0")){
			partInLimitText += "同一用户"+countCycleDays+"天内可以参与 "+partInTimes+"次";
		}else{
			partInLimitText += "同一用户不限次数 ";
		}
		String periodLine=" 此活动从"+setFromatDates(eventStartDate)+"起至"+setFromatDates(eventEndDate)+"止 ，"+partInLimitText+"</br>";
		rules += " 1、此活动从"+setFromatDates(eventStartDate)+"起至"+setFromatDates(eventEndDate)+"止 ，"+partInLimitText+"</br>";
		String pointValue="";
		// A points amount counts as zero only when it is exactly "0.00"; "0" or "0.0" is treated
		// as a real amount and produces the points line.
		if(!"0.00".equals(deductPoints)){
			pointValue += "参与此活动需扣减"+deductPoints+"积分";
		}
		if(!"0.00".equals(sendPoints)){
			if(eventWay.equals("40")){
				pointValue += "消费后并分享者可获得"+sendPoints+"积分";
			}else{
				pointValue += "参与此活动赠送"+sendPoints+"积分";
			}
		}
		if(!"0.00".equals(deductPoints) || !"0.00".equals(sendPoints)){
			rules += "2、"+pointValue+" </br>";
		}	
		String vipBirthday="";
		if(isVipBirthdayMonth.equals("1")){
			 vipBirthday += "仅限本月生日的会员可参与";
		}
		// The participant cap (eventWay 22) and the birthday item (20, 21, 30, 41) never apply
		// together, so only one third-position line can appear. It is numbered 2 when there is no
		// points line and 3 otherwise.
		if(eventWay.equals("22") && !"".equals(maxPartInPerson)&&!maxPartInPerson.equals("0")){
			if("0.00".equals(deductPoints)&&"0.00".equals(sendPoints)){
				rules += "2、仅限"+maxPartInPerson+"人参与报名，";
			}else{
				rules += "3、仅限"+maxPartInPerson+"人参与报名，";
			}
		}
		if((eventWay.equals("20") || eventWay.equals("21") ||
				eventWay.equals("30") ||eventWay.equals("41")) && isVipBirthdayMonth.equals("1")){
			if("0.00".equals(deductPoints)&&"0.00".equals(sendPoints)){
				rules += "2、"+vipBirthday;
			}else{
				rules += "3、"+vipBirthday;
			}
		}
		// Way 40 discards the numbered rules: it returns the unnumbered period line plus any
		// birthday restriction and a closing slogan, so its points text never appears.
		if(eventWay.equals("40")){
			return periodLine+vipBirthday+"，优惠多多领完为止，赶快领取吧！";
		}else{
			return rules;
		}
	}
	public static String setFromatDates(String date) throws ParseException {
		// Unlike formatDate, the output keeps zero-padded month and day, for example yyyy-MM-dd.
		// Anything other than eight characters, including null, is passed through unchanged.
		if(StringUtils.isNotBlank(date) && date.length() == 8){
			SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
			Date tmpDate = df1.parse(date);
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			return df2.format(tmpDate);
		}else{
			return date;
		}
	}
}
