/*
 * Builds the plain-text refund slip printed at a point of sale from the values of one Dataset.
 * Shared date and number formats and text constants are held as static fields. refundMsgBody
 * clones the formats it uses and appends labelled lines ended by CRLF. It places them below a
 * boxed title and above a signature line, then logs the finished slip at debug level.
 */
package com.welvemex.hualala.util;

import com.welvemex.platform.data.Dataset;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PrintTextUtil {

	private static Logger logger = LoggerFactory.getLogger(PrintTextUtil.class);
	
	public static SimpleDateFormat QUERY_DATE_DF = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	public static String SIGN_COLON = ":";
	public static String LINE = "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026";
	/**
	 * Groups thousands and shows one or two decimals: 1234 prints as "1,234.0" and 1234.5 as
	 * "1,234.5". 0.456 rounds to "0.46" under DecimalFormat's default half-even mode.
	 */
	public static DecimalFormat DECIMAL_DF = new DecimalFormat("##,##0.0#");
	/**
	 * Same decimal rule without grouping, so 1234.5 prints as "1234.5".
	 */
	public static DecimalFormat DECIMAL_Q_DF = new DecimalFormat("####0.0#");
	public static String ENTER = "\r\n";
	public static SimpleDateFormat PARAM_DATE_DF = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat SHOW_DAET_DF = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat QUERY_TIME_DF = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	
	/**
	 * These are the defaults for the provider block at the foot of the slip, and the dataset can
	 * replace each one.
	 */
	public static final String HLL_COMPANY_NAME = "示例公司";
	public static final String HLL_COMPANY_WEB = "http://www.company.example";
	public static final String HLL_CSERVICE_TEL = "4000-000-000";
	
	public static String refundMsgBody(Dataset dataset) {
		String shopName = dataset.getString("shopName");
		String orderID = dataset.getString("orderID");
		String totalAmount = dataset.getString("totalAmount");
		String confirmAmount = dataset.getString("confirmAmount");
		String refundAmount = dataset.getString("refundAmount");

		// The shared formats are not thread-safe, so each slip formats with its own copies.
		DecimalFormat decimalDf = (DecimalFormat) DECIMAL_DF.clone();
		StringBuffer contentsb = new StringBuffer();
		contentsb.append("店名").append(SIGN_COLON).append(shopName).append(ENTER);
		contentsb.append("#订单号").append(SIGN_COLON).append("【").append(orderID)
				.append("】").append(ENTER);
		// Each amount must be numeric text: a null or non-numeric value makes new BigDecimal throw
		// before anything is returned.
		contentsb.append("网上支付金额").append(SIGN_COLON).append(decimalDf.format(new BigDecimal(totalAmount))).append(ENTER);
		contentsb.append("实际消费金额").append(SIGN_COLON).append(decimalDf.format(new BigDecimal(confirmAmount))).append(ENTER);
		contentsb.append("退款金额").append(SIGN_COLON).append(decimalDf.format(new BigDecimal(refundAmount))).append(ENTER);
		contentsb.append(LINE).append(ENTER);
		contentsb.append("温馨提示").append(SIGN_COLON).append(ENTER);
		contentsb.append("退款金额已返还到您的账户中").append(ENTER);
		contentsb.append(LINE).append(ENTER);
		contentsb.append("退款时间").append(SIGN_COLON).append(((SimpleDateFormat) QUERY_DATE_DF.clone()).format(new Date())).append(ENTER);
		
		String companyName = HLL_COMPANY_NAME;
		String companyWeb = HLL_COMPANY_WEB;
		String cserviceTel = HLL_CSERVICE_TEL;
		
		// Each key is checked on its own, and only a key that is present overrides its default, so
		// a dataset may replace any subset of the three.
		if (dataset.containsProperty("companyName")) {
			companyName = dataset.getString("companyName");
		}
		if (dataset.containsProperty("companyWeb")) {
			companyWeb = dataset.getString("companyWeb");
		}
		if (dataset.containsProperty("cserviceTel")) {
			cserviceTel = dataset.getString("cserviceTel");
		}
		contentsb.append("服务提供商").append(SIGN_COLON).append(companyName).append(ENTER);
		contentsb.append("客服电话").append(SIGN_COLON).append(cserviceTel).append(ENTER);
		contentsb.append(companyWeb).append(ENTER);
		
		StringBuffer sb = new StringBuffer();
		// Border lines drawn around the title row of the slip.
		sb.append("\u250f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2513").append(ENTER);
		sb.append("┃※※※※退款　对账联※※※※┃").append(ENTER);
		sb.append("\u2517\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u251b").append(ENTER);
		sb.append(contentsb.toString());
		sb.append(ENTER);
		sb.append(ENTER);
		sb.append(ENTER);
		sb.append("客户签字").append("_______________").append(ENTER);
		sb.append(ENTER);
		sb.append(ENTER);
		sb.append(ENTER);
		logger.debug(" pos refund print "+ sb.toString());
		return sb.toString();
	}
	
}
