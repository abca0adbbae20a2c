/*
 * Serializable parameter giving the category type to list, as free text that this class does not
 * check.
 */
package com.evlavik.model.request.category;

import java.io.Serializable;

/**
 *  类目列表请求参数
 */
public class CategoryListRequestParam implements Serializable {

	private static final long serialVersionUID = -7973436077787560320L;

	private String type;//类目类型

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
