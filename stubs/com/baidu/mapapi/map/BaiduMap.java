package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu Map SDK's BaiduMap (the SDK cannot be had here): there is no map to draw
 * on, so markers and map moves are only accepted.
 */
public class BaiduMap {

	public void addOverlay(OverlayOptions options) {
	}

	public void clear() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}
}
