/*
 * Inserts the rows the takeaway screens read, using fresh ids from OrderTestData: a shop with its
 * money pool, and menu categories with their goods. It also reads back the texts a ListView's rows
 * show. The builders return the new id so that tests can link further rows to it.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;

/** Rows a back office enters for the takeaway screens, and what a list shows. */
public class HomeTestData {

	/** A recommended takeaway shop of the owner in the town (city code), open all day. */
	public static String shop(String ownerId, String name, String cityCode) throws Exception {
		String id = id();
		// Tests later check these fixed values: tel 02188886666, hours 00:00-24:00, post_money 3
		// and freeSendFee 50. state, auditstate and ishome are all '1'.
		exec("INSERT INTO food_shop (id, member_id, name, address, tel, lat, lon, city_code, start_time, end_time, start_money,"
				+ " post_money, freeSendFee, state, auditstate, ishome) VALUES (?, ?, ?, 'Road 9', '02188886666', 39.9, 116.4, ?,"
				+ " '00:00', '24:00', 10, 3, 50, '1', '1', '1')", id, ownerId, name, cityCode);
		// Every shop also gets a shop_money_pool row with back_radto 0.
		exec("INSERT INTO shop_money_pool (id, shop_id, back_radto) VALUES (?, ?, 0)", id(), id);
		return id;
	}

	/** A menu category of the shop with goods (name, price) in it; returns the category id. */
	public static String menu(String shopId, String name, int sort, Object... goods) throws Exception {
		String cate = id();
		exec("INSERT INTO food_category (id, shop_id, name, sortnum, state) VALUES (?, ?, ?, ?, '1')", cate, shopId, name, sort);
		// Goods come in name, price pairs, so ("牛肉面", 18, "炸酱面", 15) makes two goods. An odd count
		// fails on the last name with ArrayIndexOutOfBoundsException.
		for (int i = 0; i < goods.length; i += 2) {
			String g = id();
			exec("INSERT INTO shop_goods (id, shop_id, name, price, goods_num, state) VALUES (?, ?, ?, ?, 99, '1')", g, shopId, goods[i], goods[i + 1]);
			// objecttypeid links each goods to the category with flag '1'. ShopListIT links shops
			// to categories with flag '0'.
			exec("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '1')", id(), g, cate);
		}
		return cate;
	}

	/** OrderTestData.one for waitFor conditions. */
	public static String value(String sql, Object... args) {
		try {
			return OrderTestData.one(sql, args);
		} catch (Exception e) {
			// The wrap is needed because a lambda condition cannot throw a checked exception.
			throw new IllegalStateException(e);
		}
	}

	/** The text of view textId in every row of the list (header rows included when they have it). */
	public static List<String> texts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter yet gives an empty result instead of failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Every row is built fresh with a null convertView, so rows outside the visible area
			// are read too.
			View row = adapter.getView(i, null, list);
			View text = row.findViewById(textId);
			// Rows without the view, or where it is not a TextView, are skipped, so the result can
			// be shorter than getCount().
			if (text instanceof TextView) {
				texts.add(((TextView) text).getText().toString());
			}
		}
		return texts;
	}
}
