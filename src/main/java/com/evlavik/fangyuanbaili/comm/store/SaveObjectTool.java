/*
 * Keeps the current user as one Java-serialised object in the app-private file user_info.
 * saveObject overwrites the file and openUserInfoResponseParam reads it back, so
 * UserInfoResponseParam has to stay serialisation-compatible, or an older file reads as no user.
 */
package com.evlavik.fangyuanbaili.comm.store;

import android.content.Context;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 保存/读取当前用户（序列化到应用私有文件）
 */
public class SaveObjectTool {
	private static final String USER_FILE = "user_info";

	/**
	 * 读取保存的用户；没有保存过或读取失败时返回 memberId 为 "" 的空用户，从不返回 null
	 */
	public static UserInfoResponseParam openUserInfoResponseParam() {
		try {
			// A missing file, a class mismatch or a corrupt stream all land in the catch and yield
			// the blank user.
			ObjectInputStream in = new ObjectInputStream(CustomApplication.getCustomApplication().openFileInput(USER_FILE));
			try {
				return (UserInfoResponseParam) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			UserInfoResponseParam user = new UserInfoResponseParam();
			user.setMemberId("");
			return user;
		}
	}

	public static void saveObject(UserInfoResponseParam user) {
		try {
			// MODE_PRIVATE replaces the whole file. Failures are only printed and are not reported
			// to the caller.
			ObjectOutputStream out = new ObjectOutputStream(CustomApplication.getCustomApplication().openFileOutput(USER_FILE, Context.MODE_PRIVATE));
			try {
				out.writeObject(user);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
