/*
 * Test fixture for the action tests: it loads the dictionary once, inserts members directly
 * through UserInfoDao, builds request JSON envelopes and runs actions the way the servlet does. A
 * typical test calls newMember, wraps a param with request (and firstPage for lists), then uses
 * call for the response or errorOf for the error code, while execute seeds rows directly in
 * autocommit mode.
 */
package com.evlavik.action;

import java.sql.PreparedStatement;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.ibatis.session.SqlSession;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.EncryptUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** Shared by the action tests: members to act as, and requests as the client sends them. */
public class ActionTestSupport {

	public static final String SUCCESS = "00000";
	public static final String PASSWORD = "secret1";
	/**
	 * Starts at 15000000000 plus the clock mod 1000000000, so each run begins at a different
	 * 11-digit number. For example, a clock ending in 123456789 gives a start of 15123456789, and
	 * each new member takes the next number.
	 */
	private static final AtomicLong PHONES = new AtomicLong(15000000000L + System.currentTimeMillis() % 1000000000L);

	static {
		// Runs once when the class loads, so whatever DictionaryLoadInit loads is in place before
		// any action runs; a failure becomes IllegalStateException and fails class initialization
		// for every test.
		try {
			new DictionaryLoadInit();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A registered member: id, phone, token; password MD5(phone + PASSWORD) as login expects. */
	public static UserModel newMember() throws Exception {
		UserModel user = new UserModel();
		user.setId(UUID.randomUUID().toString());
		user.setPhone(String.valueOf(PHONES.incrementAndGet()));
		user.setPasswd(EncryptUtil.Md5(user.getPhone() + PASSWORD));
		user.setReg_date(new Date());
		user.setSex("2");
		// A fresh random token per member; a test that overwrites it locally makes later requests
		// carry a token the stored member lacks.
		user.setToken("t" + UUID.randomUUID());
		UserInfoDao.insertUser(user);
		return user;
	}

	/** The request envelope the client's HttpTool sends for a member, with param (may be null). */
	public static JSONObject request(UserModel member, Object param) {
		JSONObject json = new JSONObject();
		// A null member leaves out userId and token, for actions called without a member.
		if (member != null) {
			json.put("userId", member.getId());
			json.put("token", member.getToken());
		}
		json.put("version", "1.0");
		json.put("platform", "0");
		json.put("appDeviceNumber", "test-device");
		if (param != null) {
			json.put("param", param);
		}
		return json;
	}

	/** Adds the first page of 10 rows, as the client's list screens send it. */
	public static JSONObject firstPage(JSONObject request) {
		JSONObject pagination = new JSONObject();
		pagination.put("page", 1);
		pagination.put("rows", 10);
		request.put("pagination", pagination);
		return request;
	}

	/** Runs the action as Do hands it the decoded body. */
	@SuppressWarnings("rawtypes")
	public static ResponseBaseObject call(BaseAction action, JSONObject request) throws Exception {
		return action.businessHandler(request.toJSONString(), new HandlerLog());
	}

	/** The errorCode the client gets: Do turns a thrown ServiceException into its code. */
	@SuppressWarnings("rawtypes")
	public static String errorOf(BaseAction action, JSONObject request) throws Exception {
		try {
			// A call that returns normally still carries its own errorCode, so both paths yield a
			// code.
			return call(action, request).getErrorCode();
		} catch (ServiceException e) {
			return e.getErrorCode().getCode();
		}
	}

	/** Runs one SQL statement with ? parameters (for rows no action writes, e.g. a shop's done orders); returns the row count. */
	public static int execute(String sql, Object... params) throws Exception {
		// openSession(true) autocommits, so each statement takes effect at once for later action
		// calls; try-with-resources closes the statement, then the session.
		try (SqlSession session = SqlSessionUtil.getSessionFactory().openSession(true);
				PreparedStatement statement = session.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are 1-based, hence i + 1.
				statement.setObject(i + 1, params[i]);
			}
			return statement.executeUpdate();
		}
	}
}
