/*
 * Response wrapping one AppVersionObject as data beside the inherited error fields; data stays
 * null until setData is called.
 */
package com.evlavik.model.response.appversion;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 检查更新
 */
public class AppVersionResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -6249473171005058294L;
	private AppVersionObject data;

	public AppVersionObject getData() {
		return data;
	}

	public void setData(AppVersionObject data) {
		this.data = data;
	}
}
