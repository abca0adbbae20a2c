/*
 * Checks the SMS code actions through EmaySendsmsClient's list of sent messages; lastTo finds the
 * latest message sent to a phone, and the stored code is then looked up through MessageDao by
 * phone and code.
 */
package com.evlavik.action.message;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.dao.message.MessageDao;
import com.evlavik.model.db.SysMessageModel;
import com.evlavik.model.db.UserModel;

/** 1018, 1019: codes go out through the SMS stand-in and are kept for the check. */
public class MessageActionTest {

	private static EmaySendsmsClient.Sms lastTo(String phone) {
		List<EmaySendsmsClient.Sms> sent = EmaySendsmsClient.getSentList();
		// Scans from the end so the newest message wins when a phone got several; returns null if
		// none was sent.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i).phone.equals(phone)) {
				return sent.get(i);
			}
		}
		return null;
	}

	private static JSONObject codeRequest(String phone, String actionType, String type) {
		JSONObject param = new JSONObject();
		param.put("phone", phone);
		param.put("actionType", actionType);
		param.put("type", type);
		// No member: these actions are called without a token.
		return request(null, param);
	}

	@Test
	public void sendCodeKeepsTheCode() throws Exception {
		// "16" plus nine digits of nanoTime gives an 11-digit number unlikely to be registered,
		// e.g. 123456789012345 gives 16123456789.
		String phone = "16" + String.valueOf(System.nanoTime()).substring(0, 9);
		assertEquals(SUCCESS, call(new SendMessageCodeAction(), codeRequest(phone, "0", "1")).getErrorCode());
		EmaySendsmsClient.Sms sms = lastTo(phone);
		assertNotNull(sms);
		// With type "1" the whole text is the code, six characters, and it is stored with status
		// "0".
		assertEquals(6, sms.text.length());
		SysMessageModel query = new SysMessageModel();
		query.setPhone(phone);
		query.setCaptcha(sms.text);
		assertEquals("0", MessageDao.queryMessage(query).getStatus());
	}

	@Test
	public void sendCodeChecksWhetherThePhoneIsRegistered() throws Exception {
		UserModel member = newMember();
		// actionType "0" is refused for a registered phone and actionType "1" for an unregistered
		// one; actionType "1" for a registered phone is sent.
		assertEquals("101902", call(new SendMessageCodeAction(), codeRequest(member.getPhone(), "0", "0")).getErrorCode());
		assertEquals("101901", call(new SendMessageCodeAction(), codeRequest("16" + String.valueOf(System.nanoTime()).substring(0, 9), "1", "0")).getErrorCode());
		assertEquals(SUCCESS, call(new SendMessageCodeAction(), codeRequest(member.getPhone(), "1", "0")).getErrorCode());
		// With type "0" the text is a sentence containing the code, not the code alone.
		assertTrue(lastTo(member.getPhone()).text.contains("验证码"));
	}

	@Test
	public void sendToMemberPhone() throws Exception {
		UserModel member = newMember();
		JSONObject param = new JSONObject();
		param.put("memberId", member.getId());
		param.put("actionType", "1");
		param.put("type", "0");
		assertEquals(SUCCESS, call(new SendMessageByParamsAction(), request(null, param)).getErrorCode());
		assertNotNull(lastTo(member.getPhone()));
		param.put("memberId", UUID.randomUUID().toString());
		// A memberId matching no member is refused.
		assertEquals("101801", call(new SendMessageByParamsAction(), request(null, param)).getErrorCode());
	}
}
