/*
 * Serializable base for request objects, holding the user id, token, app version, platform and
 * device number that each request carries; subclasses add a nested param field. Values are stored
 * as given, with no validation or defaults, so each is null until set.
 */
package com.evlavik.model.request.base;

import java.io.Serializable;

/**
 *  请求基类：每个请求都带的公共字段
 */
public class RequestBaseObject implements Serializable {

	private static final long serialVersionUID = 4216482735917482093L;
	private String userId;
	private String token;
	private String version;
	private String platform;
	private String appDeviceNumber;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getAppDeviceNumber() {
		return appDeviceNumber;
	}
	public void setAppDeviceNumber(String appDeviceNumber) {
		this.appDeviceNumber = appDeviceNumber;
	}
}
