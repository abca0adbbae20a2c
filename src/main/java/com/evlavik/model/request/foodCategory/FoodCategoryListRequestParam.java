/*
 * Serializable request parameter that holds just the shop id whose food categories are listed, set
 * and read through one accessor pair.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

public class FoodCategoryListRequestParam implements Serializable {

    private static final long serialVersionUID = 2556871373245847784L;

    private String shopid;//商铺id

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
