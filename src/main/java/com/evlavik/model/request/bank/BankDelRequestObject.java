/*
 * Delete-bank-card request: the common RequestBaseObject fields plus a nested BankDelRequestParam
 * naming the card, null if not supplied.
 */
package com.evlavik.model.request.bank;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  删除银行卡请求
 */
public class BankDelRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -4359372148769050220L;

	private BankDelRequestParam param;

	public BankDelRequestParam getParam() {
		return param;
	}

	public void setParam(BankDelRequestParam param) {
		this.param = param;
	}
}
