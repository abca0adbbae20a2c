/*
 * Exercises the merchant's money screens under Robolectric against the running server, seeding
 * rows by SQL and checking them the same way. The withdrawal test inserts a finished order worth
 * 120 and a bank card. It walks from the centre to the withdrawal screen, picks the card in the
 * card list, and uses returnTo to hand the choice back. It then checks the withdraw row and the
 * money screen. The other tests cover the refusal when no card is chosen, adding, editing and
 * deleting a card, and the reward and queue lists, which take the shop id from the saved user
 * info.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.settle;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.count;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.foodShop;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.opened;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.returnTo;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.row;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.text;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Against the running server: the shop's money, withdrawals to a bank card, the cards, the reward and queue lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopMoneyIT {

	/**
	 * Inserts one card for the member under a fresh id and returns that id, so withdraw.bankid can
	 * be matched against it.
	 */
	private static String card(String memberId) throws Exception {
		String id = id();
		exec("INSERT INTO bank (id, memberid, bankname, bankno, accountname, bankaddr) VALUES (?, ?, 'ICBC', '6222000011112222', 'Li Lei', 'Main St')", id, memberId);
		return id;
	}

	@Test
	public void withdrawAllToACardThenTheMoneyScreenListsIt() throws Exception {
		String memberId = loggedInMember().getId();
		String shopId = foodShop(memberId);
		// A single order in state '3', a day old, with total 120, which the centre then shows as
		// 120.00.
		exec("INSERT INTO food_orders (member_id, create_date, total_price, shop_id, state) VALUES (?, NOW() - INTERVAL 1 DAY, 120, ?, '3')", memberId, shopId);
		String card = card(memberId);
		ShopCenterActivity center = Robolectric.buildActivity(ShopCenterActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", ShopCenterActivity.FOOD_SHOP)).setup().get();
		waitFor("the shop's money", () -> "120.00".equals(text(center, R.id.shop_money)));

		center.findViewById(R.id.action).performClick();
		TXMoneyActivity tx = opened(center, TXMoneyActivity.class);
		// bank_info opens the card list; clicking row 0 and returnTo hand the chosen card back to
		// the withdrawal screen.
		tx.findViewById(R.id.bank_info).performClick();
		BankListActivity banks = opened(tx, BankListActivity.class);
		waitFor("the member's card", () -> count(banks, R.id.list_view) == 1);
		row(banks, R.id.list_view, 0).performClick();
		returnTo(tx, banks);
		// Nothing is typed, yet the stored withdrawal is 120.00, so this button fills in the whole
		// available amount.
		tx.findViewById(R.id.action_bar).performClick();
		tx.findViewById(R.id.submit).performClick();
		waitFor("the withdrawal", tx::isFinishing);
		assertEquals("120.00", one("SELECT money FROM withdraw WHERE shopid = ? AND bankid = ? AND type = '0'", shopId, card));

		center.findViewById(R.id.tab_5).performClick();
		ShopCenterMoneyActivity money = opened(center, ShopCenterMoneyActivity.class);
		waitFor("the withdrawals", () -> count(money, R.id.list_view) == 1);
		// This screen shows money with one decimal, so 120 reads 120.0, and tx_money reads 0.0
		// after the whole amount was withdrawn.
		assertEquals("120.0", text(money, R.id.shop_money));
		assertEquals("0.0", text(money, R.id.tx_money));
	}

	@Test
	public void withdrawalWithNoCardIsRefusedOnTheSpot() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		TXMoneyActivity tx = Robolectric.buildActivity(TXMoneyActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", 0).putExtra("money", 50f)).setup().get();
		type(tx, R.id.input_content, "20");
		tx.findViewById(R.id.submit).performClick();
		// settle gives any request time to run, so the empty withdraw table then shows that none
		// was sent.
		settle(500);
		assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
		assertFalse(tx.isFinishing());
		assertEquals("0", one("SELECT COUNT(*) FROM withdraw WHERE shopid = ?", shopId));
	}

	@Test
	public void cardsAreAddedEditedAndDeleted() throws Exception {
		String memberId = loggedInMember().getId();
		BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
		// action opens BankAddActivity; the same screen later serves editing and deleting, reached
		// through a row's button.
		banks.findViewById(R.id.action).performClick();
		BankAddActivity add = opened(banks, BankAddActivity.class);
		type(add, R.id.bank_name, "ICBC");
		type(add, R.id.bank_card, "6222000011113333");
		type(add, R.id.account_name, "Li Lei");
		type(add, R.id.bank_addr, "Main St");
		add.findViewById(R.id.submit).performClick();
		waitFor("the card to be added", add::isFinishing);
		// returnTo hands control from the add screen back to the list before the list is checked.
		returnTo(banks, add);
		waitFor("the new card in the list", () -> count(banks, R.id.list_view) == 1);

		row(banks, R.id.list_view, 0).findViewById(R.id.button).performClick();
		BankAddActivity edit = opened(banks, BankAddActivity.class);
		// Only the bank name and holder are retyped; the card number stays as loaded, as the check
		// below confirms.
		type(edit, R.id.bank_name, "CCB");
		type(edit, R.id.account_name, "Li Lei");
		edit.findViewById(R.id.submit).performClick();
		waitFor("the card to be saved", edit::isFinishing);
		assertEquals("CCB 6222000011113333", one("SELECT CONCAT(bankname, ' ', bankno) FROM bank WHERE memberid = ?", memberId));

		row(banks, R.id.list_view, 0).findViewById(R.id.button).performClick();
		BankAddActivity delete = opened(banks, BankAddActivity.class);
		// On a card opened from the list, action deletes the card.
		delete.findViewById(R.id.action).performClick();
		waitFor("the card to be deleted", delete::isFinishing);
		assertEquals("0", one("SELECT COUNT(*) FROM bank WHERE memberid = ?", memberId));
	}

	@Test
	public void theShopsRewardsAndTheRewardQueue() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		// The reward and queue screens are built without extras, so the shop id is put into the
		// saved user info that they read.
		UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
		user.setShop(new ShopSimpleInfo());
		user.getShop().setShopid(shopId);
		SaveObjectTool.saveObject(user);
		String buyer = OrderTestData.member(0).getId();
		exec("INSERT INTO order_back_member_list (id, shop_id, order_no, back_date, member_id, back_money, type) "
				+ "VALUES (?, ?, 'NO-1', NOW() - INTERVAL 1 HOUR, ?, 3.5, '0')", id(), shopId, buyer);
		exec("INSERT INTO order_back_queue (id, shop_id, order_no, member_id, back_money, create_date) "
				+ "VALUES (?, ?, 'NO-2', ?, 4, NOW() - INTERVAL 1 HOUR)", id(), shopId, buyer);

		ShopRewardActivity rewards = Robolectric.buildActivity(ShopRewardActivity.class).setup().get();
		waitFor("the shop's rewards", () -> count(rewards, R.id.list_view) == 1);
		assertEquals("1", text(rewards, R.id.label_value));

		ShopSortOrderActivity queue = Robolectric.buildActivity(ShopSortOrderActivity.class).setup().get();
		// The queue label counts every queued order in the table, not only this shop's, so the
		// expected text is read from the database; the list shows at most 10 rows.
		String queued = one("SELECT COUNT(*) FROM order_back_queue");
		waitFor("the queue", () -> (queued + "单").equals(text(queue, R.id.label_value)));
		assertEquals(Math.min(10, Integer.parseInt(queued)), count(queue, R.id.list_view));
	}
}
