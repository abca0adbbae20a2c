/*
 * Registers a member with one token, checks the registration defaults, then records a second login
 * in member_token through updateToken. Both queryByUserId and queryById must then return the newer
 * token. newMember is package-visible so other tests here can reuse it.
 */
package com.evlavik.dao.userInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Date;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evlavik.common.DateUtil;
import com.evlavik.model.db.MemberTokenModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** Members and their login token, which lives in member_token only. */
public class UserInfoDaoTest {

	@BeforeClass
	public static void loadDictionary() throws Exception {
		new DictionaryLoadInit();
	}

	/** Registers a member with a unique phone and the given token; returns its id. */
	static String newMember(String token) throws Exception {
		UserModel user = new UserModel();
		user.setId(UUID.randomUUID().toString());
		// 13000000000 plus nanoTime modulo 10^9 gives an 11-digit phone that differs between
		// calls.
		user.setPhone(String.valueOf(13000000000L + (System.nanoTime() % 1000000000L)));
		user.setPasswd("x");
		user.setReg_date(new Date());
		user.setSex("2");
		user.setToken(token);
		assertEquals(1, UserInfoDao.insertUser(user));
		return user.getId();
	}

	@Test
	public void tokenOfTheLatestLoginIsReturned() throws Exception {
		String userId = newMember("first-" + UUID.randomUUID());
		UserModel registered = UserInfoDao.queryByUserId(userId);
		assertNotNull(registered);
		// A new member is expected to start with a red_packet of 5.
		assertEquals(5f, registered.getRed_packet(), 0.001f);

		MemberTokenModel login = new MemberTokenModel();
		login.setId(UUID.randomUUID().toString());
		login.setMember_id(userId);
		login.setToken("second-" + UUID.randomUUID());
		// getCurrDateTime stamps this login after the registration, which makes it the latest one.
		login.setCreate_time(DateUtil.getCurrDateTime());
		UserInfoDao.updateToken(login);

		assertEquals(login.getToken(), UserInfoDao.queryByUserId(userId).getToken());
		// Both look-ups must agree on the newest token.
		assertEquals(login.getToken(), UserInfoDao.queryById(userId).getToken());
	}
}
