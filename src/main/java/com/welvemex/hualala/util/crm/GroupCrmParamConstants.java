/*
 * String constants naming the accepted first-level types (reg, save, pay), second-level types
 * (parent, grandParent), and JSON keys for gift and rate settings.
 */
package com.welvemex.hualala.util.crm;

public class GroupCrmParamConstants {
	public static final String TYPE_REG = "reg";
	public static final String TYPE_SAVE = "save";
	public static final String TYPE_PAY = "pay";
	/**
	 * The factory accepts only these two second-level values, whatever the first-level type.
	 */
	public static final String TYPE_PARENT = "parent";
	public static final String TYPE_GRANDPARENT = "grandParent";
	public static final String KEY_GIFTID = "giftID"; 
	
	public static final String KEY_FIFTCOUNT = "giftCount";
	
	public static final String KEY_GIFTNAME = "giftName";
	
	public static final String KEY_EFFECTIMEHOURS = "effectTimeHours";
	
	public static final String KEY_VALIDUNTILDAYS = "validUntilDays";
	
	public static final String KEY_GIFTVALUE = "giftValue";
	
	public static final String KEY_GIVEMONEYRATE = "giveMoneyRate";
	
	public static final String KEY_POINTRATE = "pointRate";
	
}
