/*
 * Reads and edits a shop's service features, held as one comma-separated string of feature codes.
 * The isSupport* checks look for a code as a substring, and isSupport maps an order subtype onto
 * one of them. addFeature and removeFeature rebuild the string, leaving a trailing delimiter.
 * getShopServiceFeature turns codes into display labels; the other helpers decide table-order
 * fetching, order type and combination orders from their arguments.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.util.orderparam.OrderParamConstants;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceFeaturesUtil {
	private static Logger logger = LoggerFactory.getLogger(ServiceFeaturesUtil.class);
	/** 普通预定下单  */
	public static final String FEATURE_COMMON_RESERVE = "commonreserve_order";
	/** justeat下单  */
	public static final String FEATURE_JUSTEAT = "justeat_order";
	/** 外卖下单  */
	public static final String FEATURE_TAKEAWAY = "takeaway_order";
	/** 自提下单  */
	public static final String FEATURE_TAKEOUT = "takeout_order";
	/** 店内下单  */
	public static final String FEATURE_SPOT = "spot_order";
	/** 店内结账  */
	public static final String FEATURE_SPOT_PAY = "spot_pay";
	/** crm  */
	public static final String FEATURE_CRM = "crm";
	/** bi  */
	public static final String FEATURE_BI = "bi";
	/** 服务功能分隔符  */
	public static final String FEATURE_DELIMITER = ",";
	
	/**
	 * 是否支持预定下单
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportReserveOrder(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		// Reserve support is granted by common reserve, justeat or in-shop ordering.
		return serviceFeatures.contains(FEATURE_COMMON_RESERVE) || serviceFeatures.contains(FEATURE_JUSTEAT) || serviceFeatures.contains(FEATURE_SPOT);
	}
	
	/**
	 * 检查是否支持自提或者外卖
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportTakeOrder(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		// Either takeaway or takeout alone is enough.
		return serviceFeatures.contains(FEATURE_TAKEAWAY) || serviceFeatures.contains(FEATURE_TAKEOUT);
	}
	
	/**
	 * 检查是否支持 普通预定 下单
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportCommonReserveOrder(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_COMMON_RESERVE);
	}
	
	/**
	 * 检查是否支持justeat 下单
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportJusteat(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_JUSTEAT);
	}
	
	/**
	 * 检查是否支持店内自助下单
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportOrderAtShop(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_SPOT);
	}
	
	public static Boolean isSupportBI(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_BI);
	}
	
	/**
	 * 检查是否支持店内自助结账
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportPayAtShop(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		// "spot_pay" does not contain "spot_order", so pay-at-shop and order-at-shop are tested
		// independently.
		return serviceFeatures.contains(FEATURE_SPOT_PAY);
	}

	/**
	 * 检查是否支持自助会员
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportCrm(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_CRM);
	}

	public static Boolean isNeedFetchTableOrder(String tableName, String operationMode, String payBeforeCommit, Boolean supportOrderAtShop, String supportCommitToSoftware) {
		if(StringUtils.isEmpty(tableName)) return false;
		if("1".equals(operationMode)) return false;
		if(supportOrderAtShop!=null && supportOrderAtShop) {
			// True only with a table name, operationMode other than "1", in-shop ordering on, and
			// supportCommitToSoftware present and not "0".
			if(supportCommitToSoftware!=null && !"0".equals(supportCommitToSoftware)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断是否支持 外卖
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportTakeaway(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_TAKEAWAY);
	}
	/**
	 * 判断是否支持 自提
	 * @param serviceFeatures
	 * @return
	 */
	public static Boolean isSupportTakeout(String serviceFeatures){
		if(StringUtils.isEmpty(serviceFeatures)) return false;
		return serviceFeatures.contains(FEATURE_TAKEOUT);
	}
	
	/**
	 * 根据订单类型判断是商铺是否支持
	 * @param serviceFeature
	 * @param subtype
	 * @return
	 */
	public static boolean isSupport(String serviceFeature,String subtype){
		// Null or empty arguments, or a subtype matching no constant, give false; the three table
		// subtypes all use the in-shop ordering check.
		if(serviceFeature==null || subtype == null || serviceFeature.length()==0 || subtype.length() == 0)return false;
		// 如果是普通预定
		if(OrderParamConstants.SUBTYPE_COMMON_RESERVE.equals(subtype)){
			return isSupportCommonReserveOrder(serviceFeature);
		}
		// justeat 
		else if(OrderParamConstants.SUBTYPE_JUST_EAT.equals(subtype)){
			return isSupportJusteat(serviceFeature);
		}
		// 外卖
		else if(OrderParamConstants.SUBTYPE_TAKEAWAY.equals(subtype)){
			return isSupportTakeaway(serviceFeature);
		}
		// 自提
		else if(OrderParamConstants.SUBTYPE_TAKEOUT.equals(subtype)){
			return isSupportTakeout(serviceFeature);
		}
		// 台位
		else if(OrderParamConstants.SUBTYPE_SPOT.equals(subtype)){
			return isSupportOrderAtShop(serviceFeature);
		}
		// 台位预定
		else if(OrderParamConstants.SUBTYPE_SPOT_ORDER.equals(subtype)){
			return isSupportOrderAtShop(serviceFeature);
		}
		// 台位点菜
		else if(OrderParamConstants.SUBTYPE_SPOT_PAY.equals(subtype)){
			return isSupportOrderAtShop(serviceFeature);
		}else{
			return false;
		}
	}
	
	/**
	 * 获取商铺订单类别，若用户或后台返回订单子类型，则应由此方法返回订单类别
	 * @param subType
	 * @return
	 */
	public static String getOrderType(String subType){
		// The order type is the subtype's first character moved back by one code point, e.g. a
		// subtype starting with '3' gives "2"; a null or empty subtype throws.
		char firstDigit = subType.charAt(0);
		return String.valueOf((char)(firstDigit - 1));
	}
	
	
	/**
	 * 根据传递的serviceFeature清除features中的该feature
	 * @param features
	 * @param feature
	 * @return
	 */
	public static String removeFeature(String features, String feature){
		
		if(!isSupportFeature(features, feature)) return features;
		
		String [] featureArr = features.split(FEATURE_DELIMITER);
		
		StringBuffer ret = new StringBuffer();
		// Tokens are trimmed and compared exactly, and each kept token is followed by the
		// delimiter, e.g. "a, b,c" without "b" gives "a,c,".
		for(int i=0;i < featureArr.length;i++){
			String trimmedFeature = featureArr[i].trim();
			if(!trimmedFeature.equals(feature)){
				ret.append(trimmedFeature);
				ret.append(FEATURE_DELIMITER);
			}
		}
		
		return ret.toString();
		
	}
	
	/**
	 * 检查服务功能是否包含feature
	 * @param features
	 * @param feature
	 * @return
	 */
	public static boolean isSupportFeature(String features, String feature){
		if(StringUtils.isEmpty(features)) return false;
		// A substring test, so a code inside a longer token also counts as present.
		return features.contains(feature);
	}	
	
	/**
	 * 向serviceFeature中加入制定的feature
	 * @param features
	 * @param feature
	 * @return
	 */
	public static String addFeature(String features, String feature){
		// features must not be null because it is trimmed; "a,b" plus "c" gives "a,b,c,", and
		// "a,b," plus "c" gives the same.
		if(isSupportFeature(features, feature)) return features;
		String trimmedFeatures = features.trim();
		if(!trimmedFeatures.endsWith(FEATURE_DELIMITER)){
			trimmedFeatures = trimmedFeatures + FEATURE_DELIMITER;
		}
		return trimmedFeatures + feature + FEATURE_DELIMITER;
	}
	
	/**
	 * 向serviceFeature中加入普通预定服务
	 * @param features
	 * @return
	 */
	public static String addSupportCommonReserve(String features){
		// Each add and remove wrapper passes its fixed code, so its result follows addFeature or
		// removeFeature.
		return addFeature(features, FEATURE_COMMON_RESERVE);
	}
	
	/**
	 * 向serviceFeature中去掉普通预定服务
	 * @param features
	 * @return
	 */
	public static String removeSupportCommonReserve(String features){
		return removeFeature(features, FEATURE_COMMON_RESERVE);
	}
	
	/**
	 * 向serviceFeature中加入justeat服务功能
	 * @param features
	 * @return
	 */
	public static String addSupportJusteat(String features){
		return addFeature(features,FEATURE_JUSTEAT);
	}
	
	/**
	 * 向serviceFeature中删除justeat服务功能
	 * @param features
	 * @return
	 */
	public static String removeSupportJusteat(String features){
		return removeFeature(features,FEATURE_JUSTEAT);
	}
	
	/**
	 * 向serviceFeature中加入店内自助功能
	 * @param features
	 * @return
	 */
	public static String addSupportSpot(String features){
		return addFeature(features,FEATURE_SPOT);
	}
	
	/**
	 * 向serviceFeature中删除店内自助功能
	 * @param features
	 * @return
	 */
	public static String removeSupportSpot(String features){
		return removeFeature(features,FEATURE_SPOT);
	}
	
	/**
	 * 向serviceFeature中加入外卖功能
	 * @param features
	 * @return
	 */
	public static String addSupportTakeaway(String features){
		return addFeature(features,FEATURE_TAKEAWAY);
	}
	
	/**
	 * 向serviceFeature中删除外卖功能
	 * @param features
	 * @return
	 */
	public static String removeSupportTakeaway(String features){
		return removeFeature(features,FEATURE_TAKEAWAY);
	}
	
	/**
	 * 向serviceFeature中加入自提功能
	 * @param features
	 * @return
	 */
	public static String addSupportTakeaout(String features){
		return addFeature(features,FEATURE_TAKEOUT);
	}
	
	/**
	 * 向serviceFeature中删除自提功能
	 * @param features
	 * @return
	 */
	public static String removeSupportTakeaout(String features){
		return removeFeature(features,FEATURE_TAKEOUT);
	}

	/**
	 * 获取serviceFeaure的对应中文
	 * @param serviceFeature
	 */
	public static String getShopServiceFeature(String serviceFeature) {
		
		logger.debug("--------->>>> serviceFeature : " + serviceFeature);
		
		if(serviceFeature == null || serviceFeature.trim().isEmpty()) return "";
				
		// Codes are matched exactly without trimming, so unknown or padded codes are skipped; e.g.
		// "takeaway_order,bi" gives "外卖,老板通" once the final delimiter is cut.
		String [] featureCodes = serviceFeature.split(FEATURE_DELIMITER);
		
		StringBuffer sb = new StringBuffer();
		
		for (String s : featureCodes) {
			if(s.equals(FEATURE_COMMON_RESERVE)) {
				sb.append("预订");
			}
			else if(s.equals(FEATURE_JUSTEAT)) {
				sb.append("闪吃");
			}
			else if(s.equals(FEATURE_TAKEAWAY)) {
				sb.append("外卖");
			}
			else if(s.equals(FEATURE_TAKEOUT)) {
				sb.append("自提");
			}
			else if(s.equals(FEATURE_SPOT)) {
				sb.append("店内自助点菜");
			}
			else if(s.equals(FEATURE_SPOT_PAY)) {
				sb.append("店内自助结账");
			}
			else if(s.equals(FEATURE_CRM)) {
				sb.append("自助会员");
			}
			else if(s.equals(FEATURE_BI)) {
				sb.append("老板通");
			} else {
				continue;
			}
			sb.append(FEATURE_DELIMITER);
		}
		
		// With no recognised code nothing was appended, so "" is returned rather than cutting a
		// character.
		if(sb.length() == 0) return "";
		
		return sb.substring(0, sb.length() - 1);
	}
	
	public static Boolean isSupportCombinationOrder(String orderParams) {
		if(StringUtils.isEmpty(orderParams)) return false;
		// Only a value equal to "1" after trimming counts as enabled.
		if("1".equals(orderParams.trim())) return true;
		return false;
	}
}
