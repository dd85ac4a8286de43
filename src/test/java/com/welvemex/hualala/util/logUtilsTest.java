/*
 * Checks logUtils.doLog, which sends one employee-action record to the log_addLogEmpAction
 * service, read back through InterfaceCallBackFunctionTest.last. It also checks getactionRole,
 * which turns comma-separated role codes into Chinese labels. The record's subject joins the
 * caller class name, the service name and a success or failure word. Its description is the input
 * dataset's JSON followed by the response. The employee and account fields appear only when the
 * holder has a User.
 */
package com.welvemex.hualala.util;

import static com.welvemex.hualala.util.InterfaceCallBackFunctionTest.last;
import static org.junit.Assert.*;

import java.math.BigInteger;

import org.junit.Test;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.model.UserHolder;
import com.welvemex.platform.session.User;

public class logUtilsTest {

	@Test
	public void logsUserActionWithRoles() {
		Dataset ds = Dataset.Builder.create().put("actionRole", "manager,finance").put("groupID", "1155")
				.put("actionModule", "order");
		ResponseModel res = ResponseModel.Builder.success();
		UserHolder holder = new UserHolder(new User("9", "abc", "张三", "z", 1, BigInteger.ZERO), "dianpu", "10.0.0.1");
		logUtils.doLog("svc", ds, logUtilsTest.class, res, holder);
		// Sex ZERO yields 男士 here and ONE yields 女士 later. A login name without a dash gets -admin
		// appended in actionAccount, while g-abc is kept as it is. With no actionTypes given,
		// actionType is 12.
		assertEquals("{\"empInfo\":\"abc-张三-男士\",\"empID\":\"9\",\"clientIP\":\"10.0.0.1\",\"actionAccount\":\"abc-admin\","
				+ "\"actionType\":\"12\",\"IPAreaInfo\":\"\",\"actionSubject\":\"com.welvemex.hualala.util.logUtilsTest->svc:成功\","
				+ "\"actionDescription\":" + Record.toJson(ds.toJson() + res) + ",\"actionRole\":\"店长，财务\","
				+ "\"actionModule\":\"order\",\"groupID\":\"1155\"}", last("log_addLogEmpAction").toString());
	}

	@Test
	public void logWithoutUserOrClassAndRoleLabels() {
		ResponseModel res = ResponseModel.Builder.error("E1", "bad");
		// A null class leaves the subject without a class prefix, and actionTypes 20 replaces the
		// default type.
		logUtils.doLog("svc", Dataset.Builder.create().put("actionTypes", "20"), null, res, new UserHolder(null, "dianpu", "ip"));
		Record log = last("log_addLogEmpAction");
		assertEquals("svc:失败", log.getString("actionSubject"));
		assertEquals("20", log.getString("actionType"));
		assertFalse(log.contains("empInfo") || log.contains("actionAccount") || log.contains("actionRole"));
		UserHolder holder = new UserHolder(new User("9", "g-abc", "李四", "l", null, BigInteger.ONE), "dianpu", "ip");
		logUtils.doLog("svc", Dataset.Builder.create(), null, res, holder);
		assertEquals("g-abc-李四-女士", last("log_addLogEmpAction").getString("empInfo"));
		assertEquals("g-abc", last("log_addLogEmpAction").getString("actionAccount"));

		assertEquals("超级管理员", logUtils.getactionRole("admin"));
		assertEquals("店长，集团经理，超级管理员", logUtils.getactionRole("manager,general,admin"));
		// Unknown codes such as cook are skipped, and the labels are joined in input order by a
		// full-width comma.
		assertEquals("财务，区域经理", logUtils.getactionRole("finance,area-manager,cook"));
		assertEquals("", logUtils.getactionRole("cook"));
	}
}
