/*
 * Keeps an in-memory table of code-to-label dictionaries, filled once when the class loads.
 * Dictionaries come from a properties resource whose values are JSON objects, and then a "city"
 * dictionary comes from a remote city query. getValue reads that table and returns an empty string
 * for anything unknown. formatTime and getMonthOfYear are separate helpers that build date strings
 * from packed digits or from the current clock.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 报表后台工具类
 */
public class ReportUtil {
	/**
	 * The outer key is a dictionary name (a property key or "city") and the inner map goes from
	 * code to label; because the city load runs second, a file dictionary named "city" is
	 * replaced.
	 */
	public static Map<String, Map<String, String>> map = null;
	private static Logger logger = LoggerFactory.getLogger(ReportUtil.class);
	
	static {
		// The map must exist before both loaders run, since both put into it; an exception thrown
		// from either loader here fails class initialization.
		map = new HashMap<String, Map<String, String>>();
		putDicToMap();
		putCityMap();
		logger.info("---map---" + map);
	};
	
	public static void main(String[] args) {
	}
	
	/**
	 * 根据字典key获取对应的value
	 * @param mapKey
	 * @param dicKey
	 * @return
	 */
	public static String getValue(String mapKey, String dicKey) {
		logger.info("---mapKey---" + mapKey + ",---dicKey---" + dicKey);
		
		// A missing dictionary, a missing code and a null city map (failed query) all give "".
		Map<String, String> dicMap = map.get(mapKey);
		if(dicMap == null) {
			return "";
		}
		
		return dicMap.get(dicKey) == null ? "" : dicMap.get(dicKey);
	}
	
	/**
	 * 格式化时间
	 * @param time
	 * @param returnNowFlag
	 * @param format
	 * @param subLength
	 * @return
	 */
	public static String formatTime(String time, boolean returnNowFlag, String format, int subLength) {
		
		if(time == null || time.length() == 0) {
			if(returnNowFlag) {
				return new SimpleDateFormat(format).format(new Date());
			} else {
				return "";
			}
		}
		
		// Input is packed digits: characters 0-8 are year, month and day, 8-12 hour and minute,
		// and 12-14 second; cutting to subLength first drops later fields, so a 14-digit value
		// with subLength 8 keeps only the date.
		if(time.length() >= subLength) {
			time = time.substring(0, subLength);
		}
		
		// Starting from the current time means any field the input omits, and always the
		// milliseconds, keeps the clock's value; non-digits make parseInt throw out of the method.
		Calendar c = Calendar.getInstance();
		if(time.length() >= 8) {
			c.set(Integer.parseInt(time.substring(0,4)), Integer.parseInt(time.substring(4,6)) - 1, Integer.parseInt(time.substring(6,8)));
		}
		
		if(time.length() >= 12) {
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(8,10)));
			c.set(Calendar.MINUTE, Integer.parseInt(time.substring(10,12)));
		}
		
		if(time.length() >= 14) {
			c.set(Calendar.SECOND, Integer.parseInt(time.substring(12,14)));
		}
		
		String fTime = "";
		try {
			fTime = new SimpleDateFormat(format).format(c.getTime());
		}catch (Exception e) {
		}
		return fTime;
	}
	
	/**
	 * 将字典文件加载到内存中
	 */
	public static void putDicToMap() {
		Properties p = new Properties();
		// A missing resource makes load fail. The exception is swallowed and no dictionaries are
		// loaded. The stream is closed either way.
		try (InputStream is = ReportUtil.class.getClassLoader().getResourceAsStream("resources/report/dic.properties")) {
			p.load(is);
		} catch (Exception e) {
		}
		Set<Object> keys = p.keySet();

		if (keys.size() > 0) {
			for (Object key : keys) {
				String dicStr = null;
				try {
					// Properties.load reads bytes as ISO-8859-1, so re-encoding and decoding as
					// UTF-8 restores UTF-8 text; each value must be a JSON object whose members
					// become code-label pairs.
					dicStr = new String(p.getProperty((String) key).getBytes("ISO-8859-1"), "UTF-8");
				} catch (Exception e){
				}
				Map<String, String> dicMap = new HashMap<String, String>();
				JSONObject dicJson = JSONObject.parseObject(dicStr);
				Set<String> keySet = dicJson.keySet();
				for(String s : keySet) {
					dicMap.put(s, dicJson.getString(s));
				}
				map.put((String) key, dicMap);
			}
		}
	}
	
	/**
	 * 将基础城市数据加载到内存中
	 */
	public static void putCityMap() {
		RequestModel request = null;
		ResponseModel response = null;
		Map<String, String> cityMap = null;
		//缓存数据城市列表信息
		request = BaseModelFactory.buildRequestModel("shop_queryBaseCity",
                DatasetFactory.buildDatasetByRecord(new String[] { "isActive" }, new Object[] { "1" }));
		response = ServiceClientFactory.getServiceClient().doRequestResponse(request);
		// Only a successful, non-empty result builds a map; otherwise "city" is still put, mapped
		// to null.
		if (response.isSuccess() && response.getDataset() != null && response.getDataset().getRecordSize() > 0) {
			cityMap = new HashMap<String, String>();
			for (Record r : response.getDataset().getRecords()) {
				cityMap.put(r.getString("cityID"), r.getString("cityName"));
			}
		}
		map.put("city", cityMap);
	}
	
	/**
	 * 获取前推向月
	 * @param distance
	 * @return
	 */
	public static String getMonthOfYear(int distance) {
		Calendar c = Calendar.getInstance();
		// A negative distance rolls back across years, e.g. -1 in January gives "12"; months are
		// 1-12 without zero padding.
		c.add(Calendar.MONTH, distance);
		return String.valueOf((c.get(Calendar.MONTH) + 1));
	}
}
