/*
 * Request wrapper that carries an AppLogParamObject on top of the inherited base request fields.
 */
package com.evlavik.model.request.appLog;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class AppLogRequestObject extends RequestBaseObject implements Serializable{
	private AppLogParamObject Param;
	private static final long serialVersionUID = 6611803958251520704L;

	@Override
	public String toString() {
		// Reports only Param and omits inherited fields. A null value appears as Param=null.
		return "AppLogRequestObject [Param=" + Param + "]";
	}

	public AppLogParamObject getParam() {
		return Param;
	}

	public void setParam(AppLogParamObject param) {
		Param = param;
	}
}
