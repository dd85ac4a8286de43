/*
 * Checks how UserServiceTransferUtil carries a user dataset's properties into a request and into a
 * response. acceptParam merges the user properties into the request's own dataset object,
 * overwriting keys it already holds, and returns the same request. transportParam replaces the
 * response's dataset, so the earlier properties are gone, and copies the records across while the
 * source keeps its own records.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

import org.junit.Test;

public class UserServiceTransferUtilTest {

	/**
	 * Point is put as an Integer, so the later check shows it read back from the response as the
	 * string 12.
	 */
	static Dataset userDs() {
		return new Dataset().put("userID", "77").put("mobile", "13800000000").put("point", 12);
	}

	@Test
	public void propertiesMoveIntoRequestAndResponse() {
		Dataset reqDs = new Dataset().put("groupID", "5").put("mobile", "old");
		RequestModel req = BaseModelFactory.buildRequestModel("crm_queryUser", reqDs);
		assertSame(req, UserServiceTransferUtil.acceptParam(userDs(), req));
		assertSame(reqDs, req.getDataset());
		// The key order shows mobile overwritten in its old slot after groupID, with userID and
		// point appended after it.
		assertEquals("{groupID=5, mobile=13800000000, userID=77, point=12}", reqDs.getProperty().toString());

		ResponseModel res = ResponseModel.Builder.success();
		res.setDataset(new Dataset().put("stale", "1"));
		Dataset cards = userDs().add(DatasetFactory.buildRecord().put("cardNO", "C1")).add(DatasetFactory.buildRecord().put("cardNO", "C2"));
		assertSame(res, UserServiceTransferUtil.transportParam(cards, res));
		assertEquals(3, res.getDataset().getProperty().size());
		assertEquals("C2", res.getDataset().getRecord(1).getString("cardNO"));
		assertEquals(2, res.getDataset().getRecordSize());
		assertEquals(2, cards.getRecordSize());
		assertEquals("12", res.getDataset().getPropertiesObject().get("point"));

		// A request without a dataset gets an empty one.
		req = BaseModelFactory.buildRequestModel("crm_queryUser");
		UserServiceTransferUtil.acceptParam(userDs(), req);
		assertTrue(req.getDataset().isEmpty());
	}
}
