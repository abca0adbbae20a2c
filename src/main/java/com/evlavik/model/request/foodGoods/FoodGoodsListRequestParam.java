/*
 * Filter for a paged takeaway item list, narrowing by shop, category, state and a management-side
 * flag, with the page settings in a PaginationBaseObject.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 *  外卖商品列表请求参数
 */
public class FoodGoodsListRequestParam implements Serializable {

	private static final long serialVersionUID = -2653696356284527770L;

	private String shopid;//商铺id
	private String cateid;//分类id
	private String state;//状态
	/**
	 * A string rather than a boolean, so any value passes through unchanged and null means it was
	 * not sent.
	 */
	private String isManage;//是否管理端
	private PaginationBaseObject pagination;//分页信息，由服务端从请求对象复制

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIsManage() {
		return isManage;
	}

	public void setIsManage(String isManage) {
		this.isManage = isManage;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
