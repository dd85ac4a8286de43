/*
 * Checks whether a refund can go ahead. It recomputes what the order should cost once the refunded
 * amount is removed and compares that with the amount already paid. RefundFood reads the refund
 * from the dataset property rescindBalance and the order figures from the first record. When
 * promotion rules are present it hands them to getOrderTotal, and strToBigDecimal turns every
 * figure into a BigDecimal. The answer is one record holding recindFlag and recindMessage, and
 * also balance, returnOrderTotal and orderTotal when a balance is computed.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.util.DataUtil;

import java.math.BigDecimal;
import java.util.HashMap;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.lang.StringUtils;

public class RecindFunction {
	/**
	 * 退款功能
	 */
	public static ResponseModel RefundFood(Dataset dataset){
		ResponseModel responseModel = BaseModelFactory.buildResponseModel();
		
		String rescindBalance = dataset.getProperty("rescindBalance");
		HashMap<String,Object> map =new HashMap<String,Object>();
		
		map.put("rescindBalance", rescindBalance);
		
		Record record = dataset.getRecord(0);
		
		String rules =  record.get("promotionRules").getData();
		BigDecimal orderTotal = strToBigDecimal(record.get("orderTotal").getData());
		BigDecimal foodAmount = strToBigDecimal(record.get("foodAmount").getData());
		BigDecimal discountAmount = strToBigDecimal(record.get("discountAmount").getData());
		BigDecimal freeAmount = strToBigDecimal(record.get("freeAmount").getData());
		BigDecimal serviceAmount = strToBigDecimal(record.get("serviceAmount").getData());
		BigDecimal takeoutPackagingAmount = strToBigDecimal(record.get("takeoutPackagingAmount").getData());
		BigDecimal balance = new BigDecimal("0");
        HashMap<String,Object> returnMap;
		// Without promotion rules the new total is foodAmount minus discountAmount, freeAmount and
		// the refund, plus service and packaging, and the refund is accepted with flag "1".
		if(StringUtils.isNotEmpty(rules)){
			JSONObject json = (JSONObject)JSONSerializer.toJSON(rules);
			String stageType = json.get("stageType").toString();
			// Stage type 2 is rejected at once, and the response carries only rescindBalance, flag
			// "0" and the message.
			if(stageType.equals("2")){
				map.put("recindFlag", "0");					
				map.put("recindMessage", "暂时不支持促销分段退款");
				responseModel.setDataset(DatasetFactory.buildDataset(DataUtil.mapToRecord(map)));
				return responseModel;
			}else{
				returnMap = getOrderTotal(rules,orderTotal,foodAmount,discountAmount,freeAmount,strToBigDecimal(rescindBalance),serviceAmount,takeoutPackagingAmount);
			}
			BigDecimal returnOrderTotal = strToBigDecimal(String.valueOf(returnMap.get("returnOrderTotal")));
			
			// A recomputed total above the paid total means the promotion no longer covers the
			// order, so the flag is "0" and no balance is given. Otherwise the balance is the paid
			// total minus the new one.
			if(returnOrderTotal.compareTo(orderTotal)>0){
				map.put("recindFlag", "0");					
				map.put("recindMessage", "退款金额不符合，促销发生变化,需要重新付款");	
				
				
			}else{
				map.put("recindFlag", "1");	
				map.put("recindMessage", "退款金额符合");
				balance = orderTotal.subtract(returnOrderTotal);
				
				map.put("balance", balance.toString());
				map.put("returnOrderTotal", returnOrderTotal.toString());
				map.put("orderTotal", orderTotal.toString());
			}
			
		}else{
			map.put("recindFlag", "1");	
			map.put("recindMessage", "退款金额符合");
			BigDecimal returnOrderTotal= foodAmount.subtract(discountAmount).subtract(freeAmount).subtract(strToBigDecimal(rescindBalance)).add(serviceAmount).add(takeoutPackagingAmount);
			balance = orderTotal.subtract(returnOrderTotal);
			
				map.put("balance", balance.toString());
				map.put("returnOrderTotal", returnOrderTotal.toString());
				map.put("orderTotal", orderTotal.toString());
		}
		Record resultRecord = DataUtil.mapToRecord(map);
		Dataset resultDataset = DatasetFactory.buildDataset();
		resultDataset.addRecord(resultRecord);
		responseModel.setDataset(resultDataset);
		
		return responseModel;

	}

	private  static HashMap<String,Object> getOrderTotal (String rules,BigDecimal orderTotal,BigDecimal foodAmount,BigDecimal discountAmount,
			BigDecimal getFreeAmount,BigDecimal refundPrice,BigDecimal serviceAmount,BigDecimal takeoutPackagingAmount){
	 	BigDecimal returnOrderTotal;
		JSONObject json = (JSONObject)JSONSerializer.toJSON(rules);
		String stageType = json.get("stageType").toString();
		HashMap<String,Object> map = new HashMap<>();
		// Stage type 1 grants freeAmount once per full stageAmount. Food 230, discount 10 and
		// refund 20 leave 200, which holds two stages of 100. With freeAmount 15 the total
		// therefore drops by 30.00, to 170.00, before service and packaging are added. A
		// stageAmount of zero makes the division throw ArithmeticException.
		if(stageType.equals("1")){
			BigDecimal freeAmount = new BigDecimal("0");
			BigDecimal stageAmount= strToBigDecimal(json.get("stageAmount").toString());
			if(json.get("freeAmount") != null){
				freeAmount = strToBigDecimal(json.get("freeAmount").toString());
			}
			returnOrderTotal = foodAmount.subtract(discountAmount).subtract(refundPrice);
			BigDecimal  stageCount = returnOrderTotal.divideToIntegralValue(stageAmount);
			BigDecimal freeTotalAmount = freeAmount.multiply(stageCount).setScale(2, BigDecimal.ROUND_HALF_UP);
			returnOrderTotal= returnOrderTotal.subtract(freeTotalAmount).add(serviceAmount).add(takeoutPackagingAmount);
			
			map.put("orderTotal", orderTotal);
			map.put("returnOrderTotal", returnOrderTotal);
		}else{			
			// Any stage type other than 1 subtracts no promotion amount.
			returnOrderTotal= foodAmount.subtract(discountAmount).subtract(refundPrice).add(serviceAmount).add(takeoutPackagingAmount);
			map.put("returnOrderTotal", returnOrderTotal);
			map.put("orderTotal", orderTotal);
		}
		return map;
		
		
	}
	/**
	 * Empty or null text gives zero. Anything else passes through a double, so "10" becomes 10.0
	 * and precision is limited to what a double holds. Non-numeric text throws
	 * NumberFormatException.
	 */
	public static BigDecimal strToBigDecimal(String s){
		if(StringUtils.isEmpty(s)){
			return new BigDecimal(0);
		}else{		
			return BigDecimal.valueOf(Double.parseDouble(s));
		}
	}

}
