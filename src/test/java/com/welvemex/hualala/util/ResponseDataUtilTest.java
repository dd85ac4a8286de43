/*
 * Checks that produceResponseDs builds a Dataset whose only property is the given key and value
 * and which holds no records.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;

import com.welvemex.platform.data.Dataset;

import org.junit.Test;

public class ResponseDataUtilTest {

	@Test
	public void datasetCarriesTheOneProperty() {
		Dataset ds = ResponseDataUtil.produceResponseDs("orderKey", "OK1001");
		assertEquals("{orderKey=OK1001}", ds.getProperty().toString());
		assertEquals(0, ds.getRecordSize());
	}
}
