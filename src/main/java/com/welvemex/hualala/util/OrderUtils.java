/*
 * Prepares and checks set-meal dishes in an order. parseSetFoodJson maps each set-meal main item's
 * foodUnitID to its parsed configuration. filterReqSetFood walks the request rows in order and
 * tags each child row with its main item, group code and extra price. parseReqSetFood groups the
 * tagged rows by group code into item-to-quantity maps, and validateReqSetFood checks each group
 * against the configured per-category choose counts. SFMUnitCode is the grouping key and is
 * assigned by filterReqSetFood when a row lacks one, so that call must come before
 * parseReqSetFood.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.hualala.util.orderparam.OrderParam;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.transformer.TransformerUtils;
import com.welvemex.platform.transformer.json.ToObjectTransformerSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderUtils {
	private static Logger logger = LoggerFactory.getLogger(OrderUtils.class);
	
	/**
	 * 处理套餐菜品数据
	 * @param reqDs
	 * @param setFoodJson
	 */
	public static void filterReqSetFood(Dataset reqDs, Map<String, Map<String, Object>> setFoodJson) {
		// These variables carry state across iterations: a set-meal child row takes the values set
		// by the nearest earlier main row, so each main item must come before its children. The
		// temp pair does the same for isBatching groups and is kept apart so those rows never
		// change the set-meal group.
		String SFMUnitCode = "";
		String parentFoodUnitID = "0";
		String addPrice = "0";
		String tempSFMUnitCode = "";
		String tempParentFoodUnitID = "0";
		for (Record reqRd : reqDs.getRecords()) {
			if (reqRd.contains("isSetFood") && 1 == reqRd.getInt("isSetFood")) {
				/*
				 *  套餐标志 0:主品 1:子品
				 *  菜品为套餐菜品，若为主品 取item code；若为子品，沿用其主品的item code
				 */
				int isSFDetail = reqRd.getInt("isSFDetail");
				// Reset on every row so that a main row, or a child not found in the
				// configuration, gets "0" rather than an earlier child's price.
				addPrice = "0";
				if(isSFDetail == 0) {
					parentFoodUnitID = reqRd.getString("foodUnitID");
					if(reqRd.contains("SFMUnitCode") && !"".equals(reqRd.getString("SFMUnitCode"))) {
						SFMUnitCode = reqRd.getString("SFMUnitCode");
					} else {
						// A random UUID gives the group its own code when the request carried
						// none, so two main rows without codes form separate groups.
						SFMUnitCode = UUID.randomUUID().toString();
					}
				}
				//子品从主品的套餐配置中取addPrice
				if(isSFDetail == 1) {
					String foodUnitID = reqRd.getString("foodUnitID");
					// The lookup uses the parentFoodUnitID of the latest main item seen before
					// this row. A main item that is no configured set meal adds nothing.
					Map<String, Object> parentFood = setFoodJson.get(parentFoodUnitID);
					// An unconfigured main item yields an empty list, which leaves addPrice at
					// "0".
					List<Record> cateList = parentFood == null ? new ArrayList<Record>() : (List<Record>) parentFood.get("foodLst");
					// The first category holding the unit wins; for example, child "u7" listed in
					// the second category with addPrice "5" gets "5", and later categories are not
					// searched.
					for(Record cateRd : cateList) {
						List<Record> itemLst = (List<Record>) cateRd.getObject("items");
						boolean flag = false;
						for(Record itemRd : itemLst) {
							if(foodUnitID.equals(itemRd.getString("unitKey"))) {
								addPrice = itemRd.getString("addPrice");
								flag = true;
								break;
							}
						}
						// Ends the category loop once the inner loop has found a match.
						if(flag) {
							break;
						}
					}
				}
				//记录所属套餐主品和套餐编码
				reqRd.put("parentFoodUnitID", parentFoodUnitID);
				reqRd.put("SFMUnitCode", SFMUnitCode);
				reqRd.put("addPrice", addPrice);
			} 
			else if (!reqRd.contains("isSetFood") || 1 != reqRd.getInt("isSetFood")) {
				/*
				 *  isBatching 1：主菜
				 *  isBatching 2：附属于前一个主菜的菜品
				 */
				int isBatching = reqRd.getInt("isBatching");
				// isBatching values other than 1 and 2 leave the row unchanged.
				if(isBatching == 1) {
					tempParentFoodUnitID = reqRd.getString("foodUnitID");
					if(reqRd.contains("SFMUnitCode") && !"".equals(reqRd.getString("SFMUnitCode"))) {
						tempSFMUnitCode = reqRd.getString("SFMUnitCode");
					} else {
						tempSFMUnitCode = UUID.randomUUID().toString();
					}
					reqRd.put("SFMUnitCode", tempSFMUnitCode);
				}
				if(isBatching == 2) {
					// A row with isBatching 2 that comes before any row with 1 gets "0" as its
					// parent and "" as its code.
					reqRd.put("parentFoodUnitID", tempParentFoodUnitID);
					reqRd.put("SFMUnitCode", tempSFMUnitCode);
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug("reqRd [" + reqRd + "]");
			}
		}
	}
	
	/**
	 * 解析请求订单中的套餐菜品数据
	 * @param reqDs
	 */
	public static Map<String, Map<String, Integer>> parseReqSetFood(Dataset reqDs,  Map<String, Map<String, Object>> setFoodJson) {
		Map<String, Map<String, Integer>> reqSetFoodMap = new HashMap<String, Map<String, Integer>>();
		for (Record reqRd : reqDs.getRecords()) {
			if (reqRd.contains("isSetFood") && 1 == reqRd.getInt("isSetFood")) {
				String foodUnitID = reqRd.getString("foodUnitID");
				// A row without isSFDetail is treated as a main item.
				int isSFDetail = reqRd.getInt("isSFDetail", 0);
				//主品不在套餐json中则跳过
				if (isSFDetail == 0 && !setFoodJson.containsKey(foodUnitID)) {
					if (logger.isWarnEnabled()) {
						logger.warn("foodUnitID [" + foodUnitID + "] reqRd [" + reqRd + "]");
						logger.warn("not isSetFood json");
					}
					continue;
				}
				String SFMUnitCode = reqRd.getString("SFMUnitCode");
				// intValue truncates, so an amount of 1.5 counts as 1.
				int reqNumber = reqRd.getBigDecimal("foodAmount").intValue();
				Map<String, Integer> setFoodMap = reqSetFoodMap.get(SFMUnitCode);
				if (setFoodMap == null) {
					setFoodMap = new HashMap<String, Integer>();
					reqSetFoodMap.put(SFMUnitCode, setFoodMap);
				}
				// put overwrites, so a foodUnitID repeated within one group keeps the last row's
				// quantity rather than a sum.
				setFoodMap.put(foodUnitID, reqNumber);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("req setfood [" + reqSetFoodMap + "]");
		}
		return reqSetFoodMap;
	}
	
	public static Map<String, Map<String, Object>> parseSetFoodJson(Dataset foodDs) {
		Map<String, Map<String, Object>> setFoodJson = new HashMap<String, Map<String, Object>>();
		for (Record foodRd : foodDs.getRecords()) {
			if (logger.isDebugEnabled()) {
				logger.debug("foodRd [" + foodRd + "]");
			}
			String foodUnitID = foodRd.getString("foodUnitID");
			// The flag is compared as the string "1".
			if ("1".equals(foodRd.getString("isSetFood"))) {
				String setFoodDetailJson = foodRd.getString("setFoodDetailJson");
				if (logger.isDebugEnabled()) {
					logger.debug("foodUnitID [" + foodUnitID + "] isSetFood = 1 setFoodDetailJson [" + setFoodDetailJson + "]");
				}
				Map<String, Object> setFoodMap = parseSetFoodDetailJson(setFoodDetailJson);
				// Only configurations with a non-empty foodLst are kept; any others are logged and
				// left out of the map.
				if (!setFoodMap.isEmpty() && setFoodMap.containsKey("foodLst") && ((List<Record>)setFoodMap.get("foodLst")).size() > 0) {
					setFoodJson.put(foodUnitID, setFoodMap);
					// foodName is added after the map is registered because validateReqSetFood
					// reads it for its error messages.
					setFoodMap.put("foodName", foodRd.getString("foodName"));
					setFoodMap.put("foodID", foodRd.getString("foodID"));
				} else {
					if (logger.isErrorEnabled()) {
						logger.error("isSetFood foodUnitID [" + foodUnitID + "] categorylst is 0 setFoodDetailJson [" + setFoodDetailJson + "]");
					}
				}
			}
		}
		
		if (logger.isDebugEnabled()) {
			logger.debug("setFood json [" + setFoodJson + "]");
		}
		return setFoodJson;
	}
	
	public static ResponseModel validateReqSetFood(String shopID, Map<String, Map<String, Integer>> reqSetFoodMap, Map<String, Map<String, Object>> setFoodJson) {
		
		// For each configured main item, a request group is checked only when it contains that
		// main's foodUnitID. Groups with no configured main pass unchecked.
		for (String foodUnitID : setFoodJson.keySet()) {
			Map<String, Object> setFoodMap = setFoodJson.get(foodUnitID);
			String foodName = setFoodMap.get("foodName").toString();
			List<Record> setFoodCategory = (List<Record>) setFoodMap.get("foodLst");
			
			for (String key : reqSetFoodMap.keySet()) {
				Map<String, Integer> reqSetFood = reqSetFoodMap.get(key);
				if (logger.isDebugEnabled()) {
					logger.debug("key [" + key + "] reqSetFood [" + reqSetFood + "]");
				}
				if (reqSetFood.containsKey(foodUnitID)) {
					if (reqSetFood == null || reqSetFood.isEmpty()) {
						if (logger.isErrorEnabled()) {
							logger.error("not found foodUnitID [" + foodUnitID + "] setFood is null");
						}
						return ResponseModel.Builder.error("BOR00009", "提交菜品数据错误");
					}
					if (logger.isDebugEnabled()) {
						logger.debug("reqFoodUnitID [" + foodUnitID + "] reqSetFood [" + reqSetFood + "]");
					}
					// Removing entries from the map built by parseReqSetFood means each item is
					// counted once and anything left at the end is surplus. The caller's map is
					// changed by this.
					int setFoodNumber = reqSetFood.remove(foodUnitID);
					for (Record setFoodCateRd : setFoodCategory) {
						if (logger.isDebugEnabled()) {
							logger.debug("setFoodCateRd [" + setFoodCateRd + "]");
						}
						// The main item's quantity scales the requirement: with chooseCount 2 and
						// 3 set meals ordered, 6 choices are needed.
						int chooseCount = setFoodCateRd.getInt("chooseCount") * setFoodNumber;
						List<Record> setFoodLst = (List<Record>) setFoodCateRd.getObject("items");
						if (logger.isDebugEnabled()) {
							logger.debug("setFoodLst [" + setFoodLst + "]");
						}
						
						int setFoodNum = 0;
						for (Record setFoodRd : setFoodLst) {
							String unitKey = setFoodRd.getString("unitKey");
							if (reqSetFood.containsKey(unitKey)) {
								int reqFoodNum = reqSetFood.remove(unitKey);
								int number = setFoodRd.getInt("number");
								if (number != 0) {
									// Integer division turns quantity into choices: 4 of an item
									// with number 2 gives 2, and 3 gives 1. A number of 0 counts
									// the raw quantity.
									reqFoodNum = reqFoodNum / number;
								}
								setFoodNum += reqFoodNum;
							}
						}
						
						// The count must match exactly; both too few and too many choices are
						// rejected.
						if (setFoodNum != chooseCount) {
							if (logger.isErrorEnabled()) {
								logger.error("foodUnitID [" + foodUnitID + "]  reqSetFood [" + reqSetFood + "]");
								logger.error("category ["+ setFoodCateRd.getString("foodCategoryName") +"] chooseCount [" + chooseCount + "] setFoodNum [" + setFoodNum + "]");
							}

							return ResponseModel.Builder.error("BOR00011", "[" + foodName + "]菜品数量错误");
						}
					}
					// Items left here matched no category of this set meal.
					if (!reqSetFood.isEmpty()) {
						if (logger.isErrorEnabled()) {
							logger.error("foodUnitID [" + foodUnitID + "] remain reqSetFood [" + reqSetFood + "]");
						}
						return ResponseModel.Builder.error("BOR00012", "[" + foodName + "]菜品数量错误");
					}
				}
			}
		}
		// Also returned when no request group contains a configured main item.
		return ResponseModel.Builder.success();
	}
	
	private static Map<String, Object> parseSetFoodDetailJson(String foodDetailJson) {
		// Null or blank input gives an empty map, which parseSetFoodJson treats as having no
		// configuration.
		if (foodDetailJson == null || "".equals(foodDetailJson.trim())) {
			return new HashMap<String, Object>();
		}
		return TransformerUtils.jsonToProperties(foodDetailJson);
	}
	
	public static Dataset parseOrderData(String orderData) {
		if (logger.isDebugEnabled()) {
			logger.debug("orderData [" + orderData + "]");
		}
		
		return new OrderDataTransformer().doTransformer(orderData);
	}
	
	/**
	 * Converts the top-level JSON keys to dataset properties and turns each element of foodLst
	 * into a record.
	 */
	private static class OrderDataTransformer extends ToObjectTransformerSupport<Dataset> {
		@Override
		public Dataset toObject(JSONObject jsonData) {
			Dataset newDs = DatasetFactory.buildDataset();
			newDs.putProperty("resultCode", jsonData.getString("resultCode"));
			newDs.putProperty("resultMsg", jsonData.getString("resultMsg"));
			newDs.putProperty("shopOrderKey", jsonData.getString("shopOrderKey"));
			Iterator<String> ite = jsonData.keySet().iterator();
			String key = null;
			while (ite.hasNext()) {
				key = ite.next();
				if ("foodLst".equals(key)) {
					// foodLst is not stored as a property; its elements become the dataset's
					// records.
					newDs.addRecords(toObject(jsonData.getJSONArray(key)));
				} else {
					newDs.putProperty(key, jsonData.getString(key));
				}
			}
			
			return newDs;
		}
		
		private List<Record> toObject(JSONArray jsonArray) {
			List<Record> retList = new ArrayList<Record>();
			
			Record rd = null;
			JSONObject jsonObj = null;
			String key = null;
			Iterator<String> ite = null;
			for (int i = 0; i < jsonArray.size(); i++) {
				rd = DatasetFactory.buildRecord();
				jsonObj = jsonArray.getJSONObject(i);
				
				ite = jsonObj.keySet().iterator();
				while (ite.hasNext()) {
					key = ite.next();
					// Every value is stored through getString, so numbers become text and nested
					// objects become their JSON text.
					rd.putCell(DatasetFactory.buildCell(key, jsonObj.getString(key)));
				}
				retList.add(rd);
			}
			return retList;
		}
	}

	public static String transOrderParamJson(String orderParamsJson,
			String orderType, String orderSubtype) {
		// The rebuilt JSON replaces the incoming string and is returned.
		OrderParam orderParamObject=OrderParamUtil.buildOrderParam(orderParamsJson, orderType, orderSubtype);
		orderParamsJson=orderParamObject.toJson();
		
		if (logger.isDebugEnabled()) {
			logger.debug(">>> orderParamObject generate orderParamsJson="+orderParamsJson);
		}
		return orderParamsJson;
	}
}
