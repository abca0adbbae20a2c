/*
 * Carries one pre-built payment parameter string back to the client; this class neither builds it
 * nor checks it.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 支付宝支付返回参数
 */
public class AlipayResponseParam implements Serializable {

	private static final long serialVersionUID = 527002423222910171L;
	private String paramStr;//支付宝支付参数串

	public String getParamStr() {
		return paramStr;
	}

	public void setParamStr(String paramStr) {
		this.paramStr = paramStr;
	}
}
