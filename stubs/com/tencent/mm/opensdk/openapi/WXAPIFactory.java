package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat Open SDK's WXAPIFactory (the SDK and the WeChat app cannot be had
 * here): the API it makes behaves as with no WeChat installed, so a pay request is not sent and
 * nothing is paid.
 */
public class WXAPIFactory {

	/**
	 * Both arguments are ignored, unlike the SDK's factory.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
