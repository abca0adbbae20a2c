/*
 * Serializable holder for the id of the address to delete. The id is a free string and is null
 * until set.
 */
package com.evlavik.model.request.memberaddr;

import java.io.Serializable;

/**
 *  删除收货地址请求参数
 */
public class AddrDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1860056633817216854L;

	private String addrId;//地址id

	public String getAddrId() {
		return addrId;
	}

	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
}
