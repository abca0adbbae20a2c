/*
 * Drives the register, login and update-password activities under Robolectric by typing into
 * fields by id and clicking, then checks the outcome in the UI and in the server's database read
 * through OrderTestData. Server answers are awaited with ClientTestSupport.waitFor, since they
 * arrive on the main looper. sendCode takes the SMS code from the newest sys_message row for the
 * phone. The last test posts an unknown command and expects HttpTool to pass the server's error to
 * onError.
 */
package com.evlavik.fangyuanbaili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.common.EncryptUtil;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.ClientTestSupport;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.BankListActivity;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Against the running server: register, log in (password), forgot password, and HttpTool's error path. */
@RunWith(RobolectricTestRunner.class)
public class AccountIT {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps "send code" and returns the code the server stored for the phone (the SMS stand-in runs in Jetty's JVM). */
	private static String sendCode(Activity a, String phone) throws Exception {
		type(a, R.id.user_phone, phone);
		a.findViewById(R.id.send).performClick();
		// The newest row by create_date is taken, so a code left over from an earlier send to the
		// same phone is not picked.
		String sql = "SELECT captcha FROM sys_message WHERE phone = ? ORDER BY create_date DESC LIMIT 1";
		ClientTestSupport.waitFor("the SMS code", () -> {
			try {
				// waitFor takes a BooleanSupplier, which cannot throw checked exceptions, so the
				// SQL failure is rethrown unchecked.
				return OrderTestData.one(sql, phone) != null;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The code is read again after the wait, because the condition only tests that a row
		// exists.
		return OrderTestData.one(sql, phone);
	}

	private static Activity logIn(String phone, String password) {
		// setup runs the activity through create, start and resume, so its views exist before
		// anything is typed.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.user_phone, phone);
		type(login, R.id.user_password, password);
		login.findViewById(R.id.submit).performClick();
		return login;
	}

	@Test
	public void registerWithSmsCodeThenLogInAndTheTokenIsSent() throws Exception {
		String phone = OrderTestData.phone();
		Activity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		type(reg, R.id.user_code, sendCode(reg, phone));
		type(reg, R.id.user_password, "pass123");
		type(reg, R.id.user_password_2, "pass123");
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		reg.findViewById(R.id.submit).performClick();
		ClientTestSupport.waitFor("the registration dialog", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.close) != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.close).performClick();
		// Closing the dialog leads to starting LoginActivity; peek leaves the intent queued so
		// that getNextStartedActivity below can take it.
		ClientTestSupport.waitFor("the login screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		Activity login = logIn(phone, "pass123");
		// Finishing the login screen is the sign of success, after which the app must report
		// logged in and RESULT_OK.
		ClientTestSupport.waitFor("the login", login::isFinishing);
		assertTrue(CustomApplication.isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		String memberId = OrderTestData.one("SELECT id FROM member WHERE phone = ?", phone);
		// The bank card is inserted straight into the database, so the list can show it only if
		// the client sends the token the login stored.
		OrderTestData.exec("INSERT INTO bank (id, memberid, bankname, bankno, bankaddr) VALUES (?, ?, 'ICBC', '6222000011112222', 'Main St')",
				OrderTestData.id(), memberId);
		BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
		ListView list = (ListView) banks.findViewById(R.id.list_view);
		ClientTestSupport.waitFor("the member's bank cards (needs the token)", () -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		UserModel member = ActionTestSupport.newMember();
		// A wrong password is expected to bring UNKNOWN_USERNAME's message as a toast, while the
		// screen stays open and no login is recorded.
		Activity login = logIn(member.getPhone(), "wrong-" + ActionTestSupport.PASSWORD);
		ClientTestSupport.waitFor("the server's message",
				() -> AppErrorCode.UNKNOWN_USERNAME.getErrMsg().equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(CustomApplication.isLogin());
	}

	@Test
	public void registerWithDifferentPasswordsIsRefusedOnTheSpot() throws Exception {
		String phone = OrderTestData.phone();
		Activity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		type(reg, R.id.user_phone, phone);
		type(reg, R.id.user_code, "123456");
		type(reg, R.id.user_password, "pass123");
		type(reg, R.id.user_password_2, "pass124");
		((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
		reg.findViewById(R.id.submit).performClick();
		// Nothing is awaited here; settle gives any request a second before the checks.
		ClientTestSupport.settle(1000);
		assertEquals("2次输入密码不一致", ShadowToast.getTextOfLatestToast());
		// With no member row for the phone, the password mismatch is caught in the client before
		// registration.
		assertNull(OrderTestData.one("SELECT id FROM member WHERE phone = ?", phone));
	}

	@Test
	public void forgotPasswordWithSmsCodeSetsTheNewPassword() throws Exception {
		UserModel member = ActionTestSupport.newMember();
		Activity update = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
		type(update, R.id.user_code, sendCode(update, member.getPhone()));
		type(update, R.id.user_password, "newpass1");
		type(update, R.id.user_password_2, "newpass1");
		update.findViewById(R.id.submit).performClick();
		ClientTestSupport.waitFor("the password change", update::isFinishing);
		// The stored password is the MD5 of the phone followed by the new password, so the same
		// password hashes differently for different phones.
		assertEquals(EncryptUtil.Md5(member.getPhone() + "newpass1"),
				OrderTestData.one("SELECT passwd FROM member WHERE id = ?", member.getId()));
	}

	@Test
	public void unknownCodeGivesOnErrorWithTheServersError() throws Exception {
		// The one-element array lets the anonymous callback hand its result to the test thread.
		ResponseBaseObject[] got = new ResponseBaseObject[1];
		// The expected answer is the server's own error for command 9999, so HttpTool must send
		// the request to the fybl.server setting and not to the host written in the URL.
		HttpTool.newInstance(RuntimeEnvironment.getApplication()).post(new RequestBaseObject(),
				"http://203.0.113.1/fybl_interface/do?c=9999", new HttpTool.HttpCallBack<ResponseBaseObject>() {
					@Override
					public void onSuccess(ResponseBaseObject o) {
					}

					@Override
					public void onError(ResponseBaseObject o) {
						got[0] = o;
					}
				});
		ClientTestSupport.waitFor("the server's answer", () -> got[0] != null);
		// Both the code and the message of the server's error must come through unchanged.
		assertEquals(AppErrorCode.UNDEFIND_COMMAND.getCode(), got[0].getErrorCode());
		assertEquals(AppErrorCode.UNDEFIND_COMMAND.getErrMsg(), got[0].getErrorMsg());
	}
}
