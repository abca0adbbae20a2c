/*
 * Extends the shared response base with a list of ShopGoodsTypeListResponseParam entries.
 * setRecordList keeps the caller's list itself, and the field stays null until that is called.
 */
package com.evlavik.model.response.shopGoodsType;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类别列表响应体
 */
public class ShopGoodsTYpeListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 8845436651998612752L;
	private List<ShopGoodsTypeListResponseParam> recordList;//返回列表

	public List<ShopGoodsTypeListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ShopGoodsTypeListResponseParam> recordList) {
		this.recordList = recordList;
	}
}
