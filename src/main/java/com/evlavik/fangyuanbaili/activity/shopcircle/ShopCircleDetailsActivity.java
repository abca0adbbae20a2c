/*
 * Reuses the parent page by copying the "shopId" extra into "id" before the parent's onCreate
 * reads it.
 */
package com.evlavik.fangyuanbaili.activity.shopcircle;

import android.os.Bundle;

import com.evlavik.fangyuanbaili.activity.home.FoodShopActivity;

/**
 * 商圈商家详情：callers pass the food shop's id as extra "shopId". The page is FoodShopActivity's
 * (header 1024, images 1049, menu and ordering, comments 1068, shop info, favourite 1011/1012, map),
 * which reads the id from extra "id"; the name comes from 1024.
 */
public class ShopCircleDetailsActivity extends FoodShopActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate; a missing "shopId" puts null under "id".
		getIntent().putExtra("id", getIntent().getStringExtra("shopId"));
		super.onCreate(savedInstanceState);
	}
}
