/*
 * Base response carrying errorCode and errorMsg strings; each ResponseObject class shown extends
 * it, so those two fields travel with every such payload.
 */
package com.evlavik.model.response.base;

import java.io.Serializable;

/**
 *  响应基类
 */
public class ResponseBaseObject implements Serializable {

	/**
	 * Kept fixed so serialized forms stay readable; changing the value makes older serialized
	 * instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7771923645602164728L;
	private String errorCode;
	private String errorMsg;

	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
