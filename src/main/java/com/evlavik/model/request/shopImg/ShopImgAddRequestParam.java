/*
 * Pairs an objectid with a list of ShopImgAddDetailsRequestParam entries, and each of those
 * entries carries its own objectid as well.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  请求参数实体类
 */
public class ShopImgAddRequestParam implements Serializable {

	private static final long serialVersionUID = -4178743209572155621L;
	private String objectid;
	/**
	 * Starts as an empty ArrayList, so getImgList returns null only after setImgList(null); adding
	 * to the returned list changes this object's contents directly.
	 */
	private List<ShopImgAddDetailsRequestParam> imgList = new ArrayList<ShopImgAddDetailsRequestParam>();

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public List<ShopImgAddDetailsRequestParam> getImgList() {
		return imgList;
	}

	public void setImgList(List<ShopImgAddDetailsRequestParam> imgList) {
		this.imgList = imgList;
	}
}
