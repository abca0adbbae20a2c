/*
 * Extends the shared response base with a list of ShopImgListResponseParam entries. setRecordList
 * keeps the caller's list itself, and the field stays null, not empty, until it is set.
 */
package com.evlavik.model.response.shopImg;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺图片列表响应体
 */
public class ShopImgListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 3785452456364829965L;
	private List<ShopImgListResponseParam> recordList;//返回列表

	public List<ShopImgListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopImgListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
