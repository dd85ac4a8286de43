/*
 * Checks NetworkSpiderUtil against the local web hosts that WebHostStandIn starts once per class.
 * getMobileAttributive posts a mobile number and reads the place text from the reply, and the last
 * test calls connect, processResponse and release in that order by hand.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.BeforeClass;
import org.junit.Test;

import com.welvemex.standin.WebHostStandIn;

public class NetworkSpiderUtilTest {

	@BeforeClass
	public static void startWebHosts() throws Exception {
		WebHostStandIn.start();
	}

	@Test
	public void getMobileAttributiveReadsThePlaceCell() {
		// The place is returned as province and city separated by one space.
		assertEquals("广东 广州", NetworkSpiderUtil.getMobileAttributive("13800138000"));
	}

	@Test
	public void unknownNumbersAndFailedRequestsGiveNull() {
		assertNull(NetworkSpiderUtil.getMobileAttributive("13700001111")); // unknown prefix
		assertNull(NetworkSpiderUtil.getMobileAttributive("abc"));
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("mobile", "13800138000");
		form.put("action", "other");
		// An unknown action makes the host answer 400, for which processResponse gives null;
		// release comes last, after the response has been read.
		PostMethod method = NetworkSpiderUtil.connect("www.ip138.com", 8080, "http", "/search.asp", form);
		assertEquals(400, method.getStatusCode());
		assertNull(NetworkSpiderUtil.processResponse(method));
		NetworkSpiderUtil.release(method);
	}
}
