/*
 * Flattens set meals in an order dataset into a parent record followed by one record per chosen
 * item, and folds them back on the way out. doFilteRequest parses each parent's setFoodDetailJson
 * through parseSetFoodDetailJson and appends the items found in its categories as child records.
 * doFilteResponse walks the flat list and collects each parent's children in a pending map. It
 * then uses genSetFoodDetailJson and SetFoodToJsonTrans to rewrite the parent's setFoodDetailJson
 * so it holds only those children. Both methods replace the dataset's records in place and return
 * the same Dataset.
 */
package com.welvemex.hualala.util.filters;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.transformer.json.ToJsonTransformerSupport;
import com.welvemex.platform.transformer.transformers.JsonToListTransformer;
import com.welvemex.platform.transformer.transformers.JsonToPropertiesTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 菜品请求处理工具类，用于获取或者设置套餐食物详细详情
 * 
 *
 */
public class OrderFoodFilterUtils {
	private static Logger logger = LoggerFactory.getLogger(OrderFoodFilterUtils.class);
	/**
	 * 请求过滤，解析setFoodDetailJson将其转为对应套餐食物
	 * 将套餐对象的isSFDetail设置为false
	 * 
	 * @param reqDs
	 * @return
	 */
	public static Dataset doFilteRequest(Dataset reqDs){
		List<Record> retLst = new ArrayList<Record>();
		for(Record foodRd : reqDs.getRecords()){
			if(logger.isDebugEnabled()){
				logger.debug("foodRd ["+foodRd+"]");
			}
			// A record counts as a set meal only when setFoodDetailJson is present and non-empty;
			// anything else takes the plain-food branch with both flags set to 0.
			if(foodRd.contains("setFoodDetailJson") && !"".equals(foodRd.getString("setFoodDetailJson"))){
				String foodUnitID = foodRd.getString("foodUnitID");
				String setFoodDetailJson = foodRd.getString("setFoodDetailJson");
				if(logger.isDebugEnabled()){
					logger.debug("foodUnitID ["+foodRd.getString("foodUnitID")+"] "
							+ "setFoodDetailJson ["+setFoodDetailJson+"]");
				}
				// The parsed JSON is expected to hold foodLst as a list of category records, each
				// with an items list; categories without items add nothing, so a set meal with no
				// items still yields its parent record alone.
				Map<String,Object> props = parseSetFoodDetailJson(setFoodDetailJson);
				List<Record> setFoodLst = new ArrayList<Record>();
				if(props.containsKey("foodLst")){
					@SuppressWarnings("unchecked")
					List<Record> cateFoodLst = (List<Record>)props.get("foodLst");
					for(Record cateRd : cateFoodLst){
						if(cateRd.contains("items")){
							setFoodLst.addAll((List<Record>)cateRd.getObject("items"));
						}
					}
				}
				// The parent is appended before its children, and each child carries the parent's
				// foodUnitID in both parentFoodUnitID and SFMUnitCode; doFilteResponse relies on
				// this order and on SFMUnitCode to regroup them. Example: categories with 2 and 1
				// items give four records, parent first.
				foodRd.put("isSetFood", "1");
				foodRd.put("isSFDetail", "0");
				foodRd.put("parentFoodUnitID", "0");
				foodRd.put("SFMUnitCode", "");
				retLst.add(foodRd);
				for(Record setFood : setFoodLst){
					setFood.put("isSFDetail", "1");
					setFood.put("isSetFood", "1");
					setFood.put("parentFoodUnitID", foodUnitID);
					setFood.put("SFMUnitCode", foodUnitID);
					//兼容相关代码
					if(setFood.contains("unitKey") && !setFood.contains("foodUnitID")){
						setFood.put("foodUnitID", setFood.getString("unitKey"));
					}
					retLst.add(setFood);
				}
			} else {
				foodRd.put("isSFDetail", "0");
				foodRd.put("isSetFood", "0");
				foodRd.put("parentFoodUnitID", "0");
				foodRd.put("SFMUnitCode", "");
				retLst.add(foodRd);
			}
		}
		// Records are swapped in place, so callers holding reqDs see the flattened list.
		reqDs.clearRecord();
		reqDs.addAll(retLst);
		return reqDs;
	}

	/**
	 * 相应过滤，将套餐对象解析成foodDetailJson返回给客户端
	 * 
	 * @param reqDs
	 * @return
	 */
	public static Dataset doFilteResponse(Dataset reqDs){
		List<Record> retLst = new ArrayList<Record>();
		// Pending state for the current set meal: the parent's foodUnitID mapped to "1", the key
		// setFoodDetailJson holding the parent's original JSON, and each matched child's
		// foodUnitID mapped to a map of foodUnitID and foodAmount. It stays non-empty while a
		// parent awaits serialisation.
		Map<String,Object> setFoodDetail = new HashMap<String,Object>();
		for(Record foodRd : reqDs.getRecords()){
			if(logger.isDebugEnabled()){
				logger.debug("response foodRd ["+foodRd+"]");
			}
			if(foodRd.contains("isSetFood") && 1 ==foodRd.getInt("isSetFood")){
				String foodUnitID = foodRd.getString("foodUnitID");
				int isSFDetail = foodRd.getInt("isSFDetail");
				if(logger.isDebugEnabled()){
					logger.debug("foodUnitID ["+foodUnitID+"] isSFDetail ["+isSFDetail+"]");
				}
				// A new parent first flushes the pending one: the JSON is written onto the last
				// record in retLst, which is the previous parent because child records are never
				// added to retLst. A parent whose foodUnitID is already a pending key matches
				// neither branch and is dropped.
				if(isSFDetail == 0 && !setFoodDetail.containsKey(foodUnitID)){
					if(setFoodDetail.isEmpty()){
						setFoodDetail.put(foodUnitID, "1");
						setFoodDetail.put("setFoodDetailJson", foodRd.getString("setFoodDetailJson"));//需要返回的数据
						retLst.add(foodRd);
						continue;
					} else{
						if(retLst.size() > 0){
							//上个SetFoodDetailJson生成
							Record setRd = retLst.get(retLst.size()-1);
							setRd.put("setFoodDetailJson", genSetFoodDetailJson(setFoodDetail));
							setFoodDetail.clear();
							//当前SetFoodDetailJson初始化
							setFoodDetail.put(foodUnitID, "1");
							setFoodDetail.put("setFoodDetailJson", foodRd.getString("setFoodDetailJson"));
							retLst.add(foodRd);
						}
						continue;
					}
				} else if (isSFDetail == 1){
					String SFMUnitCode = foodRd.getString("SFMUnitCode");
					// Children are kept only when their SFMUnitCode names the pending parent;
					// others, and any set-meal record whose isSFDetail is neither 0 nor 1, are
					// left out of the output.
					if(setFoodDetail.containsKey(SFMUnitCode)){
						Map<String,String> foodMap = new HashMap<String,String>();
						foodMap.put("foodUnitID", foodUnitID);
						foodMap.put("foodAmount", foodRd.getString("foodAmount"));
						setFoodDetail.put(foodUnitID, foodMap);
					}
				}
			} else {
				// A plain record closes any pending set meal before it is appended, so the JSON
				// lands on the parent rather than on this record.
				if(!setFoodDetail.isEmpty() && retLst.size() > 0){
					//当前SetFoodDetailJson生成
					Record setRd = retLst.get(retLst.size()-1);
					setRd.put("setFoodDetailJson", genSetFoodDetailJson(setFoodDetail));
					setFoodDetail.clear();
				}
				retLst.add(foodRd);
			}
		}
		// Flushes a set meal that ends the list, since no later record would trigger it.
		if(!setFoodDetail.isEmpty() && retLst.size() > 0){
			//当前SetFoodDetailJson生成
			Record setRd = retLst.get(retLst.size()-1);
			setRd.put("setFoodDetailJson", genSetFoodDetailJson(setFoodDetail));
			setFoodDetail.clear();
		}
		reqDs.clearRecord();
		reqDs.addAll(retLst);
		return reqDs;
	}
	
	/**
	 * 根据套餐生成foodDetailJson
	 * 
	 * @param childFood
	 * @return foodDetailJson
	 */
	private static String genSetFoodDetailJson(Map<String,Object> childFood){
		if(logger.isDebugEnabled()){
			logger.debug("childFood ["+childFood+"]");
		}
		// doTransformer is inherited from ToJsonTransformerSupport; the toMap override below
		// supplies the filtered structure.
		String newJson = new SetFoodToJsonTrans().doTransformer(childFood);
		if(logger.isDebugEnabled()){
			logger.debug("new SetFoodDetailJson ["+newJson+"]");
		}
		return newJson;
	}
	
	/**
	 *  解析setFoodDetailJson字符串为Map对象
	 *  
	 * @param setFoodDetailJson
	 * @return
	 */
	private static Map<String,Object> parseSetFoodDetailJson(String setFoodDetailJson){
		// The two transformers hold references to each other, so a fresh linked pair is built per
		// call; the result is cast to a map whose foodLst value callers treat as a list of Record.
		JsonToPropertiesTransformer propTrans = new JsonToPropertiesTransformer();
    	JsonToListTransformer listTrans = new JsonToListTransformer();
    	propTrans.setListTrans(listTrans);
    	listTrans.setPropTrans(propTrans);
    	@SuppressWarnings("unchecked")
		Map<String,Object> props = (Map<String,Object>)propTrans.doTransformer(setFoodDetailJson);
    	return props;
	}
	
	/**
	 * foodDetailJson转换类
	 * 生成结构为：{String:List<Map<String,Object>>}，whereString需变更为foodDetailJson格式[]
	 *
	 */
	static class SetFoodToJsonTrans extends ToJsonTransformerSupport<Map<String,Object>>{
		/**
		 * 将标准Map化套餐设置转为Map Object结果
		 * @param childFood
		 * @return 设置Map对应属性
		 */
		@Override
		public Map<String,Object> toMap(Map<String,Object> childFood){
			// Re-parses the parent's original JSON from the pending map and rebuilds it keeping
			// only chosen items. Example: category A with u1 and u2, category B with u3, and
			// childFood holding u2 with amount 2 yield a foodLst with just A, containing u2 with
			// foodAmount 2.
			String setFoodDetailJson = (String)childFood.get("setFoodDetailJson");
			Map<String,Object> props = parseSetFoodDetailJson(setFoodDetailJson);
			Map<String,Object> newProps = new HashMap<String,Object>();
			for(String key : props.keySet()){
				// Only foodLst is filtered; every other top-level key is copied unchanged.
				if("foodLst".equals(key)){
					@SuppressWarnings("unchecked")
					List<Record> cateLst = (List<Record>)props.get(key);
					List<Map<String,Object>> retLst = new ArrayList<Map<String,Object>>();
					for(Record cateRd : cateLst){
						Map<String,Object> cateMap = new HashMap<String,Object>();
						cateMap.put("foodCategoryName",cateRd.getObject("foodCategoryName"));
						cateMap.put("chooseCount",cateRd.getObject("chooseCount"));
						cateMap.put("canSwitch",cateRd.getObject("canSwitch"));
						List<Map<String,Object>> retItemLst = new ArrayList<Map<String,Object>>();
						@SuppressWarnings("unchecked")
						List<Record> foodLst = cateRd.contains("items") ? (List<Record>)cateRd.getObject("items") : new ArrayList<Record>();
						for(Record foodRd : foodLst){
							String unitKey = foodRd.getString("unitKey");
							// childFood is keyed by child foodUnitID, matched here against each
							// item's unitKey; the item's own fields are kept and foodAmount is
							// overwritten with the value from the response.
							if(childFood.containsKey(unitKey)){
								Map<String,Object> foodMap = foodRd.toMap();
								foodMap.put("foodAmount", ((Map<String,Object>)childFood.get(unitKey)).get("foodAmount"));
								retItemLst.add(foodMap);
								if(logger.isDebugEnabled()){
									logger.debug("foodMap ["+foodMap+"]");
								}
							}
						}
						// Categories with no chosen item are omitted, and if none remain, foodLst
						// itself is left out of the result.
						if(retItemLst.size() > 0){
							cateMap.put("items", retItemLst);
							if(logger.isDebugEnabled()){
								logger.debug("cateMap ["+cateMap+"]");
							}
							retLst.add(cateMap);
						}
					}
					if(retLst.size() > 0){
						newProps.put(key, retLst);
					}
				}else{
					newProps.put(key, props.get(key));
				}
			}
			if(logger.isDebugEnabled()){
				logger.debug("new props ["+newProps+"]");
			}
			return newProps;
		}
	}
}
