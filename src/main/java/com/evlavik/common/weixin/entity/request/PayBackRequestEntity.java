/*
 * Payment notification fields filled from the notification XML by matching element names.
 * return_code and return_msg have only setters, so they can be filled while only result_code can
 * be read back.
 */
package com.evlavik.common.weixin.entity.request;

import java.io.Serializable;

/**
 * 微信支付结果通知
 */
public class PayBackRequestEntity implements Serializable {

	private static final long serialVersionUID = 3820447310196734861L;
	private String return_code;
	private String return_msg;
	private String result_code;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}
}
