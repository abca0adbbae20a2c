package com.baidu.mapapi.model;

/**
 * Stand-in for the Baidu Map SDK's LatLng (the SDK cannot be had here): a latitude/longitude pair.
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
