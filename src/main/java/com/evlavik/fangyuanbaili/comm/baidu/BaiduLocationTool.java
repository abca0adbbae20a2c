/*
 * Wraps a Baidu LocationClient that asks for address and location description. startLocation
 * stores the caller's listener and starts the client; one permanent SDK listener, registered in
 * the constructor, forwards every fix to whichever listener was stored last.
 */
package com.evlavik.fangyuanbaili.comm.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：startLocation 开始定位，结果回调 LocationListener（UI 线程）
 */
public class BaiduLocationTool {

	public interface LocationListener {
		void onReceiveLocation(BDLocation location);
	}

	private final LocationClient client;
	private LocationListener listener;

	public static BaiduLocationTool newInstance(Context context) {
		// Built on the application context, so the client is not tied to the Activity passed in.
		return new BaiduLocationTool(context.getApplicationContext());
	}

	private BaiduLocationTool(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Fixes that arrive while no listener has been stored are dropped.
				if (listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * Calling this again replaces the listener. stopLocation stops the client but keeps the
	 * listener.
	 */
	public void startLocation(LocationListener listener) {
		this.listener = listener;
		client.start();
	}

	public void stopLocation() {
		client.stop();
	}
}
