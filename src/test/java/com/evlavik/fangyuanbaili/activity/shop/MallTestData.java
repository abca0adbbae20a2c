/*
 * Builds mall rows for the client tests through OrderTestData, and reads back what a screen or
 * query shows. shopWithGoods gives the tag that keeps names unique per run, and the other builders
 * take its result array. order() writes an order with one item line and a state history row for
 * each state up to the one given. text() flattens a view tree into a '|'-separated string,
 * building list rows from their adapters, so tests can compare what is shown with a plain string
 * match.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.model.db.UserModel;

/** Mall data for the client tests (shops, goods, orders a back office or an earlier purchase leaves), and what a screen shows. */
public class MallTestData {

	/** An open mall shop named "shop-TAG" (with a phone) selling "goods-TAG" at 25; returns {shopId, goodsId, TAG}. */
	public static String[] shopWithGoods() throws Exception {
		// The tag is the first 12 characters of a fresh id; the shop belongs to member 0 and its
		// phone is what order tests match messages on.
		String tag = OrderTestData.id().substring(0, 12), shopId = OrderTestData.id();
		OrderTestData.exec("INSERT INTO food_shop (id, member_id, name, tel, state, auditstate, shop_type) VALUES (?, ?, ?, ?, '1', '1', '1')",
				shopId, OrderTestData.member(0).getId(), "shop-" + tag, OrderTestData.phone());
		String goodsId = OrderTestData.goods(shopId, 25f, 10);
		// Renamed so that screens can be searched for this run's goods only.
		OrderTestData.exec("UPDATE shop_goods SET name = ? WHERE id = ?", "goods-" + tag, goodsId);
		return new String[] { shopId, goodsId, tag };
	}

	/** An order of the member for 2 of the shop's goods (50 in all) in the given state, with its state history up to it; returns its id. */
	public static String order(UserModel member, String[] shop, String state) throws Exception {
		// paystate is "0" only for state "0", otherwise "1"; the totals are fixed at 50 to match
		// the 2 × 25 item line below.
		OrderTestData.exec("INSERT INTO food_orders (member_id, shop_id, state, paystate, type, create_date, total_price, pay_money, red_packet, post_fee, pay_type)"
				+ " VALUES (?, ?, ?, ?, '0', NOW(), 50, 50, 0, 0, '1')", member.getId(), shop[0], state, "0".equals(state) ? "0" : "1");
		// The id is assigned by the database, so it is read back as the member's largest order id,
		// which assumes no other order for the member is inserted meanwhile.
		String id = OrderTestData.one("SELECT MAX(id) FROM food_orders WHERE member_id = ?", member.getId());
		OrderTestData.exec("INSERT INTO food_orders_info (id, order_id, goods_id, goods_name, goods_price, pay_num) VALUES (?, ?, ?, ?, 25, 2)",
				OrderTestData.id(), id, shop[1], "goods-" + shop[2]);
		for (String s : new String[] { "0", "1", "2", "3" }) {
			// The states are compared as strings, so for state "2" the rows 0, 1 and 2 are
			// written; this holds only for single-digit states.
			if (s.compareTo(state) <= 0) {
				OrderTestData.exec("INSERT INTO order_state (stateid, ordeid, state, statedate, createdate, type) VALUES (?, ?, ?, NOW(), NOW(), '0')", OrderTestData.id(), id, s);
			}
		}
		return id;
	}

	/** The goods in the member's cart, num of them. */
	public static void inCart(UserModel member, String[] shop, int num) throws Exception {
		OrderTestData.exec("INSERT INTO shopcart (id, member_id, shop_id, goods_id, pay_num, price) VALUES (?, ?, ?, ?, ?, 25)",
				OrderTestData.id(), member.getId(), shop[0], shop[1], num);
	}

	/** The first column of the single row, as text (for waitFor conditions). */
	public static String sql(String sql, Object... args) {
		try {
			return OrderTestData.one(sql, args);
		} catch (Exception e) {
			// Rethrown unchecked, so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** Every text the view shows, rows of its lists included (built from their adapters), each followed by '|'. */
	public static String text(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			// TextView subclasses such as buttons and edit texts count too; a layout holding "a"
			// and "b" gives "a|b|".
			sb.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof AdapterView) {
			// Rows come from the adapter with no convertView rather than from laid-out children,
			// so rows that are not on screen are included; a null adapter adds nothing.
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				sb.append(text(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
