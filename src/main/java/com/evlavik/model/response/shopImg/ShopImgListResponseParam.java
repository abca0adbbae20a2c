/*
 * Serializable carrier for one shop image in a list response: an image id and the image address,
 * each stored and returned through plain accessors.
 */
package com.evlavik.model.response.shopImg;

import java.io.Serializable;

/**
 * 店铺图片列表返回参数
 */
public class ShopImgListResponseParam implements Serializable {

	private static final long serialVersionUID = -2595583824366109125L;
	private String imgid;//图片id
	private String img;//图片地址

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
