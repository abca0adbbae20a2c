/*
 * Holds shopid and type strings that act as filters for a withdrawal list; both start null and are
 * not validated.
 */
package com.evlavik.model.request.withdraw;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class WithdrawListRequestParam implements Serializable {

	private static final long serialVersionUID = 3337607681532848329L;
	private String shopid;
	private String type;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
