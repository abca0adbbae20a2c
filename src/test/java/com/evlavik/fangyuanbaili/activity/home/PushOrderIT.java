/*
 * Tests seed a shop and its orders in chosen states straight into the database, then open the
 * shop's and the member's push-order screens to check which orders each lists. Each test inserts
 * one order in a state that should appear and one that should not. A one-row list therefore shows
 * that the screen picks orders by state.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.texts;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.model.db.UserModel;

/** The screens a pushed order opens (1066): the shop's orders to ship, the member's orders to receive. */
@RunWith(RobolectricTestRunner.class)
public class PushOrderIT {

	@Test
	public void shopSeesItsOrdersToShip() throws Exception {
		// The logged-in member owns the shop and the buyer is someone else.
		UserModel owner = loggedInMember();
		String shop = HomeTestData.shop(owner.getId(), "面馆", id());
		String buyer = ActionTestSupport.newMember().getId();
		// Of the orders in states 1 and 0, only the state-1 one is expected on the list.
		order(buyer, shop, "1");
		order(buyer, shop, "0");
		Activity push = Robolectric.buildActivity(PushShopOrderActivity.class, new Intent().putExtra("shopId", shop).putExtra("shopType", 0)).setup().get();
		ListView list = push.findViewById(R.id.list_view);
		waitFor("the order to ship", () -> texts(list, R.id.order_state).equals(Arrays.asList("待发货")));
		// Row 0 is bound afresh so that its action button's visibility can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.yes_action).getVisibility());
		// goods_name comes from the food_orders_info line that order attaches.
		assertEquals(Arrays.asList("牛肉面"), texts(list, R.id.goods_name));
	}

	@Test
	public void memberSeesOrdersToReceive() throws Exception {
		UserModel member = loggedInMember();
		// Here the shop belongs to another new member and the orders belong to the logged-in one.
		String shop = HomeTestData.shop(ActionTestSupport.newMember().getId(), "面馆", id());
		// Of states 2 and 3, only the state-2 order is expected, labelled 待收货.
		order(member.getId(), shop, "2");
		order(member.getId(), shop, "3");
		Activity push = Robolectric.buildActivity(PushUserOrderActivity.class, new Intent().putExtra("shopType", 0)).setup().get();
		ListView list = push.findViewById(R.id.list_view);
		waitFor("the order to receive", () -> texts(list, R.id.order_state).equals(Arrays.asList("待收货")));
		assertEquals(Arrays.asList("面馆"), texts(list, R.id.shop_name));
	}

	/** A takeaway order of one bowl of noodles in the given state. */
	private static void order(String member, String shop, String state) throws Exception {
		// No id is given, so the database assigns it. The order is dated a minute back, with
		// paystate '1', type '0' and total 18.
		exec("INSERT INTO food_orders (member_id, order_code, create_date, total_price, shop_id, state, paystate, type)"
				+ " VALUES (?, ?, NOW() - INTERVAL 1 MINUTE, 18, ?, ?, '1', '0')", member, id(), shop, state);
		// The line goes to the member's MAX(id) order. That is the order just inserted only while
		// order ids grow with each insert, so calls for one member must run one after another.
		exec("INSERT INTO food_orders_info (id, order_id, goods_id, goods_name, goods_price, pay_num)"
				+ " SELECT ?, MAX(id), ?, '牛肉面', 18, 1 FROM food_orders WHERE member_id = ?", id(), id(), member);
	}
}
