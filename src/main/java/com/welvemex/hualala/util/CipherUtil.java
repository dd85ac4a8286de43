package com.welvemex.hualala.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 加密工具类
 */
public class CipherUtil {

	/**
	 * MD5 of the text's UTF-8 bytes as 32 lowercase hex digits.
	 */
	public static String getMD5Str(String str) {
		return DigestUtils.md5Hex(str);
	}
}
