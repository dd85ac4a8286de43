/*
 * Resolves an IPv4 address to the ID of an active city in two stages, each backed by CacheHandler
 * entries keyed by a prefix plus the IP. ip2City first filters out malformed and private-range
 * addresses and returns a cached city ID if there is one. Otherwise it takes the city name from
 * the cache or from findCityNameByIP's HTTP lookup, then asks the shop_queryBaseCity service for
 * matching cities. findCityNameByIP performs the GET, parses the JSON reply and returns null on
 * any failure, so callers need only a null check.
 */
package com.welvemex.hualala.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvemex.platform.cache.CacheHandler;
import com.welvemex.platform.client.ServiceClientFactory;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.DatasetFactory;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IPUtil {
	/**
	 * Expiry passed to both kinds of cache entry; 30 * 24 * 3600 = 2592000.
	 */
	private static final int CACHE_LIVE_TIME = 30 * 24 * 3600;// 30天
	/**
	 * The two prefixes keep the ID and name entries for the same IP apart, so a cached name is
	 * still usable when no ID was cached.
	 */
	private static final String CACHE_IP_CITYID_PREFIX = "ip_cityid.";
	private static final String CACHE_IP_CITYNAME_PREFIX = "ip_cityname.";
	
	private static Logger logger = LoggerFactory.getLogger(IPUtil.class);
	
	/**
	 * @Title findCityNameByIP
	 * @Description 通过淘宝IP库接口查询IP所属城市名称，返回时去掉末尾的“市”
	 *code为"0"时表示成功，城市名称取自data中的city字段
	 * @param ip
	 * @return String
	 */
	public static String findCityNameByIP(String ip) {
		HttpClient client = new HttpClient();
		// ip2City only calls this with strings already matched to four dotted digit groups.
		HttpMethod method = new GetMethod("http://ip.taobao.com/service/getIpInfo.php?ip=" + ip);
		int status = 0;
		String cityName = null;
		try {
			// Any status other than 200 returns null without reading the body.
			if((status = client.executeMethod(method)) != HttpStatus.SC_OK){
				logger.error("获取城市信息状态异常："+status);
				return null;
			}else{
				logger.debug(">>>>:"+status);
				byte[] bytes = method.getResponseBody();
				String result = new String(bytes, "UTF-8");
				if (logger.isDebugEnabled()) {
					logger.debug("get city response: " + result);
				}
				JSONObject json = JSON.parseObject(result);
				logger.debug(">>>json:"+json);
                String code = json.getString("code");
                logger.debug(">>>code:"+code);
				// Only code "0" counts as success; a missing data object or an empty city also
				// returns null.
				if ("0".equals(code)) {
					JSONObject data = json.getJSONObject("data");
					logger.debug(">>>>data:"+data);
					if (data == null) {
						logger.error("获取城市信息异常：data is null ");
						return null;
					}
					cityName = data.getString("city");
                    if (cityName == null || cityName.length() == 0){
					    logger.error("获取城市名称失败: city is null");
                        return null;
                    }
                    // Strips one trailing 市, so "X市" becomes "X" while a 市 elsewhere in the name
                    // stays.
                    return cityName.replaceAll("市$", "");
				} else {
					logger.error("获取城市信息状态异常："+status);
					return null;
				}
			}
		} catch (HttpException e) {
			logger.error("获取城市信息通讯异常", e);
			return null;
		} catch (IOException e) {
			logger.error("获取城市信息IO异常", e);
			return null;
		} catch (Exception e) {
			logger.error("获取城市信息异常", e);
			return null;
		} finally {
			// Runs on every exit path, the early returns included, to free the connection held by
			// the method.
			method.releaseConnection();
		}	
		
	}


	/**
	 * @Title ip2City
	 * @Description  根据ip判断城市
	 * @param ip
	 * @return String
	 */
	public static String ip2City(String ip) {
		if (ip == null || ip.length() == 0){
			return null;
		}
		// 检测IP的正确性
		if (!ip.matches("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}")){
			return null;
		}
		// 局域网网段ip
		if (ip.startsWith("10.") || ip.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*") || ip.startsWith("192.168.")) {
			return null;
		}
		
		// 先取缓存
		String cachedCityID = (String) CacheHandler.get(CACHE_IP_CITYID_PREFIX + ip);
		// The length test is always true, so any non-null cached ID, even an empty one, is
		// returned.
		if (cachedCityID != null && cachedCityID.length() >= 0){
			return cachedCityID;
		}
		
		String cityName = null;
		String cachedCityName = (String) CacheHandler.get(CACHE_IP_CITYNAME_PREFIX + ip);
		if (cachedCityName != null && cachedCityName.length() >= 0){
			cityName = cachedCityName;
		} else {
			// The name is cached only after a non-null lookup, so a failed lookup is retried on
			// the next call.
			cityName = findCityNameByIP(ip);
			if (cityName == null) {
				return null;
			}
			
			CacheHandler.set(CACHE_IP_CITYNAME_PREFIX + ip, cityName, CACHE_LIVE_TIME);	
		}

		// 查询服务
		RequestModel cityServiceRequest = BaseModelFactory.buildRequestModel("shop_queryBaseCity");
		Dataset cityDataset = DatasetFactory.buildDataset();
		Record cityNameRecord = DatasetFactory.buildRecord();
		cityDataset.addRecord(cityNameRecord);
		cityNameRecord.addCell(DatasetFactory.buildCell("cityName",cityName));
		cityServiceRequest.setDataset(cityDataset);
		ResponseModel response = ServiceClientFactory.getServiceClient().doRequestResponse(cityServiceRequest);
		if (!response.isSuccess()) {
			return null;
		}
		Dataset responseData = response.getDataset();
		if(responseData == null || responseData.getRecordSize()== 0){
			return null;
		}
		
		// Several cities may come back for one name. The first record with isActive "1" wins and
		// its ID is cached; with no active match the result is null and no ID is cached.
		for (int i = 0; i < responseData.getRecordSize(); i++) {
			Record cityRecord = responseData.getRecord(i);
			String cityID = cityRecord.getCell("cityID").getData();
			String isActive = cityRecord.getCell("isActive").getData();
			if ("1".equals(isActive)) {
				CacheHandler.set(CACHE_IP_CITYID_PREFIX + ip, cityID, CACHE_LIVE_TIME);
				return cityID;
			}
		}
		
		return null;
		
	}

}
