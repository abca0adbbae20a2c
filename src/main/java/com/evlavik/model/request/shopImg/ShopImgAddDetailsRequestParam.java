/*
 * One image entry for an add request, pairing its own objectid with an img string; both start null
 * and are stored exactly as given.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopImgAddDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = -2571949127619348573L;
	private String objectid;
	private String img;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
