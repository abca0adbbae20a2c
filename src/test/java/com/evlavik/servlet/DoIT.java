/*
 * Tests talk to the running server over HTTP as the client does. A request is JSON in UTF-8,
 * gzipped, DES-encrypted with Do.DES_SECRET_KEY and posted with the command code in c. The reply
 * is undone in the reverse order. call wraps that round trip over post, and every test checks the
 * errorCode of the answer.
 */
package com.evlavik.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.ActionTestSupport;
import com.evlavik.common.CompressUtil;
import com.evlavik.common.EncryptUtil;
import com.evlavik.model.command.CommandType;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

/** The running server (Jetty, started for the integration tests) answered over HTTP as the client talks to it. */
public class DoIT {

	private static final String URL = "http://" + System.getProperty("fybl.server", "127.0.0.1:8080") + "/fybl_interface/do?c=";

	/**
	 * getInputStream throws IOException on an HTTP error status, so a server error fails the test
	 * instead of being decoded.
	 */
	private static byte[] post(String code, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(URL + code).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body);
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toByteArray();
		}
	}

	private static JSONObject call(String code, JSONObject request) throws Exception {
		// Gzip comes before DES and is undone after it; swapping either order gives bytes the
		// other side cannot read.
		byte[] body = EncryptUtil.encryptDES(CompressUtil.compressByGzip(request.toJSONString().getBytes("UTF-8")), Do.DES_SECRET_KEY);
		byte[] reply = CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(post(code, body), Do.DES_SECRET_KEY), "UTF-8");
		return JSON.parseObject(new String(reply, "UTF-8"));
	}

	@Test
	public void logsInAndReadsMemberInfo() throws Exception {
		UserModel member = ActionTestSupport.newMember();
		JSONObject param = new JSONObject();
		param.put("loginName", member.getPhone());
		param.put("userPwd", ActionTestSupport.PASSWORD);
		param.put("type", "1");
		JSONObject login = call(CommandType.LOGIN.getValue(), ActionTestSupport.request(null, param));
		assertEquals(login.toJSONString(), ActionTestSupport.SUCCESS, login.getString("errorCode"));
		// The token from the login reply goes on member, so the member-info request is built with
		// it.
		member.setToken(login.getJSONObject("member").getString("token"));

		JSONObject info = new JSONObject();
		info.put("memberId", member.getId());
		JSONObject reply = call(CommandType.MEMEBR_INFO.getValue(), ActionTestSupport.request(member, info));
		assertEquals(reply.toJSONString(), ActionTestSupport.SUCCESS, reply.getString("errorCode"));
		assertEquals(member.getPhone(), reply.getJSONObject("member").getString("phone"));
	}

	@Test
	public void everyCommandIsAnsweredByItsAction() throws Exception {
		// Each command but UNDEFINED is sent with an empty param and no member. Any errorCode
		// passes except UNDEFIND_COMMAND, so a refusal for missing fields still shows the command
		// is routed.
		for (CommandType command : CommandType.values()) {
			if (command != CommandType.UNDEFINED) {
				JSONObject reply = call(command.getValue(), ActionTestSupport.request(null, new JSONObject()));
				assertNotEquals(command + " " + reply, AppErrorCode.UNDEFIND_COMMAND.getCode(), reply.getString("errorCode"));
			}
		}
	}

	@Test
	public void unknownCodeAndUndecryptableBodyAnswerTheirErrors() throws Exception {
		assertEquals(AppErrorCode.UNDEFIND_COMMAND.getCode(), call("4242", ActionTestSupport.request(null, null)).getString("errorCode"));
		// Even for a body that is not DES output the reply comes back encrypted and gzipped, so it
		// is decoded the same way to reach DECRYPT_FAIL.
		byte[] reply = post(CommandType.LOGIN.getValue(), "not a DES body!".getBytes("UTF-8"));
		String json = new String(CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(reply, Do.DES_SECRET_KEY), "UTF-8"), "UTF-8");
		assertEquals(AppErrorCode.DECRYPT_FAIL.getCode(), JSON.parseObject(json).getString("errorCode"));
	}
}
