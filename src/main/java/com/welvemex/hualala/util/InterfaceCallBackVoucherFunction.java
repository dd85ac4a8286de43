/*
 * Voucher variant of the payment callback relay: one dataset built from the arguments is sent to
 * pay_interfacePayVoucherService and then reused for every later request through the same
 * RequestModel. When the voucher pay failed and interfacePayIsRepeat is "0", the dataset gains
 * userID, plus the reply's vOrderKey as orderKey. It then goes to the cash-detail and
 * first-credit-pay-time updates. Finally a returnMsgType cell is added and the dataset is sent to
 * pay_updateReturnMsgTypeService. That cell holds "1" unless the failure path derived another type
 * through PayDataUtil.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.client.ServiceClient;
import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public class InterfaceCallBackVoucherFunction {
	
	public static ResponseModel interfaceCallBackVoucher(
			String myOrderNo ,
			String transactionID ,
			String totalFees ,
			String bankCode) {
			
			Dataset dataset = DatasetFactory.buildDatasetByRecord(
					new String[]{"transactionID", "myOrderNo", "totalFees", "bankCode", "rechargeType"},
					new String[]{transactionID, myOrderNo, totalFees, bankCode, "1"});
	
			RequestModel requestModel = BaseModelFactory.buildRequestModel("pay_interfacePayVoucherService");
			ServiceClient serviceClient = ServiceClientFactory.getServiceClient();
			requestModel.setDataset(dataset);
	
			ResponseModel rsResponse = serviceClient.send(requestModel);
			Record rsRecord = rsResponse.getDataset().getRecord(0);
			String returnMsgType = "1";
			
			String interfacePayIsRepeat = rsRecord.getString("interfacePayIsRepeat");
			if (!rsResponse.isSuccess() && ("0").equals(interfacePayIsRepeat)) {
				returnMsgType = PayDataUtil.getReturnMsgTypeVoucher(rsResponse.getReturnCode(), rsResponse.getReturnMessage());
				
				// Cells are added to the shared record, so the final return-type request carries
				// them as well.
				dataset.getRecord(0).addCell("userID", rsRecord.getString("userID"));
				dataset.getRecord(0).addCell("orderKey", rsRecord.getString("vOrderKey"));
				
				requestModel.setService("pay_updatePayUserCashDetailService");
				requestModel.setDataset(dataset);
				serviceClient.send(requestModel);
				requestModel.setService("pay_updateFirstCreditPayTimeByUserID");
				requestModel.setDataset(dataset);
				serviceClient.send(requestModel);
			}
			
			dataset.getRecord(0).addCell("returnMsgType", returnMsgType);
			requestModel.setService("pay_updateReturnMsgTypeService");
			requestModel.setDataset(dataset);
			serviceClient.send(requestModel);
	
			return rsResponse;
	}
}
