/*
 * Returns a device identifier from the telephony service. It falls back to the current time in
 * milliseconds, as a string, when that identifier is empty or any exception is thrown.
 */
package com.evlavik.fangyuanbaili.comm.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.evlavik.fangyuanbaili.CustomApplication;

public class SystemUtil {
    //获取手机唯一标识码   getIMEI()
    public static String getIMEI() {  
    	String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) CustomApplication.getCustomApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			Log.d("appDeviceNumber", deviceId);
			if (TextUtils.isEmpty(deviceId)) {
				// The time-based fallback differs on each call, so it does not stay the same for
				// one device.
				deviceId = System.currentTimeMillis() + "";
			}
			Log.d("appDeviceNumber", deviceId);
		} catch (Exception e) {
			deviceId = System.currentTimeMillis() + "";
		}

		return deviceId;
    }    
    
}
