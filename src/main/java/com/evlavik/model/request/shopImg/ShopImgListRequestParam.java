/*
 * Holds one objectid string for an image list request; it stays null until setObjectid is called.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopImgListRequestParam implements Serializable {

	private static final long serialVersionUID = -3378372637721231072L;
	private String objectid;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}
}
