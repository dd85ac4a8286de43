/*
 * Exercises IPUtil.ip2City and findCityNameByIP against the local web hosts that WebHostStandIn
 * starts once per class. lookups counts the HTTP requests those hosts received, and cityQueries
 * counts the shop_queryBaseCity calls that the service client's StandInService recorded. Each test
 * compares counts taken before and after its own calls, so the result does not depend on how many
 * lookups ran earlier.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.client.services.StandInService;
import com.welvemex.standin.WebHostStandIn;

public class IPUtilTest {

	@BeforeClass
	public static void startWebHosts() throws Exception {
		WebHostStandIn.start();
	}

	private static int lookups() {
		return WebHostStandIn.received().size();
	}

	private static int cityQueries() {
		return ((StandInService) ServiceClientFactory.getServiceClient().getService("shop_queryBaseCity")).getReceived().size();
	}

	@Test
	public void ip2CityLooksUpOnceThenAnswersFromCache() {
		// The first lookup of an address makes one HTTP request, and the second is answered from
		// the cache with neither another request nor another city-service query.
		int http = lookups();
		assertEquals("1010", IPUtil.ip2City("123.115.6.7")); // 北京市 -> 北京
		assertEquals(http + 1, lookups());
		int city = cityQueries();
		assertEquals("1010", IPUtil.ip2City("123.115.6.7"));
		assertEquals(http + 1, lookups());
		assertEquals(city, cityQueries());
		assertEquals("1023", IPUtil.ip2City("119.130.1.2")); // 深圳: the first active row wins
	}

	@Test
	public void badPrivateOrUnknownAddressesGiveNull() {
		int http = lookups();
		// Malformed addresses and the private ranges 192.168, 10 and 172.16 are rejected before
		// any request, as the unchanged lookup count shows.
		for (String ip : new String[] { null, "", "abc", "1.2.3", "1.2.3.4.5", "192.168.1.2", "10.0.3.4", "172.16.0.1" }) {
			assertNull(ip, IPUtil.ip2City(ip));
		}
		assertEquals(http, lookups());
		assertNull(IPUtil.ip2City("9.9.9.9")); // unknown address: code "1", not cached
		assertNull(IPUtil.ip2City("9.9.9.9"));
		assertNull(IPUtil.ip2City("300.1.1.1"));
		assertNull(IPUtil.findCityNameByIP("8.8.8.8")); // known, but without a city
		assertEquals(http + 4, lookups());
	}

	@Test
	public void cityNameIsCachedWhenTheCityServiceHasNoActiveCity() {
		// When the web host knows the city but the city service has no active match, only the HTTP
		// answer is cached, so two calls give one lookup and two city queries.
		int http = lookups();
		int city = cityQueries();
		assertNull(IPUtil.ip2City("60.180.1.1")); // 杭州 is not in the city service
		assertNull(IPUtil.ip2City("60.180.1.1"));
		assertEquals(http + 1, lookups());
		assertEquals(city + 2, cityQueries());
	}
}
