/*
 * Add-bank-card request: the shared RequestBaseObject fields plus a nested BankAddRequestParam,
 * which stays null unless the client sends it.
 */
package com.evlavik.model.request.bank;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  添加银行卡请求
 */
public class BankAddRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 2258893073790964294L;

	private BankAddRequestParam param;

	public BankAddRequestParam getParam() {
		return param;
	}

	public void setParam(BankAddRequestParam param) {
		this.param = param;
	}
}
