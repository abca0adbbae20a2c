package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDAbstractLocationListener (the SDK cannot be had here).
 */
public abstract class BDAbstractLocationListener {

	public abstract void onReceiveLocation(BDLocation location);
}
