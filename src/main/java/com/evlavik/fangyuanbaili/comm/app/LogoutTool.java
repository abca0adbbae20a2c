/*
 * Logs the user out: it overwrites the stored user with a blank one, stores the logout status in
 * the app preferences, then replaces the current screen with the login screen.
 */
package com.evlavik.fangyuanbaili.comm.app;

import android.app.Activity;
import android.content.Intent;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.activity.LoginActivity;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/**
 * 退出登录：清除保存的用户，登录状态置为登出，打开登录界面
 */
public class LogoutTool {

	public static void logout(Activity activity) {
		// An empty memberId, not a deleted file, marks "no user", matching the blank user that
		// SaveObjectTool returns when reading fails.
		UserInfoResponseParam user = new UserInfoResponseParam();
		user.setMemberId("");
		SaveObjectTool.saveObject(user);
		// commit writes synchronously, so the status is stored before the login screen starts.
		CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.APP_LOGIN_STATUS, CustomConfig.LOGOUT).commit();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
