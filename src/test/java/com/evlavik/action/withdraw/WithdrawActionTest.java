/*
 * Checks that a shop owner can withdraw money from a shop's finished orders to one of their own
 * bank cards, and that the balance and records come back correctly. Each test makes a new member
 * and shop, adds a card through the bank actions, and sends withdraw requests through
 * WithdrawApplyAction. It then reads the result through WithdrawListAction, which reports the
 * total withdrawn, the amount still withdrawable and the records. The withdrawable amount is the
 * sum of the shop's finished orders minus earlier withdrawals, so each test's numbers follow from
 * the orders it sets up.
 */
package com.evlavik.action.withdraw;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static com.evlavik.action.goodsOrders.GoodsOrderActionTest.buyer;
import static com.evlavik.action.goodsOrders.GoodsOrderActionTest.edit;
import static com.evlavik.action.goodsOrders.GoodsOrderActionTest.orderOf;
import static com.evlavik.action.goodsOrders.GoodsOrderActionTest.place;
import static com.evlavik.action.goodsOrders.PaymentActionTest.weixinNotify;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.bank.BankAddAction;
import com.evlavik.action.bank.BankListAction;
import com.evlavik.action.shop.ShopAddAction;
import com.evlavik.action.shop.ShopInfoAction;
import com.evlavik.action.shopGoods.ShopGoodsAddAction;
import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseParam;

/** 1095-1096: a shop owner withdraws from the shop's done orders to a bank card. */
public class WithdrawActionTest {

	/** A takeaway shop of the member with done orders of 60 and 40 (and one unpaid of 500). */
	private static String shopWithOrders(UserModel owner) throws Exception {
		// A random shop id keeps every test's orders and withdrawals apart from rows left by other
		// runs.
		String shop = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name) VALUES (?, ?, 'noodles')", shop, owner.getId());
		// Only the two orders in state "3" add to the balance, giving 60 + 40 = 100, so the 500
		// order proves unfinished orders are left out.
		for (Object[] o : new Object[][] { { 60, "3" }, { 40, "3" }, { 500, "0" } }) {
			execute("INSERT INTO food_orders (member_id, shop_id, total_price, state) VALUES ('buyer', ?, ?, ?)", shop, o[0], o[1]);
		}
		return shop;
	}

	private static String card(UserModel member) throws Exception {
		JSONObject param = new JSONObject();
		param.put("bankname", "ICBC");
		param.put("bankno", "6222000011115678");
		param.put("accountname", "Li Lei");
		// The card is added through the action and then read back from the member's list, because
		// the add action's response does not return the new bank id.
		assertEquals(SUCCESS, call(new BankAddAction(), request(member, param)).getErrorCode());
		// Every caller passes a member made in the same test, so the list holds only the card just
		// added, and index 0 is that card.
		return ((BankListResponseObject) call(new BankListAction(), request(member, null))).getRecordList().get(0).getBankid();
	}

	/** What TXMoneyActivity sends for a takeaway shop. */
	private static JSONObject apply(String shop, String bank, float money) {
		return apply(shop, "0", bank, money);
	}

	/** What TXMoneyActivity sends: type 0 takeaway, 1 mall shop. */
	private static JSONObject apply(String shop, String type, String bank, float money) {
		JSONObject param = new JSONObject();
		param.put("shopid", shop);
		param.put("type", type);
		param.put("bankid", bank);
		// The amount goes under the key "integralNum" as a float, which is why the tests assert
		// with a small tolerance.
		param.put("integralNum", money);
		return param;
	}

	private static WithdrawListResponseObject list(UserModel member, String shop) throws Exception {
		return list(member, shop, "0");
	}

	private static WithdrawListResponseObject list(UserModel member, String shop, String type) throws Exception {
		JSONObject param = new JSONObject();
		param.put("shopid", shop);
		param.put("type", type);
		// The list is read as the first page, and the success check means callers only ever
		// receive a valid response.
		WithdrawListResponseObject response = (WithdrawListResponseObject) call(new WithdrawListAction(),
				firstPage(request(member, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void withdrawalIsRecordedWithItsAmountAndListed() throws Exception {
		UserModel owner = newMember();
		String shop = shopWithOrders(owner);
		assertEquals(SUCCESS, call(new WithdrawApplyAction(), request(owner, apply(shop, card(owner), 60.5f))).getErrorCode());

		WithdrawListResponseObject response = list(owner, shop);
		assertEquals(1, response.getTotalCount());
		// The amounts work out as 100 − 60.5 = 39.5 still withdrawable after one request of 60.5.
		assertEquals(60.5f, response.getTotalWithdraw(), 0.001f);
		assertEquals(39.5f, response.getUnWithdraw(), 0.001f);
		assertTrue(response.getFirstQueryTime().length() > 0);
		WithdrawListResponseParam read = response.getRecordList().get(0);
		assertEquals(60.5f, read.getMoney(), 0.001f);
		// A new request has status "0", and its check reason is an empty string rather than null.
		assertEquals("0", read.getStatus());
		// The record's info is the bank name followed by the card number's last four digits in
		// parentheses.
		assertEquals("ICBC(5678)", read.getInfo());
		assertEquals("", read.getCheckreason());
	}

	@Test
	public void withdrawalAboveTheBalanceIsRefused() throws Exception {
		UserModel owner = newMember();
		String shop = shopWithOrders(owner);
		String bank = card(owner);
		// 100.01 is just above the balance of 100, so it gets the refusal code, while the exact
		// balance would pass, as the final 30 below shows.
		assertEquals("109502", errorOf(new WithdrawApplyAction(), request(owner, apply(shop, bank, 100.01f))));
		assertEquals(SUCCESS, call(new WithdrawApplyAction(), request(owner, apply(shop, bank, 70))).getErrorCode());
		// earlier withdrawals count against the balance: 30 left
		assertEquals("109502", errorOf(new WithdrawApplyAction(), request(owner, apply(shop, bank, 31))));
		// Taking exactly the remaining 30 is allowed and brings the withdrawable amount down to 0.
		assertEquals(SUCCESS, call(new WithdrawApplyAction(), request(owner, apply(shop, bank, 30))).getErrorCode());
		assertEquals(2, list(owner, shop).getTotalCount());
		assertEquals(0f, list(owner, shop).getUnWithdraw(), 0.001f);
	}

	@Test
	public void otherMembersShopOrCardIsRefused() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String shop = shopWithOrders(owner);
		// The owner's own shop with another member's card gets a different code from the case of a
		// shop the caller does not own.
		assertEquals("109503", errorOf(new WithdrawApplyAction(), request(owner, apply(shop, card(other), 10))));
		assertEquals("109501", errorOf(new WithdrawApplyAction(), request(other, apply(shop, card(other), 10))));
		JSONObject param = new JSONObject();
		param.put("shopid", shop);
		param.put("type", "0");
		// A member who does not own the shop cannot even list its withdrawals; the list returns
		// the same code as the refused apply.
		assertEquals("109501", errorOf(new WithdrawListAction(), firstPage(request(other, param))));
		// All three requests were refused, so the owner's list holds no records at all.
		assertEquals(0, list(owner, shop).getTotalCount());
	}

	/** 1095 and 1096 with type 1, and 1039's withdrawable money: a mall shop's order placed by 1063, paid through WeChat and finished. */
	@Test
	public void mallShopWithdrawsFromItsFinishedOrders() throws Exception {
		UserModel owner = newMember();
		JSONObject shop = new JSONObject();
		shop.put("name", "mall shop");
		assertEquals(SUCCESS, call(new ShopAddAction(), request(owner, shop)).getErrorCode());
		// ShopAddAction does not return the new id, so the test reads it from food_shop by owner;
		// this works because the new member owns only this shop.
		String shopId = one("SELECT id FROM food_shop WHERE member_id = ?", owner.getId());
		JSONObject goods = new JSONObject();
		goods.put("shopid", shopId);
		goods.put("name", "tea");
		goods.put("price", 25f);
		goods.put("goodsnum", 10);
		assertEquals(SUCCESS, call(new ShopGoodsAddAction(), request(owner, goods)).getErrorCode());
		UserModel buyer = buyer(0);
		String union = place(buyer, new String[] { shopId, one("SELECT id FROM shop_goods WHERE shop_id = ?", shopId) }, "0", 0).getRecord().getOrderId();
		// The payment notice refers to the order by the union id with a "FOOD_" prefix.
		assertEquals(SUCCESS, weixinNotify("FOOD_" + union, 5000, WXConstant.API_KEY));
		String orderId = orderOf(union);
		// The owner moves the order to state "2" with a contact name and phone, and then the buyer
		// moves it to "3". Only after both steps does the order count toward the mall shop's
		// withdrawable money.
		assertEquals(SUCCESS, edit(owner, orderId, "2", "Wang", "13900000000"));
		assertEquals(SUCCESS, edit(buyer, orderId, "3", null, null));

		String bank = card(owner);
		// Type "1" selects the mall shop's orders; the finished order leaves 50 to withdraw, so
		// taking 20 leaves 30.
		assertEquals(SUCCESS, call(new WithdrawApplyAction(), request(owner, apply(shopId, "1", bank, 20))).getErrorCode());
		assertEquals(30f, list(owner, shopId, "1").getUnWithdraw(), 0.001f);
		assertEquals("109502", errorOf(new WithdrawApplyAction(), request(owner, apply(shopId, "1", bank, 30.01f))));
		JSONObject info = new JSONObject();
		info.put("shopid", shopId);
		// ShopInfoAction, called with no member, reports the same withdrawable 30 as the list.
		assertEquals(30f, ((ShopInfoResponseObject) call(new ShopInfoAction(), request(null, info))).getParam().getWithdrawMoney(), 0.001f);
	}
}
