/*
 * Exercises AssertIsNull's four checks, each true only when the required parts are present: named
 * fields in a request's dataset, the request's user holder, a varargs list of strings, and a
 * response's dataset. One test builds a full request and response that pass; the other removes one
 * part at a time and expects false, never an exception.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

import java.math.BigInteger;

import org.junit.Test;

public class AssertIsNullTest {

	/**
	 * Wraps a dataset in a request with a fixed service name; a null dataset is allowed and used
	 * for the no-dataset case.
	 */
	static RequestModel req(Dataset ds) {
		return new RequestModel("order_submit", ds);
	}

	@Test
	public void orderRequestFromLoggedInUserPasses() {
		RequestModel req = req(DatasetFactory.buildDatasetByRecord(new String[] {"shopID", "tableName", "remark"},
				new Object[] {"1088", "A12", " "}));
		req.setUserHolder(new UserHolder(new User("7", "13800000000", "张三", "小张", 1, BigInteger.ONE), "wx", "127.0.0.1"));
		assertTrue(AssertIsNull.assertDatasetIsNull(req, new String[] {"shopID", "tableName"}));
		assertTrue(AssertIsNull.assertUserHolderIsNull(req));
		// A blank " " counts as present here, whereas the blank remark in the failing test makes
		// assertDatasetIsNull return false, so the two checks treat blanks differently.
		assertTrue(AssertIsNull.assertReqDataIsNull("1088", "A12", " "));
		ResponseModel res = ResponseModel.Builder.success();
		res.setDataset(req.getDataset());
		assertTrue(AssertIsNull.assertResponseDataIsNull(res));
	}

	@Test
	public void emptyOrMissingPartsFail() {
		RequestModel req = req(DatasetFactory.buildDatasetByRecord(new String[] {"shopID", "remark"},
				new Object[] {"1088", " "}));
		// A blank or missing field, no record, no dataset and no request all fail.
		assertFalse(AssertIsNull.assertDatasetIsNull(req, new String[] {"shopID", "remark"}));
		// A field absent from the record fails just as a blank one does.
		assertFalse(AssertIsNull.assertDatasetIsNull(req, new String[] {"tableName"}));
		// An empty Dataset with no fields requested still fails, because it has no record.
		assertFalse(AssertIsNull.assertDatasetIsNull(req(new Dataset()), new String[0]));
		assertFalse(AssertIsNull.assertDatasetIsNull(req(null), new String[0]));
		// A null request returns false rather than throwing.
		assertFalse(AssertIsNull.assertDatasetIsNull(null, new String[0]));

		assertFalse(AssertIsNull.assertUserHolderIsNull(req));
		// A holder without a user fails the same way as no holder.
		req.setUserHolder(new UserHolder(null, "wx", "127.0.0.1"));
		assertFalse(AssertIsNull.assertUserHolderIsNull(req));

		// No arguments fails, so empty varargs do not count as all present.
		assertFalse(AssertIsNull.assertReqDataIsNull());
		assertFalse(AssertIsNull.assertReqDataIsNull("1088", ""));
		assertFalse(AssertIsNull.assertReqDataIsNull("1088", null));

		ResponseModel res = ResponseModel.Builder.error("SYS00404", "no service");
		// An error response fails, and giving it a dataset holding only resultCode "000" does not
		// make it pass.
		assertFalse(AssertIsNull.assertResponseDataIsNull(res));
		res.setDataset(new Dataset().put("resultCode", "000"));
		assertFalse(AssertIsNull.assertResponseDataIsNull(res));
		// A null response returns false rather than throwing.
		assertFalse(AssertIsNull.assertResponseDataIsNull(null));
	}
}
