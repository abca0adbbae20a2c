/*
 * Checks ReturnMoneyAction for a mall shop built by OrderTestData.mallShop. One order by a new
 * buyer is inserted, read back by shop id and queued for the shop in ShopOrderQueue before the
 * action runs. The action moves 50 from the shop's pool to the buyer's red_packet, leaving
 * pool_money at 100, and answers 103801 for a shop id that does not exist.
 */
package com.evlavik.action.test;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static com.evlavik.dao.foodOrder.OrderTestData.num;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;

/** 11000: a mall shop's full pool pays the oldest queued order's member back. */
public class ReturnMoneyActionTest {

	/**
	 * Builds a request from the member that carries only the shop id.
	 */
	private static JSONObject shop(UserModel member, String shopId) {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		return request(member, param);
	}

	@Test
	public void poolPaysTheQueuedOrderBack() throws Exception {
		UserModel buyer = newMember();
		ShoppingShopInfoModel shop = OrderTestData.mallShop(150f, 100f, 50f);
		// The order has state '3' and a goods_total of 100.
		execute("INSERT INTO shop_orders (member_id, shop_id, goods_total, state) VALUES (?, ?, 100, '3')", buyer.getId(), shop.getId());
		// The order id is read back from shop_orders and queued under the shop. This has to happen
		// before the action runs, because the action pays the queued order.
		ShopOrderQueue.newInstance().addShopOrder(shop.getId(), OrderTestData.one("SELECT id FROM shop_orders WHERE shop_id = ?", shop.getId()));

		// The balance is read first, so the check below holds whatever the new member starts with.
		double before = num("SELECT red_packet FROM member WHERE id = ?", buyer.getId());

		// errorOf is used here on success as well and returns SUCCESS.
		assertEquals(SUCCESS, errorOf(new ReturnMoneyAction(), shop(buyer, shop.getId())));
		assertEquals(before + 50, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals(100.0, num("SELECT pool_money FROM shop_money_pool WHERE shop_id = ?", shop.getId()), 0.001);
		assertEquals("103801", errorOf(new ReturnMoneyAction(), shop(buyer, "no-such-shop")));
	}
}
