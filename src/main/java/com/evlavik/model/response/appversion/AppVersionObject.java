/*
 * Carries update details as four strings: isNeedUpdate, updateUrl, type and info. Because
 * isNeedUpdate is a String rather than a boolean, its getter is getIsNeedUpdate and bean-based
 * mapping sees a property named isNeedUpdate. No method interprets any of the values.
 */
package com.evlavik.model.response.appversion;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class AppVersionObject implements Serializable {

	private static final long serialVersionUID = -7236247067066984192L;
	private String isNeedUpdate;
	private String updateUrl;
	private String type;
	private String info;

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public void setIsNeedUpdate(String isNeedUpdate) {
		this.isNeedUpdate = isNeedUpdate;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
