/*
 * Parameter type for the nearby shop list that declares no fields of its own.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 *  附近商铺列表请求参数
 */
public class FoodShopNearbyListRequestParam implements Serializable {

	private static final long serialVersionUID = 4979491506274169708L;
}
