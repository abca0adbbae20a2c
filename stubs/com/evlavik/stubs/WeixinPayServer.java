// Stand-in for WeChat Pay's server (a billing service that cannot be had here); see the class comment.
package com.evlavik.stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for WeChat Pay's server (a billing service that cannot be had here). Nothing is ever paid
 * through it: a unified order (/pay/unifiedorder) gets a prepay id, and every order query
 * (/pay/orderquery) answers trade_state NOTPAY. Like WeChat Pay it refuses a request whose MD5 sign
 * (with the merchant key it was started with) is wrong, and signs its answers with that key. Other
 * paths (the official-account API) answer an errcode. The server reaches it through the system
 * property fybl.weixin.url (default http://127.0.0.1:8091, the port main listens on; main takes the key
 * from fybl.weixin.key). A payment is recorded only by a notification posted as WeChat Pay would.
 */
public class WeixinPayServer {

	private final HttpServer server;
	private final String key;

	private WeixinPayServer(int port, String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on port (0: any free port). */
	public static WeixinPayServer start(int port, String key) throws IOException {
		return new WeixinPayServer(port, key);
	}

	/** Its base URL, the value for fybl.weixin.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("WeChat Pay stand-in at " + start(8091, System.getProperty("fybl.weixin.key", "YOUR_API_KEY")).url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String answer;
		if (path.equals("/pay/unifiedorder") || path.equals("/pay/orderquery")) {
			Map<String, String> request = parse(read(exchange.getRequestBody()));
			Map<String, String> reply = new TreeMap<String, String>();
			// Only the MD5 sign is checked. A request signed with sign_type HMAC-SHA256, which
			// WeChat Pay accepts, fails here. Missing fields such as out_trade_no or total_fee are
			// not refused as WeChat Pay refuses them.
			if (request == null || !sign(request).equals(request.get("sign"))) {
				reply.put("return_code", "FAIL");
				reply.put("return_msg", "签名错误");
			} else {
				reply.put("return_code", "SUCCESS");
				reply.put("return_msg", "OK");
				reply.put("appid", request.get("appid"));
				reply.put("mch_id", request.get("mch_id"));
				reply.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
				reply.put("result_code", "SUCCESS");
				if (path.equals("/pay/unifiedorder")) {
					reply.put("trade_type", request.get("trade_type"));
					// WeChat Pay also answers a code_url for trade_type NATIVE; this reply never
					// has one.
					reply.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
				} else {
					reply.put("out_trade_no", request.get("out_trade_no"));
					reply.put("trade_state", "NOTPAY");
					reply.put("trade_state_desc", "订单未支付");
				}
				reply.put("sign", sign(reply));
			}
			StringBuilder xml = new StringBuilder("<xml>");
			for (Map.Entry<String, String> e : reply.entrySet()) {
				xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
			}
			answer = xml.append("</xml>").toString();
		} else {
			// Any other path, WeChat Pay's /pay/closeorder and /secapi/pay/refund included, gets
			// this JSON instead of their XML answers.
			answer = "{\"errcode\":40001,\"errmsg\":\"WeChat stand-in: not available\"}";
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** WeChat Pay's sign: non-empty fields but sign, sorted by name, k=v&...&key=KEY, MD5, upper case. */
	private String sign(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty() && !e.getKey().equals("sign")) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return DigestUtils.md5Hex(sb.append("key=").append(key).toString()).toUpperCase();
	}

	private static Map<String, String> parse(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			NodeList nodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
					.getDocumentElement().getChildNodes();
			Map<String, String> fields = new TreeMap<String, String>();
			for (int i = 0; i < nodes.getLength(); i++) {
				if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					fields.put(nodes.item(i).getNodeName(), nodes.item(i).getTextContent());
				}
			}
			return fields;
		} catch (Exception e) {
			return null;
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
