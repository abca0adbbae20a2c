/*
 * Holds one product line together with its shop's name and fee figures as a plain serializable
 * bean. Nothing here computes a line total, so price and num stay separate, and a sum such as 12.5
 * times 2 is left to whoever reads them.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 订单/购物车商品明细
 */
public class GoodsDetailsResponeParam implements Serializable {

	private static final long serialVersionUID = 1907866137473699360L;
	private String proid;
	private String proname;
	private String proimg;
	/**
	 * Primitive float, as are num, saleNum, postMoney and freeMoney, so these default to 0 when
	 * never set. A missing value cannot be told apart from a real zero.
	 */
	private float price;
	private int num;
	private String info;
	private int saleNum;
	/**
	 * Stored independently of proid and shopId; setting one never changes the others.
	 */
	private String shopcartid;
	private String shopId;
	private String shopName;
	private float postMoney;
	private float freeMoney;

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getProimg() {
		return proimg;
	}

	public void setProimg(String proimg) {
		this.proimg = proimg;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(float postMoney) {
		this.postMoney = postMoney;
	}

	public float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(float freeMoney) {
		this.freeMoney = freeMoney;
	}
}
