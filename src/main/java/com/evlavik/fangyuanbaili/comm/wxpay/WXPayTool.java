/*
 * Starts a WeChat payment. The constructor creates the API object and registers the app id;
 * payRequest copies the server's order parameters into a PayReq and sends it. The payment outcome
 * is not delivered through this class.
 */
package com.evlavik.fangyuanbaili.comm.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器下单返回的参数调起微信；支付结果由界面向服务器查询
 */
public class WXPayTool {
	private final IWXAPI api;

	public WXPayTool(Context context, String appId) {
		api = WXAPIFactory.createWXAPI(context, appId);
		// The app id is registered once here, before any sendReq.
		api.registerApp(appId);
	}

	public void payRequest(WXPay wxPay) {
		PayReq req = new PayReq();
		// Fields are copied one to one, with packageStr going to packageValue. Fields never set
		// are passed on as null.
		req.appId = wxPay.appId;
		req.partnerId = wxPay.partnerId;
		req.prepayId = wxPay.prepayId;
		req.packageValue = wxPay.packageStr;
		req.nonceStr = wxPay.nonceStr;
		req.timeStamp = wxPay.timeStamp;
		req.sign = wxPay.sign;
		api.sendReq(req);
	}

	/**
	 * 服务器返回的微信支付参数
	 */
	public static class WXPay {
		/**
		 * Filled only through the setters; the outer class reads these private fields directly.
		 */
		private String appId;
		private String partnerId;
		private String prepayId;
		private String packageStr;
		private String nonceStr;
		private String timeStamp;
		private String sign;

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public void setPartnerId(String partnerId) {
			this.partnerId = partnerId;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public void setPackageStr(String packageStr) {
			this.packageStr = packageStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
