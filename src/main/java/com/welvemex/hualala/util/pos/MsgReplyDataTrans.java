/*
 * Turns a JSON order reply into a Dataset. Every top-level field becomes a string property, except
 * the "foodLst" array, whose elements each become one record. Each key of such an element becomes
 * a cell holding that value's string form. The main method runs the conversion once on an inline
 * sample reply and discards the result.
 */
package com.welvemex.hualala.util.pos;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.transformer.json.ToObjectTransformerSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MsgReplyDataTrans extends ToObjectTransformerSupport<Dataset> {
    
    @Override
    public Dataset toObject(JSONObject jsonData) {
        Dataset newDs = DatasetFactory.buildDataset();
        // These three properties are set even when the reply lacks them, so they always exist
        // afterwards. When they are present, the loop below writes them again with the same value.
        newDs.putProperty("resultCode",jsonData.getString("resultCode"));
        newDs.putProperty("resultMsg",jsonData.getString("resultMsg"));
        newDs.putProperty("shopOrderKey",jsonData.getString("shopOrderKey"));
        for(Iterator<String> ite = jsonData.keySet().iterator();ite.hasNext();){
            String key = ite.next();
            // The food list is not kept as a property. It is expanded into records, one per array
            // element, in array order.
            if("foodLst".equals(key)){
                newDs.addRecords(toObject(jsonData.getJSONArray(key)));
                continue;
            }
            newDs.putProperty(key, jsonData.getString(key));
        }
        return newDs;
    }

    /**
     * Builds one record per JSON object in the array. Every key becomes a cell with its value read
     * through getString, so nested objects end up as text rather than structure.
     */
    private List<Record> toObject(JSONArray jsonArray){
        List<Record> retList = new ArrayList<Record>();
        for(int i =0;i<jsonArray.size();i++){
            Record rd = DatasetFactory.buildRecord();
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            for(Iterator<String> ite = jsonObj.keySet().iterator();ite.hasNext();){
                String key = ite.next();
                rd.putCell(DatasetFactory.buildCell(key, jsonObj.getString(key)));
            }
            retList.add(rd);
        }
        return retList;
    }
    
    /**
     * Parses the inline reply and converts it; the returned Dataset is not used.
     */
    public static void main(String[] args) {
        String replyJson = "{\"resultCode\":\"000\",\"resultMsg\":\"OK\",\"clientComputerName\":\"pos-client.example\",,\"shopOrderKey\":\"0011025\",\"tableName\":\"11\",\"userCardKey\":\"\",\"promotionDesc\":\"0\",\"orderTotalAmount\":\"28\",\"promotionTotalAmount\":\"0\",\"paidAmount\":\"0\",\"receivableAmount\":\"28\",\"isCanAddFood\":\"1\",\"cannotAddFoodRemark\":\"\",\"isCanCheckout\":\"1\",\"cannotCheckoutRemark\":\"\",\"foodLst\":[{\"isSetFood\":\"0\",\"foodCategoryName\":\"精品凉菜\",\"unitCode\":\"1005\",\"foodName\":\"阿公下酒菜\",\"number\":\"1\",\"unit\":\"例\",\"payPrice\":\"28\",\"isDiscount\":\"0\",\"setFoodDetailJson\":\"\"}]}";
        JSONObject jsonObj = JSONObject.parseObject(replyJson);
        new MsgReplyDataTrans().toObject(jsonObj);
    }

}
