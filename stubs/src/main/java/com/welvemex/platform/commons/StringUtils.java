/*
 * Stand-in for the platform framework's StringUtils (com.welvemex.platform.commons), which no
 * registry serves.
 */
package com.welvemex.platform.commons;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
