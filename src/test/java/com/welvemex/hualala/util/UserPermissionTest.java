/*
 * Checks UserPermission.setUserPermission, which fills a map with shopIDs according to the
 * holder's channel, the user's type tag and the role. It also checks the ShopDataRightUtil getters
 * that read the data-right lists from the holder. holder builds a user with the given tag,
 * roleType and groupID and gives the holder shop rights [1, 2], no settle rights and supplier
 * rights [7].
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

public class UserPermissionTest {

	private static UserHolder holder(String channel, BigInteger typeTag, String roleType, String groupID) {
		User user = new User("9", "abc", "张三", "z", 1, typeTag);
		user.getProperties().put("roleType", roleType);
		user.getProperties().put("groupID", groupID);
		UserHolder holder = new UserHolder(user, channel, "ip");
		holder.getProperties().put("shop-data-right", Arrays.asList(1, 2));
		holder.getProperties().put("settle-data-right", Collections.emptyList());
		holder.getProperties().put("supplier-data-right", Arrays.asList(7));
		return holder;
	}

	private static Map<String, Object> permission(UserHolder holder) {
		Map<String, Object> map = new HashMap<String, Object>();
		UserPermission.setUserPermission(holder, map);
		return map;
	}

	@Test
	public void groupAccountGetsAllShopsOfItsGroup() {
		// A user with tag ONE gets the shop IDs of group 1155, not the holder's own [1, 2].
		assertEquals("{shopIDs=[76001, 76002, 76003]}", permission(holder("dianpu", BigInteger.ONE, "", "1155")).toString());
		// With tag ZERO, "general" in the roles also yields the group's shops.
		assertEquals("{shopIDs=[77001]}", permission(holder("dianpu", BigInteger.ZERO, "manager,general", "2266")).toString());
		// The role "admin" alone leaves the map empty.
		assertEquals("{}", permission(holder("dianpu", BigInteger.ZERO, "admin", "3377")).toString());
	}

	@Test
	public void shopUserGetsOwnRightsAndOtherChannelsNone() {
		// A shop user with role "manager" gets its own shop-data-right list.
		assertEquals("{shopIDs=[1, 2]}", permission(holder("dianpu", BigInteger.ZERO, "manager", "1155")).toString());
		// Any channel other than "dianpu" adds nothing, even for a group account.
		assertEquals("{}", permission(holder("pos", BigInteger.ONE, "admin", "1155")).toString());

		UserHolder shopUser = holder("dianpu", BigInteger.ZERO, "manager", "1155");
		assertEquals(Arrays.asList(7), ShopDataRightUtil.getSupplierDataRight(shopUser));
		assertEquals(Collections.emptyList(), ShopDataRightUtil.getSettleDataRight(shopUser));
		UserHolder group = holder("dianpu", BigInteger.ONE, "", "1155");
		// A group account reads null from all three getters.
		assertNull(ShopDataRightUtil.getShopDataRight(group));
		assertNull(ShopDataRightUtil.getSettleDataRight(group));
		assertNull(ShopDataRightUtil.getSupplierDataRight(group));
		// A holder without a user gives null.
		assertNull(ShopDataRightUtil.getShopDataRight(new UserHolder(null, "dianpu", "ip")));
		shopUser.getProperties().clear();
		// Once the holder's properties are cleared, the shop rights are null instead of an empty
		// list.
		assertNull(ShopDataRightUtil.getShopDataRight(shopUser));
	}
}
