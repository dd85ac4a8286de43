/*
 * Checks the refund slip text that PrintTextUtil.refundMsgBody builds from a Dataset, with every
 * line ending in CRLF. The slip has a boxed title, the shop and order fields, the amounts with
 * thousands separators, separator lines, the current time and a company footer. The Dataset's
 * companyName, companyWeb and cserviceTel replace the footer defaults.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvemex.platform.data.Dataset;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PrintTextUtilTest {

	private static Dataset refund() {
		Dataset ds = Dataset.Builder.create();
		ds.put("shopName", "望京店").put("orderID", "12345678").put("totalAmount", "1234.5").put("confirmAmount", "1000")
				.put("refundAmount", "234.567");
		return ds;
	}

	@Test
	public void refundSlip() {
		// The time is printed to the minute, so the slip must match the minute read either just
		// before or just after the call.
		String before = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
		String text = PrintTextUtil.refundMsgBody(refund());
		String after = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());
		String line = PrintTextUtil.LINE + "\r\n";
		String head = "┏━━━━━━━━━━━━━━┓\r\n┃※※※※退款　对账联※※※※┃\r\n┗━━━━━━━━━━━━━━┛\r\n"
				+ "店名:望京店\r\n#订单号:【12345678】\r\n网上支付金额:1,234.5\r\n实际消费金额:1,000.0\r\n退款金额:234.57\r\n"
				+ line + "温馨提示:\r\n退款金额已返还到您的账户中\r\n" + line + "退款时间:";
		String tail = "\r\n服务提供商:示例公司\r\n客服电话:4000-000-000\r\nhttp://www.company.example\r\n\r\n\r\n\r\n"
				+ "客户签字_______________\r\n\r\n\r\n\r\n";
		assertTrue(text, text.equals(head + before + tail) || text.equals(head + after + tail));
	}

	@Test
	public void companyOverridesAndMissingAmounts() {
		// An empty companyName prints as empty; it does not fall back to the default.
		Dataset ds = refund().put("companyName", "").put("companyWeb", "http://shop.example").put("cserviceTel", "010-1234");
		String text = PrintTextUtil.refundMsgBody(ds);
		assertTrue(text, text.contains("\r\n服务提供商:\r\n客服电话:010-1234\r\nhttp://shop.example\r\n"));
		try {
			PrintTextUtil.refundMsgBody(refund().put("refundAmount", null));
			fail();
		} catch (NullPointerException e) {
			// expected: the amounts must be present
		}
	}
}
