/*
 * Checks registration, login, member info, profile update and password change or reset. sendCode
 * triggers SendMessageCodeAction and reads the six-digit code back from EmaySendsmsClient's sent
 * list. The register and login helpers build requests without a member. memberInfo sets userId and
 * token by hand, so a test can send any token. Each login issues a new token and voids the one
 * before it. Unique phone numbers come from the PHONES counter.
 */
package com.evlavik.action.userInfo;

import static com.evlavik.action.ActionTestSupport.PASSWORD;
import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.message.SendMessageCodeAction;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.userinfo.LoginResponseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.RegisterResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/** 1001-1004, 1014, 1015: register, log in, member info, profile and password. */
public class UserInfoActionTest {

	/**
	 * Starts between 17000000000 and 17899999999, since nanoTime mod 900000000 stays under
	 * 900000000. incrementAndGet then yields distinct 11-digit numbers. The atomic counter never
	 * hands the same number to two callers.
	 */
	private static final AtomicLong PHONES = new AtomicLong(17000000000L + System.nanoTime() % 900000000L);

	private static String newPhone() {
		return String.valueOf(PHONES.incrementAndGet());
	}

	/** 1019 as RegActivity (actionType 0) and UpdatePassActivity (1) send it; the code is read from the SMS stand-in. */
	private static String sendCode(String phone, String actionType) throws Exception {
		JSONObject param = new JSONObject();
		param.put("phone", phone);
		param.put("actionType", actionType);
		param.put("type", "0");
		assertEquals(SUCCESS, call(new SendMessageCodeAction(), request(null, param)).getErrorCode());
		List<EmaySendsmsClient.Sms> sent = EmaySendsmsClient.getSentList();
		// Searches from the newest message back, so when a phone got several codes the latest one
		// is used.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (sent.get(i).phone.equals(phone)) {
				// Takes the first run of six digits in the message text. If there is none,
				// m.group() throws IllegalStateException.
				Matcher m = Pattern.compile("\\d{6}").matcher(sent.get(i).text);
				m.find();
				return m.group();
			}
		}
		// No message sent to the phone fails the test.
		throw new AssertionError("no SMS to " + phone);
	}

	private static JSONObject register(String phone, String passwd, String captch, String recommendephone) {
		JSONObject param = new JSONObject();
		param.put("phone", phone);
		param.put("passwd", passwd);
		param.put("captch", captch);
		param.put("recommendephone", recommendephone);
		return request(null, param);
	}

	private static JSONObject passwordLogin(String phone, String pwd) {
		JSONObject param = new JSONObject();
		param.put("loginName", phone);
		// Login "type" "1" means password login, and codeLogin uses "0" with a captch.
		param.put("type", "1");
		param.put("userPwd", pwd);
		return request(null, param);
	}

	private static JSONObject codeLogin(String phone, String captch) {
		JSONObject param = new JSONObject();
		param.put("loginName", phone);
		param.put("type", "0");
		param.put("captch", captch);
		return request(null, param);
	}

	private static JSONObject memberInfo(String memberId, String token) {
		JSONObject param = new JSONObject();
		param.put("memberId", memberId);
		// The request is built with no member, then userId and token are set directly. This lets
		// wrongOrStaleTokenRefused send a wrong or old token.
		JSONObject json = request(null, param);
		json.put("userId", memberId);
		json.put("token", token);
		return json;
	}

	@Test
	public void registerThenLoginThenMemberInfo() throws Exception {
		UserModel recommender = newMember();
		String phone = newPhone();
		String code = sendCode(phone, "0");
		RegisterResponseObject reg = (RegisterResponseObject) call(new RegisterAction(), register(phone, "pw123", code, recommender.getPhone()));
		assertEquals(SUCCESS, reg.getErrorCode());
		// Registration grants a red packet of 5, which member info later shows as redpacket.
		assertEquals(5f, reg.getMember().getRegisterRed(), 0.001f);
		// The recommender's phone is stored on the new member's row.
		assertEquals(recommender.getPhone(), UserInfoDao.findMemberByPhone(phone).getRecommende_phone());

		LoginResponseObject login = (LoginResponseObject) call(new LoginAction(), passwordLogin(phone, "pw123"));
		assertEquals(SUCCESS, login.getErrorCode());
		UserInfoResponseParam member = login.getMember();
		// Logging in with the new password finds the member that registration created.
		assertEquals(reg.getMember().getMemberId(), member.getMemberId());
		assertNotNull(member.getToken());

		MemberInfoResponseObject info = (MemberInfoResponseObject) call(new MemberInfoAction(), memberInfo(member.getMemberId(), member.getToken()));
		assertEquals(SUCCESS, info.getErrorCode());
		assertEquals(phone, info.getMember().getPhone());
		assertEquals(5f, info.getMember().getRedpacket(), 0.001f);
		assertEquals(recommender.getPhone(), info.getMember().getRecommendephone());
	}

	@Test
	public void registerRefusesTakenPhoneUnknownRecommenderAndBadCode() throws Exception {
		UserModel member = newMember();
		// A phone that already has a member is refused with 100401, whatever code is sent.
		assertEquals("100401", errorOf(new RegisterAction(), register(member.getPhone(), "pw", "123456", "")));
		String phone = newPhone();
		String code = sendCode(phone, "0");
		// A recommender phone that belongs to no member answers 100403.
		assertEquals("100403", errorOf(new RegisterAction(), register(phone, "pw", code, newPhone())));
		// The sent code is replaced by one that surely differs: 999999, or 999998 when the real
		// code is 999999. This answers 100405.
		assertEquals("100405", errorOf(new RegisterAction(), register(phone, "pw", code.equals("999999") ? "999998" : "999999", "")));
		// None of the refused attempts created a member for the phone.
		assertNull(UserInfoDao.findMemberByPhone(phone));
	}

	@Test
	public void loginWithPasswordOrCode() throws Exception {
		UserModel member = newMember();
		assertEquals(SUCCESS, call(new LoginAction(), passwordLogin(member.getPhone(), PASSWORD)).getErrorCode());
		assertEquals("100101", errorOf(new LoginAction(), passwordLogin(member.getPhone(), "wrong")));
		// A phone with no member answers the same 100101 as a wrong password.
		assertEquals("100101", errorOf(new LoginAction(), passwordLogin(newPhone(), PASSWORD)));

		// a code login of an unknown phone registers it
		String phone = newPhone();
		// This phone has no member, so the later code login creates one, and its id matches the
		// login response.
		String code = sendCode(phone, "0");
		LoginResponseObject login = (LoginResponseObject) call(new LoginAction(), codeLogin(phone, code));
		assertEquals(SUCCESS, login.getErrorCode());
		assertEquals(login.getMember().getMemberId(), UserInfoDao.findMemberByPhone(phone).getId());
	}

	@Test
	public void wrongOrExpiredCodeRefused() throws Exception {
		UserModel member = newMember();
		assertEquals("100405", errorOf(new LoginAction(), codeLogin(member.getPhone(), "000000")));
		// A captcha row for the member's phone, created 10 minutes ago with status '0'.
		execute("INSERT INTO sys_message (id, phone, content, captcha, status, identitystatus, create_date) "
				+ "VALUES (?, ?, 'old', '246810', '0', '0', NOW() - INTERVAL 10 MINUTE)", UUID.randomUUID().toString(), member.getPhone());
		// The expired code is first refused with 100405, the same code as a wrong captcha, and the
		// next try then answers 100406.
		assertEquals("100405", errorOf(new LoginAction(), codeLogin(member.getPhone(), "246810")));
		// the expired code is now void
		assertEquals("100406", errorOf(new LoginAction(), codeLogin(member.getPhone(), "246810")));
	}

	@Test
	public void wrongOrStaleTokenRefused() throws Exception {
		UserModel member = newMember();
		assertEquals(SUCCESS, call(new MemberInfoAction(), memberInfo(member.getId(), member.getToken())).getErrorCode());
		// A token that does not match the member answers 00022.
		assertEquals("00022", errorOf(new MemberInfoAction(), memberInfo(member.getId(), "not-the-token")));
		// Logging in again issues a new token.
		LoginResponseObject login = (LoginResponseObject) call(new LoginAction(), passwordLogin(member.getPhone(), PASSWORD));
		// After that login the token from newMember no longer works.
		assertEquals("00022", errorOf(new MemberInfoAction(), memberInfo(member.getId(), member.getToken())));
		assertEquals(SUCCESS, call(new MemberInfoAction(), memberInfo(member.getId(), login.getMember().getToken())).getErrorCode());
	}

	@Test
	public void updateMemberKeepsNicknamesUnique() throws Exception {
		UserModel member = newMember();
		UserModel other = newMember();
		String nick = "n" + UUID.randomUUID().toString().substring(0, 8);
		JSONObject param = new JSONObject();
		param.put("nickname", nick);
		param.put("sex", "1");
		// The nickname has a random suffix, so no other member already holds it, and the second
		// member's attempt alone trips the uniqueness check.
		assertEquals(SUCCESS, call(new UpdateMemberAction(), request(member, param)).getErrorCode());
		assertEquals(nick, UserInfoDao.queryById(member.getId()).getNick_name());
		assertEquals("1", UserInfoDao.queryById(member.getId()).getSex());
		// Another member sending the same nickname is refused with 100304.
		assertEquals("100304", errorOf(new UpdateMemberAction(), request(other, param)));
		// the member may send its own nickname again
		assertEquals(SUCCESS, call(new UpdateMemberAction(), request(member, param)).getErrorCode());
		member.setToken("stale");
		// With a token that no longer matches, even a valid update answers 00022.
		assertEquals("00022", errorOf(new UpdateMemberAction(), request(member, param)));
	}

	@Test
	public void updatePasswordNeedsTheOldOne() throws Exception {
		UserModel member = newMember();
		JSONObject param = new JSONObject();
		param.put("oldPwd", "wrong");
		param.put("newPwd", "newpw1");
		// A wrong old password is refused with 101401 and leaves the password unchanged.
		assertEquals("101401", errorOf(new UpdatePwdAction(), request(member, param)));
		param.put("oldPwd", PASSWORD);
		assertEquals(SUCCESS, call(new UpdatePwdAction(), request(member, param)).getErrorCode());
		assertEquals(SUCCESS, call(new LoginAction(), passwordLogin(member.getPhone(), "newpw1")).getErrorCode());
		// After the change, the old password fails with 100101.
		assertEquals("100101", errorOf(new LoginAction(), passwordLogin(member.getPhone(), PASSWORD)));
	}

	@Test
	public void forgetPasswordWithCode() throws Exception {
		UserModel member = newMember();
		// actionType "1" asks for a password-reset code.
		String code = sendCode(member.getPhone(), "1");
		JSONObject param = new JSONObject();
		param.put("phone", member.getPhone());
		// A captcha that surely differs from the sent code: 111111 when the code is 000000,
		// otherwise 000000.
		param.put("captcha", "000000".equals(code) ? "111111" : "000000");
		param.put("userPwd", "reset1");
		assertEquals("100405", errorOf(new ForgetPwdAction(), request(null, param)));
		param.put("captcha", code);
		assertEquals(SUCCESS, call(new ForgetPwdAction(), request(null, param)).getErrorCode());
		assertEquals(SUCCESS, call(new LoginAction(), passwordLogin(member.getPhone(), "reset1")).getErrorCode());
		// A phone with no member answers 101501, even with the captcha still set.
		param.put("phone", newPhone());
		assertEquals("101501", errorOf(new ForgetPwdAction(), request(null, param)));
	}
}
