/*
 * Registers a fresh member, signs in for today and then for yesterday, and checks querySignModel's
 * count per day along with the sign-in number and point total in addSignIn's result map. The
 * member's stored integral must match that total. DictionaryLoadInit is constructed once before
 * the tests, and its constructor alone loads the dictionary.
 */
package com.evlavik.dao.signIn;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evlavik.common.DateUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** One sign-in per member and day; each adds its points to the member. */
public class SignInDaoTest {

	@BeforeClass
	public static void loadDictionary() throws Exception {
		new DictionaryLoadInit();
	}

	/**
	 * The same builder with 0 points serves as the query key for querySignModel, where only the
	 * member and day are varied.
	 */
	private static MemberSignModel sign(String memberId, String day, float integral) {
		MemberSignModel m = new MemberSignModel();
		m.setId(UUID.randomUUID().toString());
		m.setMember_id(memberId);
		m.setCreate_date(day);
		m.setSign_integral(integral);
		m.setInfo("签到成功");
		return m;
	}

	@Test
	public void signsOncePerDayAndAddsPoints() throws Exception {
		UserModel user = new UserModel();
		user.setId(UUID.randomUUID().toString());
		// 15000000000 plus a remainder below 10^9 in magnitude stays 11 digits and differs between
		// runs.
		user.setPhone(String.valueOf(15000000000L + (System.nanoTime() % 1000000000L)));
		user.setReg_date(new Date());
		user.setToken(UUID.randomUUID().toString());
		UserInfoDao.insertUser(user);
		String today = DateUtil.DateToStr(new Date(), "yyyy-MM-dd");
		// Yesterday is now minus 86400000 ms, one day, formatted to the date only.
		String yesterday = DateUtil.DateToStr(new Date(System.currentTimeMillis() - 86400000L), "yyyy-MM-dd");

		assertEquals(0, SignInDao.querySignModel(sign(user.getId(), today, 0)));
		Map<String, Object> first = SignInDao.addSignIn(sign(user.getId(), today, 3.5f));
		// After the first sign-in, flag is 1, signNum is 1 and totalInteger equals its 3.5 points.
		assertEquals(Integer.valueOf(1), (Integer) first.get("flag"));
		assertEquals(Integer.valueOf(1), (Integer) first.get("signNum"));
		assertEquals(3.5f, (Float) first.get("totalInteger"), 0.001f);

		assertEquals(1, SignInDao.querySignModel(sign(user.getId(), today, 0)));
		// A sign-in counts only for its own day, so yesterday is still free.
		assertEquals(0, SignInDao.querySignModel(sign(user.getId(), yesterday, 0)));

		// Yesterday is signed after today, so addSignIn accepts a day other than the current one;
		// the totals add up to 3.5 + 2 = 5.5 over 2 sign-ins.
		Map<String, Object> second = SignInDao.addSignIn(sign(user.getId(), yesterday, 2f));
		assertEquals(Integer.valueOf(2), (Integer) second.get("signNum"));
		assertEquals(5.5f, (Float) second.get("totalInteger"), 0.001f);
		// The member row holds the same 5.5, so the points are written to the member as well.
		assertEquals(5.5f, UserInfoDao.queryByUserId(user.getId()).getIntegral(), 0.001f);
	}
}
