/*
 * Checks SignInAction and SignInListAction for new members. A sign-in awards between 1 and 10
 * points, adds them to the member's integral and is allowed once per day. It is refused for a
 * second try that day and for a token that is no longer valid. For the list, a sign-in dated
 * yesterday is written straight through SignInDao next to today's real one. The list is then read
 * one row per page, today's record coming first.
 */
package com.evlavik.action.signin;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.signIn.SignInDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.sign.SignInListResponseObject;
import com.evlavik.model.response.sign.SignInResponseObject;

/** 1020, 1021: one sign-in a day, and the member's sign-in list. */
public class SignInActionTest {

	@Test
	public void signInOncePerDay() throws Exception {
		UserModel member = newMember();
		SignInResponseObject res = (SignInResponseObject) call(new SignInAction(), request(member, null));
		assertEquals(SUCCESS, res.getErrorCode());
		// The award varies, so only its inclusive range of 1 to 10 is asserted.
		assertTrue(res.getToDayIntegral() >= 1f && res.getToDayIntegral() <= 10f);
		assertEquals(Integer.valueOf(1), res.getAllSignNum());
		// The member's integral, read through UserInfoDao, equals today's award to within 0.01.
		assertEquals(res.getToDayIntegral(), UserInfoDao.queryByUserId(member.getId()).getIntegral(), 0.01f);
		// A second sign-in on the same day answers 102001.
		assertEquals("102001", errorOf(new SignInAction(), request(member, null)));
		// Only the local model's token changes. request() sends it, so the action sees a token
		// that does not match and answers 00022.
		member.setToken("stale");
		assertEquals("00022", errorOf(new SignInAction(), request(member, null)));
	}

	@Test
	public void signInListPages() throws Exception {
		UserModel member = newMember();
		MemberSignModel old = new MemberSignModel();
		old.setId(UUID.randomUUID().toString());
		old.setMember_id(member.getId());
		// Subtracting 86400000 ms (24 hours) and formatting as yyyy-MM-dd gives yesterday's date.
		old.setCreate_date(DateUtil.DateToStr(new Date(System.currentTimeMillis() - 86400000L), "yyyy-MM-dd"));
		old.setSign_integral(2f);
		old.setInfo("签到成功");
		// Written through the DAO rather than the action, so it does not count as today's one
		// sign-in and does not block the real call that follows.
		SignInDao.addSignIn(old);
		assertEquals(SUCCESS, call(new SignInAction(), request(member, null)).getErrorCode());

		JSONObject json = firstPage(request(member, new JSONObject()));
		// With one row per page, the two records span two pages while totalCount and allSignNum
		// both report 2.
		json.getJSONObject("pagination").put("rows", 1);
		SignInListResponseObject page1 = (SignInListResponseObject) call(new SignInListAction(), json);
		assertEquals(SUCCESS, page1.getErrorCode());
		assertEquals(2, page1.getTotalCount());
		assertEquals(Integer.valueOf(2), page1.getAllSignNum());
		assertEquals(1, page1.getRecordList().size());
		// Page 1 holds today's sign-in, so the list returns newest first.
		assertEquals(DateUtil.DateToStr(new Date(), "yyyy-MM-dd"), page1.getRecordList().get(0).getCreatedate());

		json.getJSONObject("pagination").put("page", 2);
		// Page 2 is requested with the firstQueryTime that page 1 returned.
		json.getJSONObject("pagination").put("firstQueryTime", page1.getFirstQueryTime());
		SignInListResponseObject page2 = (SignInListResponseObject) call(new SignInListAction(), json);
		assertEquals(1, page2.getRecordList().size());
		// Page 2 holds the inserted row from yesterday, with its 2 points.
		assertEquals(old.getId(), page2.getRecordList().get(0).getSignId());
		assertEquals(2f, page2.getRecordList().get(0).getSignintegral(), 0.001f);
	}
}
