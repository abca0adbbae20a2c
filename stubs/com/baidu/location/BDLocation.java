package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocation (the SDK cannot be had here): a plain position
 * that the stand-in LocationClient fills.
 */
public class BDLocation {
	private String city;
	private double latitude;
	private double longitude;
	private String addrStr;
	private String locationDescribe;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}

	public void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}
}
