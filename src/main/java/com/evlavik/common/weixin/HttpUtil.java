/*
 * Sends HTTP requests to the payment interface and reads notification bodies. Both paths share
 * read, which drains a stream fully, closes it and decodes it as UTF-8.
 */
package com.evlavik.common.weixin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

/**
 * 微信接口的 HTTP 调用与通知读取
 */
public class HttpUtil {

	/**
	 * 以 method（GET/POST）请求 url，POST 时发送 requestBody，返回应答正文（UTF-8）
	 */
	public String postRequestConn(String url, byte[] requestBody, String method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		// A connect timeout of 5 s and a read timeout of 10 s apply, and either one surfaces as an
		// IOException.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		// The body is sent only for POST with a non-null body, so requestBody is ignored for GET.
		if ("POST".equals(method) && requestBody != null) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(requestBody);
			out.close();
		}
		try {
			// getInputStream throws for an error status, so only successful responses are read,
			// and the connection is released in either case.
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 读取微信支付通知的 XML 正文
	 */
	public static String getRequestContent(HttpServletRequest request) throws IOException {
		return read(request.getInputStream());
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4 KB chunks until read returns -1. The stream passed in is closed afterwards,
		// including a servlet request's stream.
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
