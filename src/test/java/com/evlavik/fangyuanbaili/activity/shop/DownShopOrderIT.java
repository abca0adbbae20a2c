/*
 * Tests mall orders end to end: a buyer with a default address opens the order screen from a goods
 * page or from the cart, and the rows written to the order tables are checked. buyer() must run
 * first so that the address and an empty in-memory cart are in place; orderScreen() then follows
 * the intent the previous screen started and waits until the address is shown. The balance test
 * pays 25 of a 100 balance, and the cart test spans two shops, so it must produce two orders that
 * share one payment id and take each goods' stock once.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.shopWithGoods;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.sql;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.ShopCartActivity;
import com.evlavik.model.db.UserModel;

/** A mall order (1063) placed from the goods page or the cart, to the member's default address. */
@RunWith(RobolectricTestRunner.class)
public class DownShopOrderIT {

	/**
	 * CONCAT_WS joins the order's fields with '|', so a whole order is compared as one string; the
	 * join adds each item row's pay_num, and the member_id filter assumes one matching row.
	 */
	private static final String ORDER = "SELECT CONCAT_WS('|', o.state, o.pay_type, o.total_price, o.red_packet, i.pay_num, o.addr)"
			+ " FROM food_orders o JOIN food_orders_info i ON i.order_id = o.id WHERE o.member_id = ?";

	/** The member with a default address, logged in. */
	private static UserModel buyer() throws Exception {
		UserModel member = loggedInMember();
		// The address row OrderTestData made for this member becomes the default one that the
		// order screen is expected to show.
		OrderTestData.exec("UPDATE member_addr SET isdefault = '1' WHERE id = ?", OrderTestData.address(member.getId()));
		// The in-memory cart is cleared so that goods left by an earlier test are not carried into
		// this order.
		CustomApplication.getShopCart().clear();
		return member;
	}

	/** The order screen the previous one started, once it shows the default address. */
	private static Activity orderScreen(Activity from) throws Exception {
		// Builds the order screen from the very intent that was started, so its extras (goods or
		// cart lines) reach DownShopOrderActivity unchanged.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(DownShopOrderActivity.class.getName(), next.getComponent().getClassName());
		Activity order = Robolectric.buildActivity(DownShopOrderActivity.class, next).setup().get();
		// text() ends each field with '|', so the shown address line reads name, phone, address in
		// that order.
		waitFor("the address", () -> text(order.findViewById(R.id.user_info)).matches("Li\\|13800000000\\|.*Road 1 No\\. 2\\|"));
		return order;
	}

	@Test
	public void goodsPageOrderIsPaidFromTheBalance() throws Exception {
		UserModel member = buyer();
		// A balance of 100, enough for the 25 order.
		OrderTestData.exec("UPDATE member SET red_packet = 100 WHERE id = ?", member.getId());
		String[] shop = shopWithGoods();
		Activity goods = Robolectric.buildActivity(ShoppingGoodsActivity.class, new Intent().putExtra("goodsId", shop[1])).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.list_view);
		waitFor("the goods", () -> text(list).contains("goods-" + shop[2] + "|"));
		goods.findViewById(R.id.pay).performClick();
		Activity order = orderScreen(goods);
		// One goods at 25 shows as ¥25.00.
		assertEquals("¥25.00|", text(order.findViewById(R.id.total_money)));

		((CheckBox) order.findViewById(R.id.order_list).findViewWithTag(shop[0])).setChecked(true);
		order.findViewById(R.id.submit).performClick();
		waitFor("the order paid", () -> "1|1|0.00|25.00|1|Road 1 No. 2".equals(sql(ORDER, member.getId())));
		// The balance drops from 100 to 75.
		assertEquals("75.00", sql("SELECT red_packet FROM member WHERE id = ?", member.getId()));
		// Exactly one system message went to the shop's phone, which is matched through
		// food_shop.tel.
		assertEquals("1", sql("SELECT COUNT(*) FROM sys_message m JOIN food_shop s ON s.tel = m.phone WHERE s.id = ?", shop[0]));
		waitFor("the screen closed", order::isFinishing);
	}

	@Test
	public void cartOverTwoShopsMakesAnOrderEachTakesTheStockOnceAndEmptiesTheCart() throws Exception {
		UserModel member = buyer();
		String[] shop = shopWithGoods(), other = shopWithGoods();
		// 2 × 25 + 1 × 25 gives the 75 shown in the cart total.
		MallTestData.inCart(member, shop, 2);
		MallTestData.inCart(member, other, 1);
		Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		waitFor("the cart", () -> text(cart.findViewById(R.id.total_money)).equals("合计：¥75.00|"));
		cart.findViewById(R.id.submit).performClick();
		Activity order = orderScreen(cart);

		order.findViewById(R.id.submit).performClick();
		waitFor("the screen closed after Alipay", order::isFinishing);
		// The first shop's order stays unpaid (state 0) with total_price 50.00 for 2 × 25 and no
		// balance used.
		assertEquals("0|1|50.00|0.00|2|Road 1 No. 2", sql(ORDER + " AND o.shop_id = ?", member.getId(), shop[0]));
		// One order per shop, but both carry the same payorderid.
		assertEquals("2 orders, 1 union", sql("SELECT CONCAT(COUNT(*), ' orders, ', COUNT(DISTINCT payorderid), ' union') FROM food_orders WHERE member_id = ?", member.getId()));
		// Stock falls from 10 by 2 and by 1, giving 8 and 9; a second deduction would show lower
		// numbers.
		assertEquals("8,9", sql("SELECT GROUP_CONCAT(goods_num ORDER BY goods_num) FROM shop_goods WHERE id IN (?, ?)", shop[1], other[1]));
		assertEquals("0", sql("SELECT COUNT(*) FROM shopcart WHERE member_id = ?", member.getId()));
	}
}
