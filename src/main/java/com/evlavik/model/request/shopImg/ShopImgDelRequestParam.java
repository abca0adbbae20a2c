/*
 * Pairs an objectid with a list of image id strings to delete.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  请求参数实体类
 */
public class ShopImgDelRequestParam implements Serializable {

	private static final long serialVersionUID = -8308748931449731674L;
	private String objectid;
	/**
	 * Initialized to an empty ArrayList, so an untouched request yields an empty list rather than
	 * null; the getter hands out the live list, not a copy.
	 */
	private List<String> imgIds = new ArrayList<String>();

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public List<String> getImgIds() {
		return imgIds;
	}

	public void setImgIds(List<String> imgIds) {
		this.imgIds = imgIds;
	}
}
