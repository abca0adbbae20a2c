package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (the SDK cannot be had here): nothing is paid; every
 * payment answers resultStatus 6001, cancelled by the user.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Ignores both arguments and returns at once, unlike Alipay's blocking payV2.
	 */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "用户中途取消");
		result.put("result", "");
		return result;
	}
}
