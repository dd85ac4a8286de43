/*
 * Relays a payment callback to the pay services and records how it ended. Both interfaceCallBack
 * overloads send the transaction fields with rechargeType "1" to pay_interfacePayService and read
 * the first record of the reply. When that call failed and interfacePayIsRepeat is "0", they
 * derive a return-message type through PayDataUtil and update the user's cash detail and first
 * credit pay time. Each then records the return-message type against myOrderNo and returns the pay
 * service's response. The overload taking callbackInfo also computes free-amount figures, and
 * sends orders whose number starts with "CM" to pay_interfaceCallback instead.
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

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterfaceCallBackFunction {
	
	private static Logger logger = LoggerFactory.getLogger(InterfaceCallBackFunction.class);
	
	/**
	 * @Title interfaceCallBack
	 * @Description  不带回调信息的CallBack接口
	 * @param myOrderNo
	 * @param transactionID
	 * @param totalFees
	 * @param bankCode
	 * @return ResponseModel
	 */
	public static ResponseModel interfaceCallBack(
			String myOrderNo ,
			String transactionID ,
			String totalFees ,
			String bankCode) {
		
			// 将回调交给支付系统
			Dataset dataset = DatasetFactory.buildDatasetByRecord(
					new String[]{"transactionID", "myOrderNo", "totalFees", "bankCode", "rechargeType"},
					new String[]{transactionID, myOrderNo, totalFees, bankCode, "1"});
	
			// One RequestModel is reused for every later send, each preceded by setService and
			// setDataset. That order must stay, or a call would go to the previous service.
			RequestModel requestModel = BaseModelFactory.buildRequestModel("pay_interfacePayService");
			ServiceClient serviceClient = ServiceClientFactory.getServiceClient();
			requestModel.setDataset(dataset);
	
			ResponseModel rsResponse = serviceClient.send(requestModel);
			// Expects the reply to carry a dataset with at least one record even when the call
			// failed.
			Record rsRecord = rsResponse.getDataset().getRecord(0);
			// Stays "1" when the pay call succeeded or interfacePayIsRepeat is not "0".
			String returnMsgType = "1";
			
			String interfacePayIsRepeat = rsRecord.getString("interfacePayIsRepeat");
			String returnMsg = rsResponse.getReturnMessage();
			if (!rsResponse.isSuccess() && ("0".equals(interfacePayIsRepeat))) {
				String orderStatus = rsRecord.getString("orderStatus");
				returnMsgType = PayDataUtil.getReturnMsgType(rsResponse.getReturnCode(), orderStatus,
						rsResponse.getReturnMessage());
				
				// tempDs goes to both update services; userID and orderKey come from the pay reply
				// and the rest from the arguments.
				Dataset tempDs = DatasetFactory.buildDatasetByRecord(
						new String[]{"userID", "orderKey", "bankCode", "totalFees", "myOrderNo"},
						new String[]{rsRecord.getString("userID"), rsRecord.getString("orderKey"), 
								bankCode, totalFees, myOrderNo});
				
				requestModel.setService("pay_updatePayUserCashDetailService");
				requestModel.setDataset(tempDs);
				serviceClient.send(requestModel);
				requestModel.setService("pay_updateFirstCreditPayTimeByUserID");
				requestModel.setDataset(tempDs);
				serviceClient.send(requestModel);
			}
			//returnMsg，返回消息
			Dataset tempDataset = DatasetFactory.buildDatasetByRecord(
					new String[]{"myOrderNo", "returnMsgType", "returnMsg"},
					new String[]{myOrderNo, returnMsgType, returnMsg});
			// Runs on every path and, unlike the other overload, also stores the pay service's
			// return message.
			requestModel.setService("pay_updateReturnMsgTypeService");
			requestModel.setDataset(tempDataset);
			serviceClient.send(requestModel);
	
			return rsResponse;
	}
	
	
	/**
	 * @Title interfaceCallBack
	 * @Description 带回调信息的callback接口：myOrderNo以"CM"开头的订单走crm回调，其余交给支付系统处理
	 * @param myOrderNo
	 * @param transactionID
	 * @param totalFees
	 * @param bankCode
	 * @param callbackInfo
	 * @return ResponseModel
	 */
	public static ResponseModel interfaceCallBack(
			String myOrderNo ,
			String transactionID ,
			String totalFees ,
			String bankCode ,
			Dataset callbackInfo) {
			/** 
			 * 将第三方与商户各自的免签金额记录到dataset里
			 */
			BigDecimal	thirdPartyFreeAmount	= BigDecimal.ZERO;
			BigDecimal  thirdBusinessFreeAmount	= BigDecimal.ZERO;
			BigDecimal  receiptAmount			= BigDecimal.ZERO;
			BigDecimal  buyerPayAmount			= BigDecimal.ZERO;
			// Absent amounts stay zero. E.g. receiptAmount 10.00 and buyerPayAmount 9.50 give
			// thirdPartyFreeAmount 0.50; with only buyerPayAmount 9.50 it is -9.50.
			if (callbackInfo.contains("receiptAmount"))
			{
				receiptAmount = PayDataUtil.toBigDecimal(callbackInfo.getString("receiptAmount"));
			}
			if (callbackInfo.contains("buyerPayAmount"))
			{  
				buyerPayAmount = PayDataUtil.toBigDecimal(callbackInfo.getString("buyerPayAmount"));
			}
			/** 
			 * 第三方金额 = 商户实收金额 - 顾客实付金额
			 */
			thirdPartyFreeAmount = receiptAmount.subtract(buyerPayAmount);
			/** 
			 * 商户实收金额大于0时计算商户免签收益:
			 * 商户免签收益 = 实际金额-商户实收金额
			 */
			if(receiptAmount.compareTo(BigDecimal.ZERO) > 0)
			{
				// Only when receiptAmount is positive; e.g. totalFees 10.50 and receiptAmount
				// 10.00 give 0.50, otherwise it stays zero.
				thirdBusinessFreeAmount = PayDataUtil.toBigDecimal(totalFees).subtract(receiptAmount);
			}
		
			//先判断myOrderNo是开头是否是"CM"的crm订单,如果是，则走crm回调处理，不影响原有的回调处理
			Dataset dataset = DatasetFactory.buildDatasetByRecord(
					new String[]{"transactionID", "myOrderNo", "totalFees", "bankCode", "rechargeType"},
					new String[]{transactionID, myOrderNo, totalFees, bankCode, "1"});
			// Both amounts reach only pay_interfacePayService; the "CM" branch sends callbackInfo
			// alone.
			dataset.put("thirdBusinessFreeAmount",thirdBusinessFreeAmount);
			dataset.put("thirdPartyFreeAmount",thirdPartyFreeAmount);
			// "CM" orders skip the pay service and every follow-up update. The method returns
			// pay_interfaceCallback's response, which is logged on failure but not altered.
			if (myOrderNo.length() > 0 && "CM".equals(myOrderNo.substring(0, 2)))
			{
				ResponseModel response = ServiceClientFactory.getServiceClient().doReqRes("pay_interfaceCallback", callbackInfo);
				if (!response.isSuccess())
					logger.error("interface callback crm error, retcode ["
							+ response.getReturnCode() + "] retmsg ["
							+ response.getReturnMessage() + "]");
				return response;
			}
			else
			{	
				// 将回调交给支付系统
				dataset.putAll(callbackInfo.getPropertiesObject());
				
				ServiceClient serviceClient = ServiceClientFactory.getServiceClient();
				ResponseModel rsResponse = serviceClient.doReqRes(
						"pay_interfacePayService", dataset);
				Record rsRecord = rsResponse.getDataset().getRecord(0);

				String returnMsgType = "1";
				String interfacePayIsRepeat = rsRecord
						.getString("interfacePayIsRepeat");
				
				if (!rsResponse.isSuccess() && ("0".equals(interfacePayIsRepeat))) {
					String orderStatus = rsRecord.getString("orderStatus");
					returnMsgType = PayDataUtil.getReturnMsgType(
							rsResponse.getReturnCode(), orderStatus,
							rsResponse.getReturnMessage());
					// Both default to "", so when neither key is present they compare equal and
					// the cash detail is updated.
					String shopAccount = callbackInfo.getString("shopAccount", "");//收款账户
					String hllShopAccount = callbackInfo.getString("hllShopAccount", "");//默认收款账户	
						
					if (logger.isInfoEnabled())
						logger.info("shopAccount [" + shopAccount + "] hllShopAccount [" + hllShopAccount + "]");
					
					// totalFees here is reduced by thirdBusinessFreeAmount: 10.50 - 0.50 = 10.00,
					// i.e. the receipt amount whenever that was positive.
					Dataset tempDs = DatasetFactory.buildDatasetByRecord(new String[] { "userID",
							"orderKey", "bankCode", "totalFees", "myOrderNo" }, new String[] {
							rsRecord.getString("userID"), //用户编码
							rsRecord.getString("orderKey"),
							bankCode, //通道编码
							PayDataUtil.toBigDecimal(totalFees).subtract(thirdBusinessFreeAmount).toString(), //交易金额
							myOrderNo }); //订单号
					if (shopAccount.equals(hllShopAccount))// 收款账户与默认收款账户相同时
					{
						// 往用户账户表中记录
						serviceClient.doReqRes("pay_updatePayUserCashDetailService",tempDs);
					}
					// The first credit pay time is updated whatever the account comparison gives.
					serviceClient.doReqRes("pay_updateFirstCreditPayTimeByUserID", tempDs);
				}
				// This overload records only the type, without a return message.
				Dataset tempDataset = DatasetFactory
						.buildDatasetByRecord(new String[] { "myOrderNo",
								"returnMsgType" }, new String[] { myOrderNo,
								returnMsgType });
				serviceClient.doReqRes("pay_updateReturnMsgTypeService",
						tempDataset);
				return rsResponse;
			}
	}
}
