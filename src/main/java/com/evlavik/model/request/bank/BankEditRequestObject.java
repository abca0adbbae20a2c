/*
 * Edit-bank-card request combining the shared RequestBaseObject fields with a nested
 * BankEditRequestParam, null when the client omits it.
 */
package com.evlavik.model.request.bank;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 *  修改银行卡请求
 */
public class BankEditRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 184152745188883788L;

	private BankEditRequestParam param;

	public BankEditRequestParam getParam() {
		return param;
	}

	public void setParam(BankEditRequestParam param) {
		this.param = param;
	}
}
