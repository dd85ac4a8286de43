/*
 * Fills a query parameter map with the shop and settlement ids a shop-channel user may see. Only
 * the "dianpu" channel is handled, and other channels leave the map untouched. Group accounts, and
 * users whose role type contains the admin or general role, get every shop of their group fetched
 * from the shop service. Other users get the lists stored in their session through
 * ShopDataRightUtil.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.constant.ShopAccountConstants;
import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *用户权限判断
 *
 */
public class UserPermission {
	public static Logger logger = LoggerFactory.getLogger(UserPermission.class);
	
	public static void  setUserPermission(UserHolder userHolder ,Map<String, Object> map){
		// 权限设置
        String channel = userHolder.getChannel();
        if ("dianpu".equals(channel)) {
        	User user = userHolder.getUser();
        	String roleType=(String)user.getProperties().get("roleType");
        	// The group branch always returns at its end, so settleIDs is never set for these
        	// users, even when the shop query fails or finds nothing.
        	if (new BigInteger("1").equals(user.getTypeTag()) ||(roleType.indexOf(ShopAccountConstants.ADMIN) != -1|| roleType.indexOf(ShopAccountConstants.GENERAL) != -1)) {
        		//如果是集团账号查询所有下属门店ID 
        		if (user != null && user.getProperty("groupID") != null) {
        			logger.info("8888888888888888888888888888888888888888888888888888888888888888");
        			Record rd = Record.Builder.create().put("groupID",user.getProperty("groupID"));
        			Dataset ds = Dataset.Builder.create().add(rd);
        			ResponseModel response = ServiceClientFactory.getServiceClient().doRequestResponse(BaseModelFactory.buildRequestModel("shop_queryShopIDByGroupID", ds));
        			logger.info("99999999999999999999999999999999999999999999999999999999999999");
        			// A failed or empty result adds no shopIDs key; each shopID string must parse
        			// as an int, or the loop throws.
        			if (response.isSuccess() && response.getDataset() != null && response.getDataset().getRecords() != null) {
						List<Record> records = response.getDataset().getRecords();
						List<Integer> shopIDs = new ArrayList<Integer>();
						if (records.size() > 0) {
							for (int i = 0; i < records.size(); i++) {
								String shopId=records.get(i).getString("shopID");
								shopIDs.add(Integer.parseInt(shopId));
							}
							map.put("shopIDs", shopIDs);
						}
        			}
        		}
        		return ;
        	}
        	List<Integer> shopIDs=ShopDataRightUtil.getShopDataRight(userHolder);
        	List<Integer> settleIDs=ShopDataRightUtil.getSettleDataRight(userHolder);
        	logger.debug("-shopIDs-["+shopIDs+"]");
        	logger.debug("-settleIDs-["+settleIDs+"]");
        	// Null and empty lists are both skipped, so each key is present only when it holds at
        	// least one id.
        	if(shopIDs!=null&&shopIDs.size()>0){
        		map.put("shopIDs", shopIDs);
        	}
        	if(settleIDs!=null&&settleIDs.size()>0){
        		map.put("settleIDs", settleIDs);
        	}
        }
	}
}
