/*
 * Turns shop status codes into display names and computes the next shop id that contains no digit
 * 4.
 */
package com.welvemex.hualala.util;

import org.apache.commons.lang.StringUtils;

/**
 * 门店数据工具类
 */
public class ShopDataUtil {
	/*store status; 0即将开通；1正常；2装修；3菜单更换;4信息更新；5放假休息；6审核中；8信息完善中；9已关闭*/
	
	public static String getShopStatusName(String statusCode){
		String statusName = "";
		
		if(StringUtils.isBlank(statusCode)){
			return "";
		}
		
		// A non-numeric code throws NumberFormatException; a number with no case below, such as 7,
		// leaves the name empty.
		int status = Integer.parseInt(statusCode);
		
		switch(status){
		case 0:
			statusName = "即将开通";
			break;
		case 1:
			statusName = "正常";
			break;
		case 2:
			statusName = "店内装修(暂停服务)";
			break;
		case 3:
			statusName = "菜单更换(暂停服务)";
			break;
		case 4:
			statusName = "信息更新(暂停服务)";
			break;
		case 5:
			statusName = "放假休息(暂停服务)";
			break;
		case 6:
			statusName = "审核中";
			break;
		case 8:
			statusName = "信息完善中(新建店铺不开放)";
			break;
		case 9:
			statusName = "已关闭";
			break;
		}
		
		return statusName;
	}
	/**
	 * 
	 * @Description:返回下一个不含数字4的shopID，shopID不大于0时返回1
	 * @param shopID 
	 * @return
	 */
	public static int nextShopID(int shopID )
	{
		if(shopID <= 0){
			return 1;
		}

		StringBuffer strShopID = new StringBuffer(shopID + "");
		int index4 = strShopID.indexOf("4");

		// The first 4 becomes 5 and every later digit becomes 0, which gives the smallest 4-free
		// value above the input: 1342 gives 1350, and 4412 gives 5000.
		if(index4 >= 0){
			strShopID.setCharAt(index4, '5');
			for(int i=index4+1;i<strShopID.length();i++){
				strShopID.setCharAt(i, '0');
			}
			return Integer.parseInt(strShopID.toString());
		}

		// 把不含4的数字按九进制换算，加一后再换算回去
		int nextDec = 0;
		int currDec = 0;
		int curchr;

		// Digits 5 to 9 shift down to 4 to 8, so a 4-free decimal reads as a base-9 number: 39
		// becomes 3*9+8 = 35.
		for(int i=0;i<strShopID.length();i++){
			curchr = (strShopID.charAt(i) - '0');
			if(curchr > 4){
				curchr--;
			}
			currDec = currDec*9 + curchr;
		}

		nextDec = currDec+1;
		StringBuffer strNextShopID = new StringBuffer();
		int remain = nextDec;
		int mod;
		// Converting back shifts digits 4 and up by one: 35+1 = 36 gives base-9 digits 4,0,
		// written as "50", so 39 jumps past every value from 40 to 49.
		while(remain > 0){
			mod = remain % 9;
			if(mod >=4){
				mod++;
			}
			strNextShopID.insert(0, (char)('0'+mod));
			remain /= 9;
		}

		return Integer.parseInt(strNextShopID.toString());
	}
}
