/*
 * Holds the single shopcartId string naming the cart entry to delete; it starts null and is not
 * checked here.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopcartDelRequestParam implements Serializable {

	private static final long serialVersionUID = 128985896266752688L;
	private String shopcartId;

	public String getShopcartId() {
		return shopcartId;
	}

	public void setShopcartId(String shopcartId) {
		this.shopcartId = shopcartId;
	}
}
