/*
 * Reads the current user's shop, settlement-unit and supplier id lists from the user holder's
 * property map. All three lookups run the same checks in the same order. A null holder, a null
 * user, or a user whose type tag prints as "1" each yield null before the map is read, and a
 * missing key also yields null. Callers get null both for a group account and for a user with no
 * stored list, so they must treat null as "no list to filter by" rather than as an empty list.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * 用户shopID数据权限
 *
 */
public class ShopDataRightUtil {
	/**
	 * Shared by all three lookups, and used only at debug level.
	 */
	private static Logger logger = LoggerFactory.getLogger(ShopDataRightUtil.class);
	//用户shop数据权限key
	private static final String SHOP_DATA_RIGHT_KEY="shop-data-right";
	//用户supplier数据权限key
	private static final String SUPPLIER_DATA_RIGHT_KEY="supplier-data-right";
	//用户 settleID 数据权限key
	private static final String SETTLE_DATA_RIGHT_KEY = "settle-data-right";
	//集团账号权限
	private static final String GROUP_ACCOUNT_TYPE="1";

	
	/**
	 * @Title: getShopDataRight
	 * @Description: 获取店铺权限
	 * @param userHolder 用户信息
	 * @return List<Integer>
	 */
	@SuppressWarnings("unchecked")
	public static List<Integer> getShopDataRight(UserHolder userHolder){
		if(null==userHolder){
			logger.debug("user holder is null , cannot find current user shop-data-right-ids !!!");
			return null;
		}
		User user = userHolder.getUser();
		if(null==user){
			logger.debug("user is null , cannot find current user shop-data-right-ids !!!");
			return null;
		}
		// The tag is compared as text, and this check runs before the property map is touched, so
		// a group account never reaches the key lookup.
		String type=user.getTypeTag().toString();
		//集团账号 ,不需要shop 权限
		if(GROUP_ACCOUNT_TYPE.equals(type)){
			logger.debug("user is group account , shop-data-right-ids is current group shop list");
			return null;
		}
		Map<String , Object> prop=userHolder.getProperties();
		if(prop.containsKey(SHOP_DATA_RIGHT_KEY)){
			// The cast is unchecked: whatever object is stored under the key is returned as is,
			// and a list holding non-Integer elements only fails later, when an element is read as
			// Integer.
			return (List<Integer>) prop.get(SHOP_DATA_RIGHT_KEY);
		}else{
			logger.debug("current user shop-data-right-ids is null");
		}
		return null;
	}
	
	/**
	 * @Title: getSettleDataRight
	 * @Description: 获取结算单元权限
	 * @param userHolder 用户信息
	 * @return List<Integer>
	 */
	@SuppressWarnings("unchecked")
	public static List<Integer> getSettleDataRight(UserHolder userHolder) {
		if (null == userHolder) {
			return null;
		}
		User user = userHolder.getUser();
		if (null == user) {
			logger.debug("user is null , cannot find current user settle-data-right-ids !!!");
			return null;
		}
		String type = user.getTypeTag().toString();
		// 集团账号 ,不需要settle 权限
		if (GROUP_ACCOUNT_TYPE.equals(type)) {
			logger.debug("user is group account , settle-data-right-ids is current group shop list");
			return null;
		}
		Map<String, Object> prop = userHolder.getProperties();
		if (prop.containsKey(SETTLE_DATA_RIGHT_KEY)) {
			// Unlike the other two lookups, a missing key here returns null without logging.
			return (List<Integer>) prop.get(SETTLE_DATA_RIGHT_KEY);
		} 
		return null;
	}
	
	/**
	 * @Title: getSupplierDataRight
	 * @Description: 获取供应商权限
	 * @param userHolder 用户信息
	 * @return List<Integer>
	 */
	@SuppressWarnings("unchecked")
	public static List<Integer> getSupplierDataRight(UserHolder userHolder) {
		if (null == userHolder) {
			logger.debug("user holder is null , cannot find current user shop-data-right-ids !!!");
			return null;
		}
		User user = userHolder.getUser();
		if (null == user) {
			logger.debug("user is null , cannot find current user shop-data-right-ids !!!");
			return null;
		}
		String type = user.getTypeTag().toString();
		// 集团账号 ,不需要supplier 权限
		if (GROUP_ACCOUNT_TYPE.equals(type)) {
			logger.debug("user is group account , shop-data-right-ids is current group shop list");
			return null;
		}
		Map<String, Object> prop = userHolder.getProperties();
		if (prop.containsKey(SUPPLIER_DATA_RIGHT_KEY)) {
			return (List<Integer>) prop.get(SUPPLIER_DATA_RIGHT_KEY);
		} else {
			logger.debug("current user shop-data-right-ids is null");
		}
		return null;
	}
	
}
