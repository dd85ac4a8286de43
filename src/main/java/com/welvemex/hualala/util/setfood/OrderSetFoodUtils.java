/*
 * Prepares and checks set-meal lines of a food order. parseSetFoodJson first builds the menu side:
 * set-meal foodUnitID to its parsed category list (foodLst, each with chooseCount and items
 * carrying unitKey, number and addPrice), plus foodName and foodID. filterReqSetFood then walks
 * the request lines in order, giving each set-meal main line and its following detail lines a
 * shared SFMUnitCode and parentFoodUnitID, and giving details their addPrice. parseReqSetFood
 * groups the tagged lines by SFMUnitCode. validateReqSetFood checks each group against the menu.
 * The calls must run in that order, because each step reads what the previous one wrote.
 */
package com.welvemex.hualala.util.setfood;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.transformer.TransformerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderSetFoodUtils {
    
    private static Logger logger = LoggerFactory
	        .getLogger(OrderSetFoodUtils.class);

    // Tags set-food details and batching items with the SFMUnitCode and parent foodUnitID of the preceding main item.
    public static void filterReqSetFood(Dataset reqDs,Map<String, Map<String, Object>> setFoodJson){
        // The group state carries over from record to record, so details and batching followers
        // must come after the line that opens their group. A detail before any main line gets
        // parent "0" and an empty SFMUnitCode.
        String SFMUnitCode = "";
        String parentFoodUnitID = "0";
        String addPrice = "0";
        String tempSFMUnitCode = "";
        String tempParentFoodUnitID = "0";
        for (Record reqRd : reqDs.getRecords()) {
            if(reqRd.contains("isSetFood") && 1 == reqRd.getInt("isSetFood")){
                int isSFDetail = reqRd.getInt("isSFDetail");
                // Reset per set-food line, so a main line always gets addPrice "0" and a detail
                // without a menu match also gets "0".
                addPrice = "0";
                // A main line opens a new group. It keeps a non-empty incoming SFMUnitCode,
                // otherwise it gets a fresh random UUID.
                if(isSFDetail == 0){
                    parentFoodUnitID = reqRd.getString("foodUnitID");
                    if(reqRd.contains("SFMUnitCode") && !"".equals(reqRd.getString("SFMUnitCode"))){
                        SFMUnitCode = reqRd.getString("SFMUnitCode");
                    }else{
                        SFMUnitCode = UUID.randomUUID().toString();
                    }
                }
                if(isSFDetail == 1){
                    String foodUnitID = reqRd.getString("foodUnitID");
                    // The parent's categories are searched for this detail's unitKey to get its
                    // addPrice. The search stops at the first match in any category. A parent
                    // that is no configured set meal adds nothing.
                    Map<String, Object> parentFood = setFoodJson.get(parentFoodUnitID);
                    List<Record> cateList = parentFood == null ? new ArrayList<Record>() : (List<Record>) parentFood.get("foodLst");
                    for (Record cateRd : cateList) {
                        List<Record> itemLst = (List<Record>) cateRd.getObject("items");
                        boolean flag = false;    
                        for (Record itemRd : itemLst) {
                            if(foodUnitID.equals(itemRd.getString("unitKey"))){
                                addPrice = itemRd.getString("addPrice");
                                flag = true;
                                break;
                            }
                        }
                        if(flag) break;
                    }
                }
                // Both main and detail lines are tagged. Example: main 10 then detail 21 both get
                // parentFoodUnitID 10 and the same code U, and 21 also gets the addPrice that menu
                // entry 10 lists for unitKey 21.
                reqRd.put("parentFoodUnitID", parentFoodUnitID);
                reqRd.put("SFMUnitCode", SFMUnitCode);
                reqRd.put("addPrice", addPrice);
            }else if(!reqRd.contains("isSetFood") || 1 != reqRd.getInt("isSetFood")){
                int isBatching = reqRd.getInt("isBatching");
                if(isBatching == 1){
                    tempParentFoodUnitID = reqRd.getString("foodUnitID");  
                    if(reqRd.contains("SFMUnitCode") && !"".equals(reqRd.getString("SFMUnitCode"))){
                        tempSFMUnitCode = reqRd.getString("SFMUnitCode");
                    }else{
                        tempSFMUnitCode = UUID.randomUUID().toString();  
                    }
                    reqRd.put("SFMUnitCode", tempSFMUnitCode);
                }
                if(isBatching == 2){
                    reqRd.put("parentFoodUnitID", tempParentFoodUnitID);  
                    reqRd.put("SFMUnitCode", tempSFMUnitCode);
                }               
            }
            if(logger.isDebugEnabled()){
                logger.debug("reqRd [" + reqRd + "]");
            }
        }
    }
    
    /**
     * Groups set-food lines by SFMUnitCode into foodUnitID to amount. The main line is included
     * under its own foodUnitID, which gives the number of sets ordered. The amount is truncated by
     * intValue, so 2.5 becomes 2.
     */
    public static Map<String, Map<String, Integer>> parseReqSetFood(Dataset reqDs) {
        Map<String, Map<String, Integer>> reqSetFoodMap = new HashMap<String, Map<String,Integer>>();
        for (Record reqRd : reqDs.getRecords()) {
            if(reqRd.contains("isSetFood") && 1 == reqRd.getInt("isSetFood")){
                String foodUnitID = reqRd.getString("foodUnitID");
                String SFMUnitCode = reqRd.getString("SFMUnitCode");
                int reqNumber = reqRd.getBigDecimal("foodAmount").intValue();
                
                Map<String, Integer> setFoodMap = reqSetFoodMap.get(SFMUnitCode);
                if (setFoodMap == null) {
                    setFoodMap = new HashMap<String, Integer>();
                    reqSetFoodMap.put(SFMUnitCode, setFoodMap);
                }
                // A repeated foodUnitID within one group replaces the earlier amount instead of
                // adding to it.
                setFoodMap.put(foodUnitID,reqNumber);
            }
        }
        if(logger.isDebugEnabled()){
        	logger.debug("req setfood [" + reqSetFoodMap + "]");
        }
        return reqSetFoodMap;
    }
    
    /**
     * Only records whose isSetFood is the string "1" are read. A later record with the same
     * foodUnitID replaces an earlier one.
     */
    public static Map<String, Map<String, Object>> parseSetFoodJson(Dataset foodDs) {
        Map<String, Map<String, Object>> setFoodJson = new HashMap<String, Map<String,Object>>();
        for (Record foodRd : foodDs.getRecords()) {
            if(logger.isDebugEnabled()){
                logger.debug("foodRd [" + foodRd + "]");
            }
            String foodUnitID = foodRd.getString("foodUnitID");
            if ("1".equals(foodRd.getString("isSetFood"))) {
                String setFoodDetailJson = foodRd.getString("setFoodDetailJson");
                if(logger.isDebugEnabled()){
                    logger.debug("foodUnitID [" + foodUnitID + "] isSetFood = 1 setFoodDetailJson [" + setFoodDetailJson + "]");
                }
                Map<String, Object> setFoodMap = parseSetFoodDetailJson(setFoodDetailJson);
                // An empty or blank detail JSON, a missing foodLst or an empty foodLst is logged
                // and skipped. Such a set meal is then absent from the map, so its details get no
                // addPrice and its groups are not validated.
                if (setFoodMap.isEmpty() || !setFoodMap.containsKey("foodLst") || (setFoodMap.containsKey("foodLst") && ((List<Record>) setFoodMap.get("foodLst")).size() <= 0)) {
                    if(logger.isErrorEnabled()){
                        logger.error("isSetFood foodUnitID [" + foodUnitID + "] categorylst is 0 setFoodDetailJson [" + setFoodDetailJson + "]");
                    }
                    continue;
                }
                // The map is stored before the name and ID are added; these later puts still show
                // through because the same map object is stored.
                setFoodJson.put(foodUnitID, setFoodMap);
                setFoodMap.put("foodName", foodRd.getString("foodName"));
                setFoodMap.put("foodID", foodRd.getString("foodID"));
            }
        }
        if(logger.isDebugEnabled()){
            logger.debug("setFood json [" + setFoodJson + "]");
        }
        return setFoodJson;
    }

    // Checks that each requested set food holds exactly chooseCount items per category and nothing extra.
    @SuppressWarnings({ "unchecked" })
    public static ResponseModel validateReqSetFood(String shopID,Map<String, Map<String, Integer>> reqSetFoodMap,Map<String, Map<String, Object>> setFoodJson){
        // Outer loop over menu set meals, inner loop over request groups. A group is checked only
        // against the set meal whose foodUnitID it contains, and a group matching no menu entry is
        // never checked.
        for (String foodUnitID : setFoodJson.keySet()) {
            Map<String, Object> setFoodMap = setFoodJson.get(foodUnitID);
            String foodName = setFoodMap.get("foodName").toString();
            
            List<Record> setFoodCategory = (List<Record>) setFoodMap.get("foodLst");
            for (String key : reqSetFoodMap.keySet()) {
                Map<String, Integer> reqSetFood = reqSetFoodMap.get(key);
                if(logger.isDebugEnabled()){
                    logger.debug("key [" + key + "] reqSetFood [" + reqSetFood + "]");
                }
                
                if (!reqSetFood.containsKey(foodUnitID)) {
                    continue;
                }
                
                if (reqSetFood == null || reqSetFood.isEmpty()) {
                    if(logger.isErrorEnabled()){
                        logger.error("not found foodUnitID [" + foodUnitID + "] setFood is null");
                    }
                    return ResponseModel.Builder.error("BOR00009", "提交菜品数据错误");
                }
                if(logger.isDebugEnabled()){
                    logger.debug("reqFoodUnitID [" + foodUnitID + "] reqSetFood [" + reqSetFood + "]");
                }
                // Removing the main line leaves only detail lines in the group for the leftover
                // check below. This changes the caller's map, so the same map cannot be validated
                // twice.
                int setFoodNumber = reqSetFood.remove(foodUnitID);
                
                for (Record setFoodCateRd : setFoodCategory) {
                    if(logger.isDebugEnabled()){
                        logger.debug("setFoodCateRd [" + setFoodCateRd + "]");
                    }
                    
                    // Items required for the category equal its chooseCount times the sets
                    // ordered. Example: chooseCount 2 and 3 sets require 6.
                    int chooseCount = setFoodCateRd.getInt("chooseCount") * setFoodNumber;
                    
                    List<Record> setFoodLst = (List<Record>) setFoodCateRd.getObject("items");
                    if(logger.isDebugEnabled()){
                        logger.debug("setFoodLst [" + setFoodLst + "]");
                    }
                    
                    int setFoodNum = 0;
                    for (Record setFoodRd : setFoodLst) {
                        String unitKey = setFoodRd.getString("unitKey");
                        if (reqSetFood.containsKey(unitKey)) {
                            // Each matched item is removed so it counts only once and does not
                            // show up as a leftover.
                            int reqFoodNum = reqSetFood.remove(unitKey);
                            int number = setFoodRd.getInt("number");
                            // Amounts are converted to choices by dividing by the item's portion
                            // number, using integer division. For example, 4 units of an item with
                            // number 2 count as 2 choices; a number of 0 counts the raw amount.
                            if(number != 0){
                            	reqFoodNum = reqFoodNum / number;
                            }
                            setFoodNum += reqFoodNum;
                        }
                    }
                    // The first category whose total differs from what is required ends validation
                    // with BOR00011.
                    if (setFoodNum != chooseCount) {
                        if (logger.isErrorEnabled()) {
                            logger.error("foodUnitID [" + foodUnitID + "]  reqSetFood [" + reqSetFood + "]");
                            logger.error("category [" + setFoodCateRd.getString("foodCategoryName") + "] chooseCount [" + chooseCount + "] setFoodNum [" + setFoodNum + "]");
                        }
                        return ResponseModel.Builder.error("BOR00011", "[" + foodName + "]菜品数量错误");
                    }
                }
                // Anything still in the group matched no category item of this set meal.
                if(!reqSetFood.isEmpty()) {
                    if (logger.isErrorEnabled()) {
                        logger.error("foodUnitID [" + foodUnitID + "] remain reqSetFood [" + reqSetFood + "]");
                    }
                    return ResponseModel.Builder.error("BOR00012", "[" + foodName + "]菜品数量错误");
                }
            }
        }
        // Success is also returned when there are no request groups or when no group contains a
        // menu set meal.
        return ResponseModel.Builder.success();
    }
    
    /**
     * A null or blank string gives an empty map, which parseSetFoodJson then rejects as having no
     * foodLst.
     */
    @SuppressWarnings("unchecked")
	private static Map<String, Object> parseSetFoodDetailJson(String foodDetailJson) {
        if (foodDetailJson == null || ("".equals(foodDetailJson.trim()))) {
            return new HashMap<String, Object>();
        }
        return TransformerUtils.jsonToProperties(foodDetailJson);
    }

}
