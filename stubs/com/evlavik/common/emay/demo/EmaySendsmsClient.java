package com.evlavik.common.emay.demo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import com.evlavik.common.DateUtil;

/**
 * Stand-in for the outside SMS gateway (Emay), which cannot be reached here: nothing leaves the
 * process. Every message is kept in memory (one entry per phone, see getSentList) and written to
 * the log, so a captcha can be read there.
 */
public class EmaySendsmsClient {

	private static final Logger logger = Logger.getLogger(EmaySendsmsClient.class);

	private static final List<Sms> SENT = new CopyOnWriteArrayList<Sms>();

	/** 一条已"发送"的短信 */
	public static class Sms {
		public final String phone;
		public final String text;
		public final String time;

		Sms(String phone, String text, String time) {
			this.phone = phone;
			this.text = text;
			this.time = time;
		}
	}

	/** 发送文字短信 */
	public static void sendTextSMS(String[] phones, String text) {
		keep("text", phones, text);
	}

	/** 发送语音验证码 */
	public static void sendVoiceSMS(String[] phones, String code) {
		keep("voice", phones, code);
	}

	/** 已发送的短信，按发送顺序 */
	public static List<Sms> getSentList() {
		return Collections.unmodifiableList(SENT);
	}

	private static void keep(String kind, String[] phones, String text) {
		String time = DateUtil.getCurrDateTime();
		for (String phone : phones) {
			SENT.add(new Sms(phone, text, time));
			logger.info("SMS (" + kind + ") to " + phone + " at " + time + ": " + text);
		}
	}
}
