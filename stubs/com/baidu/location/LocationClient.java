package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Location SDK's LocationClient (the SDK and a device cannot be had here).
 * start() reports one fixed position to the registered listeners on the main thread: the one
 * given to {@link #setFixedLocation}, else the one of the system properties fybl.location.city,
 * fybl.location.lat, fybl.location.lon, fybl.location.addr and fybl.location.describe (defaults:
 * 北京市, 39.915, 116.404, 北京市东城区东长安街, 在天安门附近).
 */
public class LocationClient {
	private static BDLocation fixedLocation;

	private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	/** Sets the position every client reports; null goes back to the system properties. */
	public static void setFixedLocation(BDLocation location) {
		fixedLocation = location;
	}

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored, so no scan span makes reports repeat; in the SDK it also sets the
	 * coordinate type.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = fixedLocation != null ? fixedLocation : fromProperties();
				for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation fromProperties() {
		BDLocation location = new BDLocation();
		location.setCity(System.getProperty("fybl.location.city", "北京市"));
		location.setLatitude(Double.parseDouble(System.getProperty("fybl.location.lat", "39.915")));
		location.setLongitude(Double.parseDouble(System.getProperty("fybl.location.lon", "116.404")));
		location.setAddrStr(System.getProperty("fybl.location.addr", "北京市东城区东长安街"));
		location.setLocationDescribe(System.getProperty("fybl.location.describe", "在天安门附近"));
		return location;
	}
}
