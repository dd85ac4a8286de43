package com.welvemex.hualala.util.pos;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64EcodeTest {

	/** UTF-8 text to chunked Base64, lines of 76 characters ended by CRLF. */
	@Test
	public void encodes() {
		assertEquals("5rWL6K+V\r\n", Base64Ecode.Base64("测试"));
		String out = Base64Ecode.Base64(new String(new char[60]).replace('\0', 'a'));
		assertEquals(76, out.indexOf("\r\n"));
		assertEquals(out.length() - 2, out.lastIndexOf("\r\n"));
		assertEquals("", Base64Ecode.Base64(""));
		assertEquals("", Base64Ecode.Base64(null));
	}
}
