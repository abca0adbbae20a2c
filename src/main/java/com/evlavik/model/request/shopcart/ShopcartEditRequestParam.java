/*
 * Parameters for editing one shopping-cart entry: which entry, whether to add or decrease, and by
 * how many. The two ACTION_TYPE values give the codes actionType is meant to hold.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

/**
 *  请求参数实体类
 */
public class ShopcartEditRequestParam implements Serializable {

	private static final long serialVersionUID = -6498106446321718890L;

	/**
	 * These are the codes expected in actionType; nothing in this class checks that actionType
	 * actually holds one of them.
	 */
	public static String ACTION_TYPE_ADD = "0";//增加
	public static String ACTION_TYPE_DECREASE = "1";//删减
	private String actionType;//对购物车里面某个产品的操作类型 0:增加 1：删减
	private String shopcartId;//购物车主键
	/**
	 * Primitive int, so an unset count reads as 0 rather than null, and the setter accepts
	 * negative values as they are.
	 */
	private int num;//数量
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getShopcartId() {
		return shopcartId;
	}
	public void setShopcartId(String shopcartId) {
		this.shopcartId = shopcartId;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}

}
