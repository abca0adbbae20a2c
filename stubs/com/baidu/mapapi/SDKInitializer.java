package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu Map SDK's SDKInitializer (the SDK cannot be had here): there is no map
 * engine to start, so initialize does nothing.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
