/*
 * Declares creation of a GroupCrmParams from override JSON and two type names.
 */
package com.welvemex.hualala.util.crm;

public interface GroupCrmParamFactory {
	GroupCrmParams newGroupCrmParam( String jsonStr, String parentType, String strType);
}
