/*
 * Checks takeaway orders from placing them to their end states, written through FoodOrdersDao and
 * checked by reading rows directly with OrderTestData. Placing an order first takes the buyer's
 * red-packet balance, and only the rest stays as total_price. Finishing an order splits the rebate
 * into the platform, the shop pool and the red-packet quota, and the pool then pays the buyer
 * back. Cancelling returns the balance, and an off-line order paid from the balance is finished at
 * once.
 */
package com.evlavik.dao.foodOrder;

import static com.evlavik.dao.foodOrder.OrderTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.emay.demo.EmaySendsmsClient;
import com.evlavik.data.foodOrder.FoodOrdersMapper;
import com.evlavik.model.db.FoodOrdersInfo;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.db.UserModel;

/** Takeaway orders: placing, paying from the red-packet balance, done with the shop's pool, cancel, off-line. */
public class FoodOrdersDaoTest {

	/** two goods of 25 from a new shop, paid from the buyer's balance as far as it goes; returns the order id */
	private static long place(UserModel buyer, String shopId) throws Exception {
		FoodOrdersModel m = new FoodOrdersModel();
		m.setType("0");
		// A delivery address row is needed before the order can be placed.
		m.setAddress_id(address(buyer.getId()));
		m.setMember_id(buyer.getId());
		m.setState("0");
		m.setPaystate("0");
		m.setCreate_date(DateUtil.getNowPlusTime());
		// isRedPacket 1 pays from the buyer's balance first; two items at 25 give 50 in total.
		m.setIsRedPacket(1);
		m.setPay_type("1");
		FoodOrdersInfo item = new FoodOrdersInfo();
		item.setGoods_id(goods(shopId, 25f, 10));
		item.setPay_num(2);
		m.getFoodOrdersInfo().add(item);
		List<FoodOrdersModel> list = new ArrayList<FoodOrdersModel>(Arrays.asList(m));
		// add takes a list and returns the union order; it sets the generated id on each model in
		// the list, which is read back below.
		UninOrderModel union = FoodOrdersDao.add(list);
		assertEquals("SHOP", union.getUninorderid().substring(0, 4));
		return list.get(0).getId();
	}

	private static List<String> states(long orderId) throws Exception {
		return col("SELECT state FROM order_state WHERE ordeid = ? AND type = '0' ORDER BY state", orderId);
	}

	@Test
	public void placedAndPaidFromTheBalance() throws Exception {
		UserModel buyer = member(80);
		long id = place(buyer, foodShop(member(0).getId(), 0.2f, 0));

		// The balance of 80 covers all 50, leaving 30 on the member.
		assertEquals(30.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		// The paid part is stored as red_packet and the part still owed as total_price; here that
		// is 0.00, so the order is already paid (state 1, paystate 1).
		assertEquals("1|1|0.00|50.00", one("SELECT CONCAT_WS('|', state, paystate, total_price, red_packet) FROM food_orders WHERE id = ?", id));
		assertEquals(Arrays.asList("0", "1"), states(id));
		// The balance payment is logged in member_red_packet with type 4.
		assertEquals("4|50.00", one("SELECT CONCAT_WS('|', type, red_packet) FROM member_red_packet WHERE member_id = ?", buyer.getId()));
		FoodOrdersModel read = FoodOrdersDao.queryById(id + "");
		assertEquals(2, read.getStatusList().size());
		assertEquals(Integer.valueOf(2), read.getFoodOrdersInfo().get(0).getPay_num());
	}

	@Test
	public void doneOrderFillsThePoolWhichPaysTheBuyerBack() throws Exception {
		UserModel buyer = member(30);
		UserModel owner = member(0);
		String shopId = foodShop(owner.getId(), 0.2f, 30);
		long id = place(buyer, shopId);
		// A balance of 30 covers only part of the 50, leaving 20 owed and the order still in state
		// 0.
		assertEquals(0.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals("0|20.00|30.00", one("SELECT CONCAT_WS('|', state, total_price, red_packet) FROM food_orders WHERE id = ?", id));

		// the rest (20) paid on line, as the payment notice records it
		FoodOrdersModel paid = new FoodOrdersModel();
		paid.setId(id);
		paid.setPay_money(20f);
		paid.setState("1");
		try (SqlSession s = SqlSessionUtil.getSessionFactory().openSession(true)) {
			// Writing the payment straight through the mapper adds no status row, so the state
			// list below has no "1".
			s.getMapper(FoodOrdersMapper.class).updateBySelective(paid);
		}
		FoodOrdersModel order = new FoodOrdersModel();
		order.setId(id);
		order.setKdname("SF");
		// orderPrint, by the owner with a courier name, adds status 2; orderDone, by the buyer,
		// adds status 3.
		assertEquals(1, FoodOrdersDao.orderPrint(order, owner.getId()));
		assertEquals(1, FoodOrdersDao.orderDone(order, buyer.getId()));

		assertEquals(Arrays.asList("0", "2", "3"), states(id));
		// rebate 20 * 0.2 = 4: platform 0.4, pool 2, red-packet quota 0.4; the pool (30 + 2) then pays the buyer 20
		assertEquals(0.4, num("SELECT back_money FROM order_back_platform_list WHERE order_no = ?", id + ""), 0.0001);
		// The pool went from 30, plus 2 from the rebate, minus the 20 paid back, to 12.
		assertEquals("12.0000|0.4000", one("SELECT CONCAT_WS('|', pool_money, red_money) FROM shop_money_pool WHERE shop_id = ?", shopId));
		assertEquals(20.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		// The payback of 20 raises both the buyer's balance and their integral by 20.
		assertEquals(20.0, num("SELECT integral FROM member WHERE id = ?", buyer.getId()), 0.001);
		// Nothing is queued for a later payback because the pool covered the buyer in full.
		assertEquals("0", one("SELECT COUNT(*) FROM order_back_queue WHERE order_no = ?", id + ""));
	}

	@Test
	public void cancelRefundsTheBalance() throws Exception {
		UserModel buyer = member(30);
		long id = place(buyer, foodShop(member(0).getId(), 0.2f, 0));
		// The balance of 30 was used up, with 20 of the order still unpaid.
		assertEquals(0.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);

		FoodOrdersModel order = new FoodOrdersModel();
		order.setId(id);
		// Cancelling gives back all 30 taken from the balance, sets state 9 and logs the refund
		// with type 3.
		assertEquals(1, FoodOrdersDao.orderCancel(order, buyer.getId()));

		assertEquals(30.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals("9", one("SELECT state FROM food_orders WHERE id = ?", id));
		assertEquals(Arrays.asList("0", "9"), states(id));
		assertEquals("30.00", one("SELECT red_packet FROM member_red_packet WHERE member_id = ? AND type = '3'", buyer.getId()));
	}

	@Test
	public void offLineOrderPaidFromTheBalanceIsDone() throws Exception {
		UserModel buyer = member(40);
		UserModel owner = member(0);
		FoodOrdersModel m = new FoodOrdersModel();
		m.setShop_id(foodShop(owner.getId(), 0.2f, 0));
		m.setMember_id(buyer.getId());
		m.setType(FoodOrdersModel.TYPE_OFF);
		m.setState("0");
		m.setCreate_date(DateUtil.getNowPlusTime());
		m.setTotal_price(30f);
		// The whole total of 30 is paid from the balance, so 40 becomes 10.
		m.setRed_packet(30f);
		// addOff finishes the order in the same call: state 3, pay type 3, paid, with only states
		// 0 and 3 recorded.
		assertEquals(1, FoodOrdersDao.addOff(m, buyer));

		assertEquals(10.0, num("SELECT red_packet FROM member WHERE id = ?", buyer.getId()), 0.001);
		assertEquals("3|3|1", one("SELECT CONCAT_WS('|', state, pay_type, paystate) FROM food_orders WHERE id = ?", m.getId()));
		assertEquals(Arrays.asList("0", "3"), states(m.getId()));
		assertEquals("1", one("SELECT COUNT(*) FROM sys_message WHERE phone = ?", owner.getPhone()));
		// The owner is told twice, by a sys_message row and by an SMS recorded in the client's
		// sent list.
		assertTrue(EmaySendsmsClient.getSentList().stream().anyMatch(sms -> sms.phone.equals(owner.getPhone())));
	}
}
