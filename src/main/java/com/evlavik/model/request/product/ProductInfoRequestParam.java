/*
 * Serializable holder for a single goodsid string, returned exactly as stored and null until set.
 */
package com.evlavik.model.request.product;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ProductInfoRequestParam implements Serializable {

	private static final long serialVersionUID = -4874510369900669847L;
	private String goodsid;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
