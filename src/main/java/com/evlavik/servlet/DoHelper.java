/*
 * Static servlet helpers: one resolves the client's address and the other reads a whole request
 * body into bytes.
 */
package com.evlavik.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * 请求辅助方法
 */
public class DoHelper {

	/** 客户端 IP：优先取代理转发的头 */
	public static String getIpAddr(HttpServletRequest request) {
		// Tries x-forwarded-for, then X-Real-IP, then the socket address, moving on whenever a
		// header is blank or "unknown"; a forwarded list is returned whole.
		String ip = request.getHeader("x-forwarded-for");
		if (StringUtils.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("X-Real-IP");
		}
		if (StringUtils.isBlank(ip) || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}

	/** 读取请求体 */
	public static byte[] generateByteArray(HttpServletRequest request) throws IOException {
		InputStream in = request.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Loops until read returns -1; the stream is left open.
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
