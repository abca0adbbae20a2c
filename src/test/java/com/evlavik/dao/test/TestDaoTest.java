/*
 * Inserts a state-1 order of 100 for a fresh member straight through the mapper, confirms it with
 * TestDao.confrimOrder, then calls TestDao.returnMoney for the shop. The assertions track the pool
 * balance, the order's state and isreturn flag, the buyer's red_packet and the shop's
 * ShopOrderQueue, which must be empty once the order is paid back.
 */
package com.evlavik.dao.test;

import static com.evlavik.dao.foodOrder.OrderTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopOrder.ShopOrdersMapper;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;

/** A mall shop's pool: a confirmed order feeds it, returnMoney pays the oldest queued order back. */
public class TestDaoTest {

	@Test
	public void confirmedOrderIsPaidBackFromThePool() throws Exception {
		UserModel buyer = member(0);
		ShoppingShopInfoModel shop = mallShop(100f, 100f, 50f);
		ShopOrderModel order = new ShopOrderModel();
		order.setMember_id(buyer.getId());
		order.setShop_id(shop.getId());
		order.setGoods_total(100f);
		order.setState("1");
		// Autocommit makes the inserted order visible to TestDao's own sessions; addBatch must
		// fill in order.getId().
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			s.getMapper(ShopOrdersMapper.class).addBatch(Arrays.asList(order));
		}

		TestDao.confrimOrder(order.getId() + "");
		// pool share 100 * 0.5
		assertEquals(150.0, num("SELECT pool_money FROM shop_money_pool WHERE shop_id = ?", shop.getId()), 0.001);
		// Confirming moves the order from state 1 to 3.
		assertEquals("3", one("SELECT state FROM shop_orders WHERE id = ?", order.getId()));

		// returnMoney reports one order paid: the pool drops from 150 to 100 and the buyer's
		// red_packet rises from 0 to 50.
		assertEquals(1, TestDao.returnMoney(shop.getId()));
		assertEquals(100.0, num("SELECT pool_money FROM shop_money_pool WHERE shop_id = ?", shop.getId()), 0.001);
		assertEquals(50.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals("1", one("SELECT isreturn FROM shop_orders WHERE id = ?", order.getId()));
		// Once its order is paid back, the shop has nothing left in the queue.
		assertNull(ShopOrderQueue.newInstance().getShopOrder(shop.getId()));
	}
}
