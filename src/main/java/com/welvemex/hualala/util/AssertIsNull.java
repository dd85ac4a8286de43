/*
 * Presence checks on request and response models: each method returns true only when the needed
 * data is there, and returns false at the first missing piece.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.model.UserHolder;

public class AssertIsNull {
	
	public static boolean assertDatasetIsNull(RequestModel data,String[] params){
    	
    	if(null == data){
    		return false;
    	}
    	Dataset dataset = data.getDataset();
    	if(null == dataset){
    		return false;
    	}
    	
    	// Only the first record is examined; any further records are ignored.
    	Record record = dataset.getRecord(0);
    	if(record == null){
    		return false;
    	}
    	
    	for (String param : params) {
  			if(!record.containsField(param)){
  				return false;
  			} else {
  				// Values are trimmed, so a field holding only whitespace counts as empty.
  				if("".equals(record.getCell(param).getData().trim())) {
  					return false;
  				}
  			}
  		}
    	
    	return true;
    }
    
    public static boolean assertUserHolderIsNull(RequestModel data){
    	
    	// There is no null check on data here, so a null request throws instead of returning
    	// false.
    	UserHolder userHolder = data.getUserHolder();

    	if(null == userHolder||userHolder.getUser() == null){
    		return false;
    	}
    
    	return true;
    }
    
    public static boolean assertResponseDataIsNull(ResponseModel res){
    	
    	if(null == res || res.getDataset() == null || res.getDataset().getRecordSize() <= 0){
    		return false;
    	}
    
    	return true;
    }
    
    public static boolean assertReqDataIsNull(String... params) {
    	if (params.length <= 0) {
    		return false ;
    	}
    	
    	for (String param : params) {
    		// There is no trim here, so a single space passes.
    		if (null == param || "".equals(param)) {
    			return false;
    		}
    	}
    	
    	return true;
    }

}
