/*
 * Serializable holder for a goodsid and a state value, both strings stored as set. This class does
 * not fix what values state may take.
 */
package com.evlavik.model.request.product;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ProductDelRequestParam implements Serializable {

	private static final long serialVersionUID = -7830667933151372756L;
	private String goodsid;
	private String state;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
