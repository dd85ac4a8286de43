/*
 * Encodes a string's UTF-8 bytes as Base64 using commons-codec, chunked into 76-character lines;
 * null, empty input or an encoding failure gives an empty string.
 */
package com.welvemex.hualala.util.pos;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class Base64Ecode {

	public static String Base64(String in) {
		if (in != null && in.length() > 0) {
			String out = "";
			try {
				out = new String(Base64.encodeBase64(
						in.getBytes("UTF-8"), true), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				out = "";
			}
			return out;
		} else
			return "";
	}
}
