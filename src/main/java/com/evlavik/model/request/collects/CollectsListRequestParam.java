/*
 * Single-field filter for listing favourites, holding the favourite type as a string that is null
 * when unset.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

/**
 *  收藏列表请求参数
 */
public class CollectsListRequestParam implements Serializable {

	private static final long serialVersionUID = 7606440239471477585L;

	private String type;//收藏类型

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
