/*
 * Tests the mall order DAO against a live database. Each test builds its rows with the
 * OrderTestData helpers (a member, a mall shop, goods, and optionally a cart row). It passes a
 * one-item ShopOrderModel to ShopOrdersDao.add, then reads the tables back with SQL to check the
 * totals, the balance, the stock, the cart, the item row and the state rows. The second test then
 * cancels the unpaid order through orderCancel and checks that the stock returns.
 */
package com.evlavik.dao.shopOrder;

import static com.evlavik.dao.foodOrder.OrderTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.model.db.ShopOrderInfoModel;
import com.evlavik.model.db.ShopOrderModel;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;

/** Mall orders. */
public class ShopOrdersDaoTest {

	@Test
	public void orderFromTheCartPaidFromTheBalance() throws Exception {
		// The member starts with a balance of 100, and the order draws on it because isRedPacket
		// is set to 1.
		UserModel buyer = member(100);
		ShoppingShopInfoModel shop = mallShop(0f, null, null);
		// Goods priced 30 with a stock of 10, so buying 2 should leave 8.
		String goodsId = goods(shop.getId(), 30f, 10);
		String cartId = id();
		exec("INSERT INTO shopcart (id, member_id, shop_id, goods_id, pay_num, price) VALUES (?, ?, ?, ?, 2, 30)", cartId, buyer.getId(), shop.getId(), goodsId);

		ShopOrderModel m = new ShopOrderModel();
		m.setMember_id(buyer.getId());
		m.setAddress_id(address(buyer.getId()));
		m.setIsRedPacket(1);
		m.setState("0");
		m.setPaystate("0");
		ShopOrderInfoModel item = new ShopOrderInfoModel();
		item.setGoods_id(goodsId);
		item.setPay_num(2);
		item.setShopcartid(cartId);
		m.getOrderItemList().add(item);
		List<ShopOrderModel> list = new ArrayList<ShopOrderModel>(Arrays.asList(m));
		// The returned price is expected to be 0, which matches the pay_total of 0.00 checked
		// below once the balance has covered the whole order.
		assertEquals(0f, ShopOrdersDao.add(list).getPrice(), 0.001f);
		// add writes the new id back into the model held in the list, so it is read from there.
		long id = list.get(0).getId();

		// 2 x 30 is below the free-delivery 100, so 8 delivery: 68, all from the balance of 100
		assertEquals("1|68.00|68.00|0.00", one("SELECT CONCAT_WS('|', state, goods_total, red_packet, pay_total) FROM shop_orders WHERE id = ? AND shop_id = ?", id, shop.getId()));
		// The balance goes from 100 to 32 after the 68 is taken.
		assertEquals(32.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals("8", one("SELECT goods_num FROM shop_goods WHERE id = ?", goodsId));
		// Ordering removes the cart row the item pointed to through shopcartid.
		assertEquals("0", one("SELECT COUNT(*) FROM shopcart WHERE id = ?", cartId));
		assertEquals("2|30.00|" + cartId, one("SELECT CONCAT_WS('|', pay_num, goods_price, shopcartid) FROM shop_orders_info WHERE order_id = ?", id + ""));
		// Two state rows are expected here, and queryById must return the same two in its status
		// list.
		assertEquals("2", one("SELECT COUNT(*) FROM order_state WHERE ordeid = ? AND type = '1' AND state = '1'", id));
		// EmaySendsmsClient records each message it sends, so the test can check that one went to
		// the shop's phone.
		assertTrue(EmaySendsmsClient.getSentList().stream().anyMatch(sms -> sms.phone.equals(shop.getPhone())));
		assertEquals(2, ShopOrdersDao.queryById(id + "").getStatusList().size());
	}

	@Test
	public void cancelledUnpaidOrderGivesTheStockBack() throws Exception {
		// With no balance and isRedPacket set to 0, the order stays unpaid in state 0, which is
		// the case that orderCancel accepts here.
		UserModel buyer = member(0);
		ShoppingShopInfoModel shop = mallShop(0f, null, null);
		String goodsId = goods(shop.getId(), 30f, 10);
		ShopOrderModel m = new ShopOrderModel();
		m.setMember_id(buyer.getId());
		m.setAddress_id(address(buyer.getId()));
		m.setIsRedPacket(0);
		m.setState("0");
		m.setPaystate("0");
		ShopOrderInfoModel item = new ShopOrderInfoModel();
		item.setGoods_id(goodsId);
		item.setPay_num(2);
		m.getOrderItemList().add(item);
		List<ShopOrderModel> list = new ArrayList<ShopOrderModel>(Arrays.asList(m));
		ShopOrdersDao.add(list);
		ShopOrderModel order = new ShopOrderModel();
		order.setId(list.get(0).getId());
		// Before the cancel, the order is in state 0 and the stock is 10 - 2 = 8.
		assertEquals("0|8", one("SELECT CONCAT_WS('|', o.state, g.goods_num) FROM shop_orders o, shop_goods g WHERE o.id = ? AND g.id = ?", order.getId(), goodsId));

		// The cancel is made with the buyer's id and counts 1, after which the order is in state 9
		// and the stock is back at 10.
		assertEquals(1, ShopOrdersDao.orderCancel(order, buyer.getId()));
		assertEquals("9|10", one("SELECT CONCAT_WS('|', o.state, g.goods_num) FROM shop_orders o, shop_goods g WHERE o.id = ? AND g.id = ?", order.getId(), goodsId));
	}
}
