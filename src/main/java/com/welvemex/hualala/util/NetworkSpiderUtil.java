/*
 * Looks up a phone number with a remote search service. It sends a form-encoded POST and pulls a
 * text value out of the returned HTML table cells. getMobileAttributive calls connect,
 * processResponse and parseMobileFromResponse in that order, and calls release in a finally block.
 * A failure at any step yields null rather than an exception reaching the caller.
 */
package com.welvemex.hualala.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkSpiderUtil {
	private static Logger logger = LoggerFactory.getLogger(NetworkSpiderUtil.class);

	/**
	 * Each map value is converted with toString, so a null value throws NullPointerException here.
	 * The method object is returned even when execution failed, so the caller must check its
	 * status with processResponse and free it with release.
	 */
	public static PostMethod connect(String host, int port, String protocol, String url,
			Map<String, Object> parameters) {
		HttpClient client = null;
		PostMethod method = null;

		// 参数
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		client = new HttpClient();
		client.getHostConfiguration().setHost(host, port, protocol);
		method = new PostMethod(url);

		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			nameValuePairs.add(new NameValuePair(parameter.getKey(), parameter.getValue().toString()));
		}

		method.setRequestBody(nameValuePairs.toArray(new NameValuePair[nameValuePairs.size()]));
		// This setting tells the client which charset to use when encoding the form values in the
		// request body.
		method.getParams().setParameter("http.protocol.content-charset", "GB2312");

		try {
			// A failed execution is only logged. The returned method may then have no status line,
			// which processResponse treats as status 0 and returns null.
			client.executeMethod(method);
		} catch (Exception e) {
			logger.error("query mobile attributive error , executeMethod cannot work");
		}

		return method;
	}

	/**
	 * Returns null for any status other than 200, for a request that got no reply, or when the
	 * body cannot be read.
	 */
	public static String processResponse(PostMethod response) {
		// 读取内容
		int httpStatusCode = response.getStatusLine() == null ? 0 : response.getStatusLine().getStatusCode();

		if (httpStatusCode != HttpStatus.SC_OK) {
			logger.error("network exception , httpStatusCode is " + httpStatusCode);
			return null;
		}

		try {
			return response.getResponseBodyAsString();
		} catch (IOException e) {
			// ignore all
		}
		return null;
	}

	/**
	 * Accepting null lets this be called from a finally block even when connect never returned a
	 * method.
	 */
	public static void release(PostMethod source) {
		if (null != source) {
			source.releaseConnection();
		}
	}

	/**
	 * Returns the parsed cell text. It returns null on a non-200 reply, an unreadable body, no
	 * matching cell, or any exception. The finally block releases the connection on every one of
	 * these paths.
	 */
	public static String getMobileAttributive(String mobile) {
		String host = "www.ip138.com";
		int port = 8080;
		String protocol = "http";
		String url = "/search.asp";

		String attributive;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("mobile", mobile);
		parameters.put("action", "mobile");

		PostMethod response = null;

		try {

			response = connect(host, port, protocol, url, parameters);

			String responseBody = null;

			if (null != response) {
				responseBody = processResponse(response);
			}

			if (null != responseBody) {
				attributive = parseMobileFromResponse(responseBody);
			} else {
				return null;
			}

			return attributive;
		} catch (Exception e) {

		} finally {
			release(response);
		}
		return null;
	}

	/*
	 * <tr align="center"> <td class="tdc2">查询号码</td> <td class="tdc3" align=left
	 * colspan='2'>&nbsp;</td> </tr>
	 */
	public static String parseMobileFromResponse(String htmlSource) {
		try {
			Parser parser = new Parser(htmlSource);

			HasAttributeFilter attributeFilter = new HasAttributeFilter("class", "tdc2");
			// 获得所有class为tdc2的节点
			NodeList nodeList = parser.parse(attributeFilter);
			for (Node node : nodeList.toNodeArray()) {
				// <td class="tdc2">查询号码</td>
				if (null != node.toPlainTextString() && node.toPlainTextString().contains("&nbsp;")) {
					return node.toPlainTextString().replace("&nbsp;", "");
				}
			}
		} catch (ParserException e) {
			logger.error("parse dom error , check " );
		}
		return null;
	}
}
