/*
 * Runs an Alipay payV2 call for a server-signed order on a new thread, then posts the result map
 * to a main-looper handler, which picks the success or error callback of the listener set
 * beforehand.
 */
package com.evlavik.fangyuanbaili.comm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付，结果回到 UI 线程；resultStatus 9000 为成功
 */
public class AliPayTool {

	public interface OnAliPayResultListener {
		void onPaySuccess();

		void onPayError(String resultInfo);
	}

	private final Activity activity;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread called
	 * pay.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnAliPayResultListener listener;

	public AliPayTool(Activity activity) {
		this.activity = activity;
	}

	public void setOnAliPayResultListener(OnAliPayResultListener listener) {
		this.listener = listener;
	}

	/** orderInfo：服务器签好名的订单串 */
	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 returns only after the payment flow ends, which is why it runs on its own
				// thread here.
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The listener is read only when the result is posted, so it must be set
						// by then.
						if ("9000".equals(result.get("resultStatus"))) {
							listener.onPaySuccess();
						} else {
							// Any other status, including a missing one, ends here with the memo
							// text, which may be null.
							listener.onPayError(result.get("memo"));
						}
					}
				});
			}
		}).start();
	}
}
