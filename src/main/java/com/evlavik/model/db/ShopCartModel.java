/*
 * Serializable bean holding one shopping-cart row: ids for the cart entry, member, shop and goods,
 * the quantity, a price and a date string, and display fields copied from the goods and shop. Each
 * field is reached only through a plain getter and setter pair, with no checks, defaults or
 * derived values. Every field starts null, so readers must allow for missing values, including the
 * boxed Integer and Float fields, which throw NullPointerException when unboxed while unset.
 * Through childList, an instance can hold further instances of the same type, so one object can
 * stand for a group of nested cart rows.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车
 *
 */
public class ShopCartModel implements Serializable{

	/**
	 * Fixed serialization id; an incompatible change to the fields without changing it makes older
	 * serialized instances fail to read back.
	 */
	private static final long serialVersionUID = 2247889114735014631L;
	
	private String id;				// ID
	private String member_id;	// 会员ID
	private String shop_id;			// 店铺ID
	private String shop_name;		// 店铺名称
	private String goods_id;			// 商品表ID
	private Integer pay_num;			// 数量
	private Float price;              // 价格
	/**
	 * Kept as a plain String, so nothing here parses or checks the format in the trailing comment;
	 * whoever sets it must build that format.
	 */
	private String pay_date;		// 加入日期,格式:yyyy-MM-dd HH:mm:ss
	/**
	 * Starts null rather than as an empty list, so code that iterates the children must check for
	 * null first.
	 */
	private List<ShopCartModel> childList;  // 关联商品列表
	private String goods_name;//商品名称
	private String goods_img;//商品图片
	private Integer salenum;//销量
	private Float free_money;//免邮费
	private Float post_money;//邮费
	private String info;//商品说明
	private String nick_name;//商品创建人nickname

	private String phone;

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public Integer getPay_num() {
		return pay_num;
	}
	public void setPay_num(Integer pay_num) {
		this.pay_num = pay_num;
	}
	public String getPay_date() {
		return pay_date;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * object's children.
	 */
	public List<ShopCartModel> getChildList() {
		return childList;
	}

	public void setChildList(List<ShopCartModel> childList) {
		this.childList = childList;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
