/*
 * Checks the consumption, rebate, withdrawal, shop-rebate and payout-queue actions against rows
 * the tests insert straight into the database. The helpers add a bank card through the bank
 * actions, insert type-1 rebate rows, read the member's reward list and build withdrawal params.
 * Each test uses fresh members and random shop and order ids, so totals count only that test's
 * rows. Error codes are compared as strings returned by errorOf.
 */
package com.evlavik.action.consume;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.bank.BankAddAction;
import com.evlavik.action.bank.BankListAction;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.consume.ConsumeListResponseObject;
import com.evlavik.model.response.consume.ConsumeResponseParam;
import com.evlavik.model.response.consume.QueueListResponseObject;
import com.evlavik.model.response.consume.QueueListResponseParam;
import com.evlavik.model.response.consume.RewardListResponseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseObject;

/** 1101-1106: a member's consumption per shop, rebate earnings and their withdrawal, a shop's rebates, the payout queue. */
public class ConsumeActionTest {

	/**
	 * Adds one card for the member and returns the id of the first card listed; for a new member
	 * that is the card just added.
	 */
	private static String card(UserModel member) throws Exception {
		JSONObject param = new JSONObject();
		param.put("bankname", "ICBC");
		param.put("bankno", "6222000011119999");
		param.put("accountname", "Li Lei");
		assertEquals(SUCCESS, call(new BankAddAction(), request(member, param)).getErrorCode());
		return ((BankListResponseObject) call(new BankListAction(), request(member, null))).getRecordList().get(0).getBankid();
	}

	/** A rebate (type 1) of the member from an order of the shop. */
	private static void rebate(UserModel member, String shop, double money) throws Exception {
		// Inserts the rebate directly with a random id and order number, so repeated calls never
		// collide.
		execute("INSERT INTO order_back_member_list (id, shop_id, order_no, back_date, member_id, back_money, info, type) "
				+ "VALUES (?, ?, ?, NOW(), ?, ?, '返利', '1')", UUID.randomUUID().toString(), shop,
				"no-" + UUID.randomUUID(), member.getId(), money);
	}

	private static RewardListResponseObject rewards(UserModel member) throws Exception {
		RewardListResponseObject response = (RewardListResponseObject) call(new RewardListAction(),
				firstPage(request(member, new JSONObject())));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	private static JSONObject withdraw(String bank, int money) {
		JSONObject param = new JSONObject();
		param.put("bankId", bank);
		param.put("money", money);
		return param;
	}

	@Test
	public void consumptionIsListedPerShop() throws Exception {
		UserModel member = newMember();
		String shop = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name) VALUES (?, 'owner', 'noodles')", shop);
		// Three orders of 30 (state "3"), 20 (state "1") and 99 (state "0"); the expected totals
		// of 2 orders and 50 show the state "0" order is left out.
		for (Object[] o : new Object[][] { { 30, "3" }, { 20, "1" }, { 99, "0" } }) {
			execute("INSERT INTO food_orders (member_id, shop_id, total_price, state, create_date) VALUES (?, ?, ?, ?, NOW())",
					member.getId(), shop, o[0], o[1]);
		}
		ConsumeListResponseObject response = (ConsumeListResponseObject) call(new ConsumeListAction(), firstPage(request(member, null)));
		assertEquals(SUCCESS, response.getErrorCode());
		// All the orders are from one shop, so the list holds a single per-shop entry.
		assertEquals(1, response.getTotalCount());
		assertNotNull(response.getFirstQueryTime());
		assertEquals(2, response.getRecord().getOrderTotalNum().intValue());
		assertEquals(50d, response.getRecord().getOrderTotalMoney(), 0.001);
		ConsumeResponseParam entry = response.getRecord().getList().get(0);
		assertEquals(shop, entry.getShopId());
		assertEquals("noodles", entry.getShopName());
		assertEquals(2, entry.getOrderNum().intValue());
		assertEquals(50f, entry.getOrderMoney(), 0.001f);
	}

	@Test
	public void earningsAreWithdrawnInHundredsUpToTheBalance() throws Exception {
		UserModel member = newMember();
		rebate(member, "shop-" + UUID.randomUUID(), 150);
		RewardListResponseObject before = rewards(member);
		assertEquals(1, before.getTotalCount());
		assertEquals(150d, before.getRecord().getTotalMoney(), 0.001);
		assertEquals(150d, before.getRecord().getNotMoney(), 0.001);

		String bank = card(member);
		// A balance of 150: asking for 150 gets "00003", the code the other tests get for bad or
		// missing params. Asking for 200 gets "110401" as more than the balance. A card owned by
		// another member gets "110402". Only 100 succeeds.
		assertEquals("00003", errorOf(new RewardWithdrawApplyAction(), request(member, withdraw(bank, 150))));
		assertEquals("110401", errorOf(new RewardWithdrawApplyAction(), request(member, withdraw(bank, 200))));
		assertEquals("110402", errorOf(new RewardWithdrawApplyAction(), request(member, withdraw(card(newMember()), 100))));
		assertEquals(SUCCESS, call(new RewardWithdrawApplyAction(), request(member, withdraw(bank, 100))).getErrorCode());

		RewardListResponseObject after = rewards(member);
		// The list now holds the rebate and the withdrawal; 100 is counted as removed and 50 as
		// still available.
		assertEquals(2, after.getTotalCount());
		assertEquals(100d, after.getRecord().getRemoveMoney(), 0.001);
		assertEquals(50d, after.getRecord().getNotMoney(), 0.001);
		// A second 100 now exceeds the 50 left and gets the same code as the earlier 200.
		assertEquals("110401", errorOf(new RewardWithdrawApplyAction(), request(member, withdraw(bank, 100))));
	}

	@Test
	public void shopRebatesAreListedForTheShopOnly() throws Exception {
		UserModel buyer = newMember();
		UserModel owner = newMember();
		// Two rebates are made for this shop and one for a random shop id, so the shop's list must
		// hold exactly two.
		String shop = OrderTestData.foodShop(owner.getId(), 0.1f, 0);
		rebate(buyer, shop, 5);
		rebate(buyer, shop, 7);
		rebate(buyer, "shop-" + UUID.randomUUID(), 9);
		JSONObject param = new JSONObject();
		param.put("shopId", shop);
		ShopRewardListResponseObject response = (ShopRewardListResponseObject) call(new ShopRewardListAction(),
				firstPage(request(owner, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		assertEquals(2, response.getTotalCount());
		assertEquals(2, response.getRecordList().size());
		// another member may not read the shop's rebates
		assertEquals(AppErrorCode.ACCOUNT_LIST_NO_RIGHT.getCode(), errorOf(new ShopRewardListAction(), firstPage(request(buyer, param))));
		// without the shop id it would list every shop's rebates
		assertEquals("00003", errorOf(new ShopRewardListAction(), firstPage(request(newMember(), null))));
	}

	@Test
	public void queueIsRankedOldestFirstAcrossPages() throws Exception {
		List<String> orders = new ArrayList<String>();
		// Three queue rows with back money 10, 20 and 30, dated 1990-01-01, -02 and -03 at 10:00;
		// the old dates let them rank first, oldest first, ahead of rows added by other tests.
		for (int i = 1; i <= 3; i++) {
			String no = "q-" + UUID.randomUUID();
			orders.add(no);
			execute("INSERT INTO order_back_queue (id, shop_id, order_no, member_id, back_money, create_date) "
					+ "VALUES (?, 'shop', ?, 'm', ?, ?)", UUID.randomUUID().toString(), no, 10 * i, "1990-01-0" + i + " 10:00:00");
		}
		UserModel member = newMember();
		JSONObject request = request(member, null);
		JSONObject pagination = new JSONObject();
		pagination.put("page", 1);
		pagination.put("rows", 2);
		request.put("pagination", pagination);
		// Page one with two rows holds ranks 1 and 2; the top entry is the first row inserted,
		// with 10 back.
		QueueListResponseObject first = (QueueListResponseObject) call(new QueueListAction(), request);
		assertEquals(SUCCESS, first.getErrorCode());
		assertEquals(2, first.getRecordList().size());
		QueueListResponseParam top = first.getRecordList().get(0);
		assertEquals(1, top.getSort());
		assertEquals(orders.get(0), top.getOrderNo());
		assertEquals(10d, top.getBackMoney(), 0.001);
		assertEquals(2, first.getRecordList().get(1).getSort());

		pagination.put("page", 2);
		// Page two sends back the firstQueryTime from page one; its first entry is rank 3, the
		// third row, and the total matches page one.
		pagination.put("firstQueryTime", first.getFirstQueryTime());
		QueueListResponseObject second = (QueueListResponseObject) call(new QueueListAction(), request);
		assertEquals(3, second.getRecordList().get(0).getSort());
		assertEquals(orders.get(2), second.getRecordList().get(0).getOrderNo());
		assertEquals(first.getTotalCount(), second.getTotalCount());

		// The same page-two request without firstQueryTime is refused with "00003".
		pagination.remove("firstQueryTime");
		assertEquals("00003", errorOf(new QueueListAction(), request));
	}
}
