/*
 * Holds one line of an order as a serializable bean with only getters and setters. It records the
 * order and goods ids, the cart entry id, the goods name and image, the price paid and the
 * quantity bought.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 订单明细表
 */
public class FoodOrdersInfo implements Serializable {

	private static final long serialVersionUID = -9042364559688152518L;

	private String id;
    private String shopcartid;// 购物车id
	private String order_id;
	private String goods_id;// 商品id
	private String goods_name;// 商品名称
	/**
	 * goods_price is a Float and pay_num an Integer. Both start null, so unboxing either before it
	 * is set throws NullPointerException; the Float price is also inexact for decimal amounts.
	 */
	private Float goods_price;// 购买价格
	private Integer pay_num;// 购买数量
	private String img;// 图片

    public String getShopcartid() {
        return shopcartid;
    }

    public void setShopcartid(String shopcartid) {
        this.shopcartid = shopcartid;
    }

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
	
	
		
	public String getGoods_id() {
	return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
