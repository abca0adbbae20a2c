/*
 * Runs the start-up listener once and checks its two effects. A row of order_back_queue reaches
 * the shop's queue before contextInitialized returns, while the dictionary map fills later and is
 * polled.
 */
package com.evlavik.system.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.UUID;

import org.junit.Test;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.dao.test.ShopOrderQueue;
import com.evlavik.system.init.dictionary.DictionaryLoadInit;

/** The start-up listener: the dictionary is loaded and queued orders are put in the order queue. */
public class InitClassTest {

	@Test
	public void loadsDictionaryAndFillsOrderQueue() throws Exception {
		String shopId = UUID.randomUUID().toString();
		String orderNo = String.valueOf(System.nanoTime());
		OrderTestData.exec("INSERT INTO order_back_queue (id, shop_id, order_no, create_date) VALUES (?, ?, ?, NOW())",
				UUID.randomUUID().toString(), shopId, orderNo);

		// Cleared so a map from an earlier load cannot pass the check.
		DictionaryLoadInit.dicCodeAndValMap = null;
		new InitClass().contextInitialized(null);

		assertTrue(ShopOrderQueue.newInstance().getShopQueue(shopId).contains(orderNo));
		// The timer thread sets the map before it fills it, so wait for the row itself, not the map.
		String memberImg = null;
		// At most 400 waits of 50 ms, 20 seconds in all; the map is read once into a local so it
		// cannot change between the null test and get.
		for (int i = 0; i < 400 && memberImg == null; i++) {
			Thread.sleep(50);
			HashMap<String, String> map = DictionaryLoadInit.dicCodeAndValMap;
			memberImg = map == null ? null : map.get("MEMBER_IMG");
		}
		assertEquals("member/", memberImg);
	}
}
