/*
 * Stores an SMS captcha for one phone and a different code for the next phone number. It then
 * checks that getSendDateByCaptcha and queryMessage match only when both phone and code agree, and
 * that updateStatus moves the stored status from "0" to "1".
 */
package com.evlavik.dao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

import com.evlavik.model.db.SysMessageModel;

/** Captcha look-up by phone and code, as the captcha login checks it. */
public class MessageDaoTest {

	private static SysMessageModel message(String phone, String captcha) {
		SysMessageModel m = new SysMessageModel();
		m.setPhone(phone);
		m.setCaptcha(captcha);
		return m;
	}

	@Test
	public void findsTheCodeSentToThePhoneOnly() throws Exception {
		// Adding nanoTime modulo 10^9 keeps the phone 11 digits whatever the sign of nanoTime; for
		// example, a remainder of 123456789 gives 18123456789, so repeated runs rarely reuse a
		// number.
		String phone = String.valueOf(18000000000L + (System.nanoTime() % 1000000000L));
		String other = String.valueOf(Long.parseLong(phone) + 1);
		SysMessageModel sent = message(phone, "482913");
		sent.setContent("验证码482913");
		sent.setStatus("0");
		sent.setIdentitystatus("0");
		// The two seconds of slack allow for sendDate, which is parsed below at whole-second
		// precision, falling just before this instant.
		long before = System.currentTimeMillis() - 2000;
		MessageDao.insertMessage(sent);
		MessageDao.insertMessage(message(other, "111111"));

		String sendDate = MessageDao.getSendDateByCaptcha("482913", phone);
		long sentAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sendDate).getTime();
		assertTrue(sentAt >= before && sentAt <= System.currentTimeMillis());
		assertEquals("0", MessageDao.queryMessage(message(phone, "482913")).getStatus());

		assertNull(MessageDao.getSendDateByCaptcha("482914", phone));
		assertNull(MessageDao.queryMessage(message(phone, "482914")));
		assertNull(MessageDao.queryMessage(message(phone, "111111")));
		// The right code sent to the neighbouring phone must not match either.
		assertNull(MessageDao.getSendDateByCaptcha("482913", other));

		MessageDao.updateStatus(message(phone, "482913"));
		assertEquals("1", MessageDao.queryMessage(message(phone, "482913")).getStatus());
	}
}
