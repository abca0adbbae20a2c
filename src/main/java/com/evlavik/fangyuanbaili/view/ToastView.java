/*
 * Shows a short toast with the application context; callers need no Activity but must be on a
 * Looper thread.
 */
package com.evlavik.fangyuanbaili.view;

import android.widget.Toast;

import com.evlavik.fangyuanbaili.CustomApplication;

/**
 * 全局提示
 */
public class ToastView {

	public static void show(String message) {
		Toast.makeText(CustomApplication.getCustomApplication(), message, Toast.LENGTH_SHORT).show();
	}
}
