/*
 * Covers turning a member's points into red packet money and listing the points records this
 * leaves. Points are set directly through UserInfoDao before the valid transform, and balances are
 * read back the same way, so the checks do not depend on the list action.
 */
package com.evlavik.action.integralrecord;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;

/** 1034, 1094: points records and turning points into red packet money. */
public class IntegralActionTest {

	private static JSONObject transform(UserModel member, float integral) {
		JSONObject param = new JSONObject();
		param.put("integral", integral);
		return request(member, param);
	}

	@Test
	public void transformPointsIntoRedPacket() throws Exception {
		UserModel member = newMember();
		// A fresh member holds no points, so even 10 is refused.
		assertEquals("109402", errorOf(new IntegralTransformAction(), transform(member, 10f)));
		UserModel points = new UserModel();
		points.setId(member.getId());
		points.setIntegral(500f);
		UserInfoDao.updateIntegral(points);
		// Both asking for more than the 500 held and asking for 0 are refused with the same code.
		assertEquals("109402", errorOf(new IntegralTransformAction(), transform(member, 501f)));
		assertEquals("109402", errorOf(new IntegralTransformAction(), transform(member, 0f)));
		float redBefore = UserInfoDao.queryByUserId(member.getId()).getRed_packet();

		// 100 points leave 400 and add 1 to the red packet, a rate of 100 points to one unit at
		// this amount.
		assertEquals(SUCCESS, call(new IntegralTransformAction(), transform(member, 100f)).getErrorCode());
		UserModel after = UserInfoDao.queryByUserId(member.getId());
		assertEquals(400f, after.getIntegral(), 0.001f);
		assertEquals(redBefore + 1f, after.getRed_packet(), 0.001f);

		IntegralrecordListResponseObject list = (IntegralrecordListResponseObject) call(new IntegralrecordListAction(), firstPage(request(member, new JSONObject())));
		assertEquals(SUCCESS, list.getErrorCode());
		assertEquals(1, list.getTotalCount());
		// The list's total is the member's remaining balance (400), not the sum of the records.
		assertEquals(400f, list.getTotalIntegral(), 0.001f);
		assertEquals("0", list.getRecordList().get(0).getFlag());
		assertEquals(100f, list.getRecordList().get(0).getIntegral(), 0.001f);

		member.setToken("stale");
		// A token that no longer matches is refused by both actions before any points are touched.
		assertEquals("00022", errorOf(new IntegralTransformAction(), transform(member, 1f)));
		assertEquals("00022", errorOf(new IntegralrecordListAction(), firstPage(request(member, new JSONObject()))));
	}
}
