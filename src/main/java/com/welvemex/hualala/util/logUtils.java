/*
 * Writes an operation-log record to the platform log service and turns comma-separated role codes
 * into a display label. doLog gathers the service name, outcome, request dataset, response and
 * current user into one Record, copies selected dataset properties into it, and sends it as a
 * log_addLogEmpAction request. getactionRole supplies the text of the actionRole cell.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.model.UserHolder;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class logUtils {
	
	
	/**
	 * 添加日志通用类
	 */
	public static void doLog(String serviceName, Dataset ds,Class<?> cls,
			ResponseModel res,UserHolder userHolder) {
		
		// ds and res are dereferenced on every path, so both must be non-null; a null userHolder
		// or user just omits the user cells.
		Record log = DatasetFactory.buildRecord();  
		Dataset dataset = DatasetFactory.buildDataset();
		String actionSubject ="";
		// The subject is class name, arrow, service name, colon, then 成功 or 失败 by res.isSuccess(),
		// e.g. "com.a.Foo->save:成功"; with no class it starts at the service name.
		if(cls != null && cls.getName() != null){
			actionSubject = cls.getName()+"->"+serviceName+":"+(res.isSuccess()?"成功":"失败");
		}else{
			actionSubject =serviceName+":"+(res.isSuccess()?"成功":"失败");
		}
	    
             // The description is the request JSON followed directly by the response's toString,
             // with no separator.
             String actionDescription = ds.toJson()+res.toString();
             if(userHolder!=null&&userHolder.getUser()!=null){
            	 // Sex is compared as text, so only a value printing as "1" gives 男士; anything
            	 // else, including null, gives 女士.
            	 String empInfo = userHolder.getUser().getLoginName()+"-"+userHolder.getUser().getName()+"-"+(("1").equals(userHolder.getUser().getSex()+"")?"男士":"女士");
            	 log.addCell(DatasetFactory.buildCell("empInfo",empInfo));
            	 log.addCell(DatasetFactory.buildCell("empID",userHolder.getUser().getId()));
            	 log.addCell(DatasetFactory.buildCell("clientIP", userHolder.getIp()));
            	 // Login names without a hyphen get "-admin" appended, e.g. "abc" becomes
            	 // "abc-admin"; hyphenated names pass through unchanged.
            	 if(userHolder.getUser().getLoginName().contains("-")){
            		 log.addCell(DatasetFactory.buildCell("actionAccount", userHolder.getUser().getLoginName())); 
            	 }else{
            		 log.addCell(DatasetFactory.buildCell("actionAccount", userHolder.getUser().getLoginName()+"-admin")); 
            	 }
             } 
                    // actionType defaults to "12" unless the dataset carries an actionTypes
                    // property.
                    String actionType = "12";
                    if(ds.getProperty("actionTypes")!= null){
                    	actionType = ds.getProperty("actionTypes");
                    }
                    log.addCell(DatasetFactory.buildCell("actionType", actionType));
        	       
                    log.addCell(DatasetFactory.buildCell("IPAreaInfo",""));
        	        log.addCell(DatasetFactory.buildCell("actionSubject",actionSubject));
        	        log.addCell(DatasetFactory.buildCell("actionDescription",actionDescription));
        	      
        	       // Each optional cell is added only when its dataset property is non-null, so
        	       // getactionRole never receives null from here.
        	       if(ds.getProperty("actionRole")!=null){
        	        log.addCell(DatasetFactory.buildCell("actionRole", getactionRole(ds.getProperty("actionRole"))));
        	       }
        	       if(ds.getProperty("actionModule")!=null){
         	        log.addCell(DatasetFactory.buildCell("actionModule",ds.getProperty("actionModule")));
         	       }
        	       if(ds.getProperty("actionResult")!=null){
        	        log.addCell(DatasetFactory.buildCell("actionResult",ds.getProperty("actionResult")));
        	       }
        	       if(ds.getProperty("actionRemark")!=null){
               	        log.addCell(DatasetFactory.buildCell("actionRemark",ds.getProperty("actionRemark")));
               	       }
        	       if(ds.getProperty("groupID")!=null){
              	        log.addCell(DatasetFactory.buildCell("groupID",ds.getProperty("groupID")));
              	       }
        	       if(ds.getProperty("groupName")!=null){
        	        log.addCell(DatasetFactory.buildCell("groupName",ds.getProperty("groupName")));
        	       }
        	       if(ds.getProperty("shopID")!=null){
              	        log.addCell(DatasetFactory.buildCell("shopID",ds.getProperty("shopID")));
              	       }
              if(ds.getProperty("shopName")!=null){
               	        log.addCell(DatasetFactory.buildCell("shopName",ds.getProperty("shopName")));
               	       }
              
        	       dataset.addRecord(log);
        	
                   // The dataset holds just this one record when sent.
                   ServiceClientFactory.getServiceClient().send(BaseModelFactory.buildRequestModel("log_addLogEmpAction", dataset));
	}
	/**
	 * Returns 超级管理员 for exactly "admin"; otherwise splits on commas and joins labels of known
	 * codes, e.g. "finance,manager" sorts to manager, finance and yields "店长，财务".
	 */
	public static String getactionRole(String actionRole){
		String actionRoles ="";
		if(!actionRole.equals("admin")){
		String[] roleCodes =actionRole.split(",");
		// Each label's separator looks only at the labels before it, so the codes go in that order first.
		final List<String> order = Arrays.asList("manager", "finance", "area-manager", "general", "admin");
		// Codes not in the list get index -1 and sort first; they match no branch below and add
		// nothing, so "" or an all-unknown list yields an empty string.
		Arrays.sort(roleCodes, Comparator.comparingInt(order::indexOf));
		String managerLabel=""; String financeLabel=""; String areaManagerLabel=""; String generalLabel=""; String adminLabel="";
		
		for(int i = 0;i<roleCodes.length;i++){
			if(roleCodes[i].equals("manager")){
				managerLabel = "店长";
			}
			if(roleCodes[i].equals("finance")){
				// A label gets a leading full-width comma when any earlier label is set; a
				// repeated code rebuilds the same label, so duplicates never repeat text.
				if (managerLabel == ""){
					financeLabel = "财务";
				}else{
					financeLabel= "，财务";
				}
			}
			if(roleCodes[i].equals("area-manager")){
				if (managerLabel == "" && financeLabel == ""){
					areaManagerLabel = "区域经理";
				}else{
					areaManagerLabel= "，区域经理";
				}
			}
			if(roleCodes[i].equals("general")){
				if (managerLabel == "" && financeLabel == "" && areaManagerLabel == ""){
					generalLabel = "集团经理";
				}else{
					generalLabel= "，集团经理";
				}
			}
			if(roleCodes[i].equals("admin")){
				if (managerLabel == "" && financeLabel == "" && areaManagerLabel == "" && generalLabel ==""){
					adminLabel = "超级管理员";
				}else{
					adminLabel= "，超级管理员";
				}
			}
		 // The result is rebuilt on each pass, so the value after the last code is what gets
		 // returned.
		 actionRoles = managerLabel+financeLabel+areaManagerLabel+generalLabel+adminLabel;
		}
		
	 }else{
		 actionRoles ="超级管理员";
	 }
		return actionRoles;
	}
}
