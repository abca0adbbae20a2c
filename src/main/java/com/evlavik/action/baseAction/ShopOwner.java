/*
 * Decides whether a member owns a shop, checking the food-shop table first and the shopping-shop
 * table only when no food shop has that id.
 */
package com.evlavik.action.baseAction;

import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopInfoModel;

import org.apache.commons.lang.StringUtils;

/**
 * 店主校验：店铺（外卖店铺或商城店铺）是否属于该会员
 */
public class ShopOwner {

	public static boolean isOwner(String shopId, String userId) throws ServiceException {
		if (StringUtils.isBlank(shopId)) {
			// A blank id answers false without any lookup.
			return false;
		}
		FoodShopModel foodShop = FoodShopDao.queryById(shopId);
		if (foodShop != null) {
			// A food-shop match decides the answer even if a shopping shop has the same id.
			return StringUtils.equals(foodShop.getMember_id(), userId);
		}
		ShoppingShopInfoModel shop = ShopDao.queryById(shopId);
		return shop != null && StringUtils.equals(shop.getMember_id(), userId);
	}
}
