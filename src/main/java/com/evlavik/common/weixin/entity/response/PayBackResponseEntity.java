/*
 * Reply to a payment notification. Its two getters expose return_code and return_msg, which
 * getXMLFromObj writes as elements, leaving out any that are null.
 */
package com.evlavik.common.weixin.entity.response;

import java.io.Serializable;

/**
 * 对微信支付结果通知的应答
 */
public class PayBackResponseEntity implements Serializable {

	private static final long serialVersionUID = -2950731786617431425L;
	private String return_code;
	private String return_msg;

	public String getReturn_code() {
		return return_code;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}
}
