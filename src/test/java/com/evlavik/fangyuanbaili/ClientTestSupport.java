/*
 * Polls the Robolectric main looper so that callbacks the app's HTTP client posts there run inside
 * the test thread, either until a condition holds or for a fixed time. It also puts a logged-in
 * member into the app's own storage. waitFor fails the test with its label after 20 s, while
 * settle never fails.
 */
package com.evlavik.fangyuanbaili;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/**
 * Shared by the client's Robolectric tests, which talk to the running server (Jetty, started for the
 * integration tests; HttpTool reaches it through the fybl.server setting).
 */
public class ClientTestSupport {

	/** Runs the main looper until the condition holds (server answers arrive there), at most 20 s. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Each round sleeps 20 ms so work on other threads can progress, then idles the main
		// looper so whatever they posted is run.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the loop, so an answer that came in the last
		// round still passes.
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/** Lets pending server answers arrive for a while when there is nothing to wait for. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A member registered on the server, saved in the app as LoginActivity saves a login. */
	public static UserModel loggedInMember() throws Exception {
		// The member is created on the server side, and only its id, token and phone are copied
		// into the saved UserInfoResponseParam.
		UserModel member = ActionTestSupport.newMember();
		UserInfoResponseParam user = new UserInfoResponseParam();
		user.setMemberId(member.getId());
		user.setToken(member.getToken());
		user.setPhone(member.getPhone());
		SaveObjectTool.saveObject(user);
		// commit writes synchronously, so the login status is already set when the caller starts
		// an activity.
		CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.APP_LOGIN_STATUS, CustomConfig.LOGIN).commit();
		return member;
	}
}
