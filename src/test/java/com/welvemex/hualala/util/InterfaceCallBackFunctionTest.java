/*
 * Drives InterfaceCallBackFunction.interfaceCallBack with payment notifications and checks what it
 * writes to the store services of the shared service client and what it sends to
 * pay_interfacePayService. stored and last read the datasets each StoreService kept, and the
 * voucher tests reuse both. The order number chooses how the services answer, for example
 * P2016010100001 as unpaid and P2016010100003 as cancelled. Later assertions compare counts taken
 * earlier in the same test, because the stored lists keep growing across calls.
 */
package com.welvemex.hualala.util;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.welvemex.platform.client.Service;
import com.welvemex.platform.client.ServiceClient;
import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.client.services.InterfacePayService;
import com.welvemex.platform.client.services.StandInService;
import com.welvemex.platform.client.services.StoreService;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;

public class InterfaceCallBackFunctionTest {

	static List<Dataset> stored(String service) {
		return ((StoreService) ServiceClientFactory.getServiceClient().getService(service)).getStored();
	}

	static Record last(String service) {
		List<Dataset> list = stored(service);
		// last returns the first record of the newest dataset and throws if the service has stored
		// nothing yet, so call it only after a callback that writes to that service.
		return list.get(list.size() - 1).getRecord(0);
	}

	private static int payRequests() {
		return ((StandInService) ServiceClientFactory.getServiceClient().getService("pay_interfacePayService")).getReceived().size();
	}

	@Test
	public void plainCallbackOfUnpaidOrderUpdatesAccountsAndType() {
		// An unpaid order makes the call fail with return code 5, yet it still records the cash
		// detail, the first-credit time and return type 41 with its message.
		ResponseModel res = InterfaceCallBackFunction.interfaceCallBack("P2016010100001", "T-plain-1", "100", "alipay");
		assertFalse(res.isSuccess());
		assertEquals("5", res.getReturnCode());
		assertEquals("{\"userID\":\"5001\",\"orderKey\":\"OK10001\",\"bankCode\":\"alipay\",\"totalFees\":\"100\","
				+ "\"myOrderNo\":\"P2016010100001\"}", last("pay_updatePayUserCashDetailService").toString());
		assertEquals("OK10001", last("pay_updateFirstCreditPayTimeByUserID").getString("orderKey"));
		assertEquals("{\"myOrderNo\":\"P2016010100001\",\"returnMsgType\":\"41\",\"returnMsg\":\"第三方支付未完成\"}",
				last("pay_updateReturnMsgTypeService").toString());
	}

	@Test
	public void repeatedPaidAndClosedOrderCallbacks() {
		// The first call with transaction T-plain-2 is recorded; sending the same transaction id
		// again is flagged with interfacePayIsRepeat 1 and return type 1.
		InterfaceCallBackFunction.interfaceCallBack("P2016010100001", "T-plain-2", "100", "alipay");
		int cash = stored("pay_updatePayUserCashDetailService").size();
		int first = stored("pay_updateFirstCreditPayTimeByUserID").size();
		ResponseModel res = InterfaceCallBackFunction.interfaceCallBack("P2016010100001", "T-plain-2", "100", "alipay");
		assertEquals("1", res.getDataset().getRecord(0).getString("interfacePayIsRepeat"));
		assertEquals("1", last("pay_updateReturnMsgTypeService").getString("returnMsgType"));

		// The original pay_interfacePayService is kept and registered again in finally, so later
		// tests get unpaid answers again even if the callback throws.
		ServiceClient client = ServiceClientFactory.getServiceClient();
		Service unpaid = client.getService("pay_interfacePayService");
		// The billing stand-in answers paid only through this subclass among the tests.
		client.register(new InterfacePayService() {
			@Override
			protected boolean answersPaid() {
				return true;
			}
		});
		try {
			res = InterfaceCallBackFunction.interfaceCallBack("P2016010100007", "T-plain-3", "100", "alipay");
		} finally {
			client.register(unpaid);
		}
		// A paid answer makes the callback succeed with return type 1.
		assertTrue(res.isSuccess());
		assertEquals("1", last("pay_updateReturnMsgTypeService").getString("returnMsgType"));
		// Both counts were taken before the repeated call, so neither the repeat nor the
		// already-paid order added a cash detail or a first-credit update.
		assertEquals(cash, stored("pay_updatePayUserCashDetailService").size());
		assertEquals(first, stored("pay_updateFirstCreditPayTimeByUserID").size());

		// A cancelled order answers code 8, which with order status 0 gives type 12.
		res = InterfaceCallBackFunction.interfaceCallBack("P2016010100003", "T-plain-4", "100", "alipay");
		assertEquals("8", res.getReturnCode());
		assertEquals("12", last("pay_updateReturnMsgTypeService").getString("returnMsgType"));
	}

	@Test
	public void callbackWithInfoSendsFreeAmountsAndPaysShopAccount() {
		// Both free amounts come out as 5.00 here, because total 100 less receipt 95 and receipt
		// 95 less buyer payment 90 are both 5, so this case does not tell the two apart.
		Dataset info = Dataset.Builder.create().put("receiptAmount", "95").put("buyerPayAmount", "90")
				.put("shopAccount", "acc").put("hllShopAccount", "acc");
		int cash = stored("pay_updatePayUserCashDetailService").size();
		ResponseModel res = InterfaceCallBackFunction.interfaceCallBack("P2016010100002", "T-info-1", "100", "wx", info);
		assertEquals("5", res.getReturnCode());
		// The newest request that pay_interfacePayService received is the one this callback sent.
		Dataset sent = ((StandInService) ServiceClientFactory.getServiceClient().getService("pay_interfacePayService"))
				.getReceived().get(payRequests() - 1).getDataset();
		assertEquals("5.00", sent.getString("thirdBusinessFreeAmount"));
		assertEquals("5.00", sent.getString("thirdPartyFreeAmount"));
		// Because shopAccount equals hllShopAccount, the account is passed on and the cash records
		// use the receipt amount 95.00 instead of the total 100.
		assertEquals("acc", sent.getString("shopAccount"));
		assertEquals("95.00", last("pay_updatePayUserCashDetailService").getString("totalFees"));
		assertEquals("95.00", last("pay_updateFirstCreditPayTimeByUserID").getString("totalFees"));
		// With an info dataset the return-type record has no returnMsg, unlike the plain callback.
		assertEquals("{\"myOrderNo\":\"P2016010100002\",\"returnMsgType\":\"41\"}", last("pay_updateReturnMsgTypeService").toString());

		// Another receiving account: no cash detail, but the first-credit time is still updated.
		info.put("shopAccount", "own");
		int first = stored("pay_updateFirstCreditPayTimeByUserID").size();
		InterfaceCallBackFunction.interfaceCallBack("P2016010100002", "T-info-2", "100", "wx", info);
		// Only the first call, whose accounts matched, added a cash detail, while both calls
		// updated the first-credit time.
		assertEquals(cash + 1, stored("pay_updatePayUserCashDetailService").size());
		assertEquals(first + 1, stored("pay_updateFirstCreditPayTimeByUserID").size());
	}

	@Test
	public void crmOrderGoesToCrmCallbackAsReceived() {
		// Order CM0001 is forwarded as received: the info dataset reaches pay_interfaceCallback
		// with the same properties, and no billing request is sent.
		int pay = payRequests();
		Dataset info = Dataset.Builder.create().put("myOrderNo", "CM0001").put("buyerPayAmount", "90");
		ResponseModel res = InterfaceCallBackFunction.interfaceCallBack("CM0001", "T-cm-1", "100", "wx", info);
		assertTrue(res.isSuccess());
		List<Dataset> crm = stored("pay_interfaceCallback");
		assertEquals(info.getProperty(), crm.get(crm.size() - 1).getProperty());
		assertEquals(pay, payRequests());
	}
}
