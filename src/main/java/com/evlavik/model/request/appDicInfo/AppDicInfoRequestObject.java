/*
 * Request wrapper that adds an AppDicInfoParam to the fields inherited from RequestBaseObject.
 */
package com.evlavik.model.request.appDicInfo;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class AppDicInfoRequestObject extends RequestBaseObject implements Serializable{
 
 
	private static final long serialVersionUID = 7945388664942452448L;
	
	private AppDicInfoParam  param;
 
	public AppDicInfoParam getParam() {
		return param;
	}

	public void setParam(AppDicInfoParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Unlike AdRequestObject, a null param prints as param=null, and inherited base fields are
		// not included.
		return "AppDicInfoRequestObject [param=" + param + "]";
	}

	
	 

 
	
	
	
}
