/*
 * Groups one shop's cart items for a response: the item list together with the shop's id, name,
 * free amount and postage, held in plain fields with unchecked accessors.
 */
package com.evlavik.model.response.shopcart;

import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表
 */
public class ShopcartListResponseParam implements Serializable {
    private static final long serialVersionUID = 4165361833781569082L;

    /**
     * Null until setItemList runs, so an empty cart group needs an explicit empty list before
     * callers can iterate it.
     */
    private List<GoodsDetailsResponeParam> itemList;

    private String shopId; // 店铺ID
    private String shopName;
    /**
     * Both amounts are boxed Floats that stay null until set, and nothing here compares item
     * totals with freeMoney.
     */
    private Float freeMoney;   // 免费额度
    private Float postMoney;  // 邮费


    public List<GoodsDetailsResponeParam> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsDetailsResponeParam> itemList) {
        this.itemList = itemList;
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

    public Float getFreeMoney() {
        return freeMoney;
    }

    public void setFreeMoney(Float freeMoney) {
        this.freeMoney = freeMoney;
    }

    public Float getPostMoney() {
        return postMoney;
    }

    public void setPostMoney(Float postMoney) {
        this.postMoney = postMoney;
    }
}
