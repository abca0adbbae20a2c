/*
 * Serializable filter holding one goodsid string. Unlike OrderCommentListRequestParam, it has no
 * pagination field.
 */
package com.evlavik.model.request.productComment;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ProductCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 5095224323519507985L;

	private String goodsid;//商品id

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
}
