/*
 * Stand-in for the two outside web hosts the code calls, which can't be reached here: the IP
 * lookup (ip.taobao.com, GET /service/getIpInfo.php?ip=..., JSON with code "0" and data.city, any
 * other code for an address it does not know) and the mobile attribution page (www.ip138.com:8080,
 * POST /search.asp with form fields mobile and action=mobile, a GB2312 HTML page whose
 * td class="tdc2" cell holds the place and &nbsp;). One small HTTP server on 127.0.0.1 ports 80 and
 * 8080 answers both from the tables stand-in/web/ip_city.txt and stand-in/web/mobile_place.txt;
 * stubs/hosts (-Djdk.net.hosts.file) points the host names at it. Records every request it gets.
 */
package com.welvemex.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StreamUtils;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebHostStandIn {

	public static final int IP_PORT = 80;
	public static final int MOBILE_PORT = 8080;

	private static final List<String[]> IP_CITIES = loadTable("stand-in/web/ip_city.txt");
	private static final List<String[]> MOBILE_PLACES = loadTable("stand-in/web/mobile_place.txt");
	private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());
	private static boolean started;

	/** Starts both listeners once; later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (started) {
			return;
		}
		listen(IP_PORT, "/service/getIpInfo.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = form(exchange.getRequestURI().getRawQuery(), "UTF-8");
				record(exchange, query);
				reply(exchange, 200, "application/json;charset=UTF-8", JSON.toJSONString(ipInfo(query.get("ip"))), "UTF-8");
			}
		});
		listen(MOBILE_PORT, "/search.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> body = form(StreamUtils.copyToString(exchange.getRequestBody(), StandardCharsets.ISO_8859_1), "GB2312");
				record(exchange, body);
				if (!"POST".equals(exchange.getRequestMethod()) || !"mobile".equals(body.get("action"))) {
					reply(exchange, 400, "text/html;charset=gb2312", "<html><body>bad request</body></html>", "GB2312");
				} else {
					reply(exchange, 200, "text/html;charset=gb2312", mobilePage(body.get("mobile")), "GB2312");
				}
			}
		});
		started = true;
	}

	/** What the server received, one "METHOD path {params}" line a request. */
	public static List<String> received() {
		return RECEIVED;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("WebHostStandIn listening on 127.0.0.1:" + IP_PORT + " and 127.0.0.1:" + MOBILE_PORT);
	}

	private static Map<String, Object> ipInfo(String ip) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		long address = toLong(ip);
		for (String[] row : IP_CITIES) {
			if (address >= 0 && toLong(row[0]) <= address && address <= toLong(row[1])) {
				Map<String, String> data = new LinkedHashMap<String, String>();
				data.put("ip", ip);
				data.put("city", row.length > 2 ? row[2] : "");
				answer.put("code", "0");
				answer.put("data", data);
				return answer;
			}
		}
		answer.put("code", "1");
		answer.put("data", address < 0 ? "invalid ip" : "unknown ip");
		return answer;
	}

	private static String mobilePage(String mobile) {
		String place = null;
		if (mobile != null && mobile.matches("1[0-9]{10}")) {
			for (String[] row : MOBILE_PLACES) {
				if (mobile.startsWith(row[0])) {
					place = row[1];
					break;
				}
			}
		}
		StringBuilder page = new StringBuilder("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"></head><body><table>\n");
		if (place == null) {
			page.append("<tr align=\"center\"><td class=\"tdc2\">验证手机号有误</td></tr>\n");
		} else {
			page.append("<tr align=\"center\"><td class=\"tdc2\">查询号码</td><td class=\"tdc3\" align=left colspan='2'>").append(mobile).append("&nbsp;</td></tr>\n");
			page.append("<tr align=\"center\"><td class=\"tdc2\">卡号归属地</td><td class=\"tdc2\">").append(place).append("&nbsp;</td></tr>\n");
		}
		return page.append("</table></body></html>").toString();
	}

	/** The address as a number, or -1 when it is not a dotted IPv4 address. */
	private static long toLong(String ip) {
		if (ip == null || !ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}")) {
			return -1;
		}
		long value = 0;
		for (String part : ip.split("\\.")) {
			int octet = Integer.parseInt(part);
			if (octet > 255) {
				return -1;
			}
			value = value * 256 + octet;
		}
		return value;
	}

	private static void listen(int port, String path, HttpHandler handler) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			throw new BindException("127.0.0.1:" + port + " is taken (another WebHostStandIn running?)");
		}
		server.createContext(path, handler);
		server.start();
	}

	private static void record(HttpExchange exchange, Map<String, String> params) {
		RECEIVED.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + params);
	}

	private static void reply(HttpExchange exchange, int status, String type, String body, String charset) throws IOException {
		byte[] bytes = body.getBytes(charset);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> form(String encoded, String charset) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (encoded != null && encoded.length() > 0) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return params;
	}

	private static List<String[]> loadTable(String resource) {
		InputStream in = WebHostStandIn.class.getClassLoader().getResourceAsStream(resource);
		try {
			List<String[]> rows = new ArrayList<String[]>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.trim().length() > 0 && !line.startsWith("#")) {
					rows.add(line.split("\t"));
				}
			}
			reader.close();
			return rows;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}
}
