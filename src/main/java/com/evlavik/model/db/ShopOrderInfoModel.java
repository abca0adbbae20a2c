/*
 * Mutable serializable order line naming its order and goods, the goods name and price held on the
 * line itself, the quantity bought and the cart entry it came from.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 商城订单详情模型类
 */
public class ShopOrderInfoModel implements Serializable {

	/**
	 * Keep this stable so lines serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -5117150856390988576L;

	private String id;
	private String order_id;// 订单id
	private String goods_id;// 商品id
	private String goods_name;// 商品名称
	/**
	 * Boxed, so any arithmetic with it or pay_num unboxes, and a null in either throws
	 * NullPointerException.
	 */
	private Float goods_price;// 商品价格
	/**
	 * Boxed Integer with no lower bound enforced here, so zero or negative counts pass through.
	 */
	private Integer pay_num;// 购买数量
	private String shopcartid;// 购物车id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public Float getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(Float goods_price) {
		this.goods_price = goods_price;
	}

	public Integer getPay_num() {
		return pay_num;
	}

	public void setPay_num(Integer pay_num) {
		this.pay_num = pay_num;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}
}
