/*
 * Checks that MsgReplyDataTrans.doTransformer turns a POS reply JSON into a Dataset. The top-level
 * scalar fields become properties, and each foodLst entry becomes a record whose values are all
 * strings, so number 1 and payPrice 28.0 read back as "1" and "28.0".
 */
package com.welvemex.hualala.util.pos;

import static org.junit.Assert.assertEquals;

import com.welvemex.platform.data.Dataset;

import org.junit.Test;

public class MsgReplyDataTransTest {

	@Test
	public void replyWithFoodLstBecomesDataset() {
		// fastjson skips the empty member of ",,", as in the class's own main.
		Dataset ds = new MsgReplyDataTrans().doTransformer("{\"resultCode\":\"000\",\"resultMsg\":\"OK\","
				+ "\"clientComputerName\":\"pos-client.example\",,\"shopOrderKey\":\"0011025\",\"isCanCheckout\":\"1\","
				+ "\"foodLst\":[{\"isSetFood\":\"0\",\"foodCategoryName\":\"精品凉菜\",\"unitCode\":\"1005\","
				+ "\"foodName\":\"阿公下酒菜\",\"number\":1,\"payPrice\":28.0,\"setFoodDetailJson\":\"\"}]}");
		// Here shopOrderKey precedes clientComputerName, the reverse of the JSON, so the expected
		// string follows the dataset's own property order; foodLst is not a property.
		assertEquals("{resultCode=000, resultMsg=OK, shopOrderKey=0011025, clientComputerName=pos-client.example, "
				+ "isCanCheckout=1}", ds.getProperty().toString());
		assertEquals(1, ds.getRecordSize());
		assertEquals("{\"isSetFood\":\"0\",\"foodCategoryName\":\"精品凉菜\",\"unitCode\":\"1005\","
				+ "\"foodName\":\"阿公下酒菜\",\"number\":\"1\",\"payPrice\":\"28.0\",\"setFoodDetailJson\":\"\"}",
				ds.getRecord(0).toString());
	}

	@Test
	public void mainRunsOnItsOwnReply() {
		// Passes as long as main completes without throwing.
		MsgReplyDataTrans.main(new String[0]);
	}
}
