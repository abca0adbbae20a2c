package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's LocationClientOption (the SDK cannot be had here): the
 * stand-in LocationClient always reports the address and its description, so the options are
 * only accepted.
 */
public class LocationClientOption {

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
	}
}
