/*
 * Checks ShopGoodsTypeListAction against category, food_category, shop_goods and type_check rows
 * that the tests insert. With "type" "1" the action lists first-level mall types, which are rows
 * whose parentid is "-1". With "type" "2" and a parentid it lists that type's children. With
 * "type" "2" and a shopid it lists the shop's food_category rows. A shop with no such rows gets
 * the mall categories its goods are linked to through type_check. Every id is a random UUID, so
 * rows from other tests can only widen the first-level list, never the filtered ones.
 */
package com.evlavik.action.shopGoodsType;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;

/** 1025: the mall's goods types (first level, children of one) and a shop's own categories. */
public class ShopGoodsTypeActionTest {

	/**
	 * Inserts a category with state '1' and icon 'i.png' under the given parent and returns its
	 * random id. Passing "-1" makes it a first-level type.
	 */
	private static String type(String parentid, String name) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO category (id, name, icon, state, parentid) VALUES (?, ?, 'i.png', '1', ?)", id, name, parentid);
		return id;
	}

	private static List<ShopGoodsTypeListResponseParam> types(JSONObject param) throws Exception {
		// The request carries no member, so the list is read without a login. The cast holds only
		// while the action answers with this response type.
		ShopGoodsTYpeListResponseObject response = (ShopGoodsTYpeListResponseObject) call(new ShopGoodsTypeListAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	@Test
	public void firstLevelChildrenAndAShopsCategories() throws Exception {
		String top = type("-1", "food " + UUID.randomUUID());
		type(top, "tea");
		type(top, "cake");
		// "toys" sits under another parent, so the later size of 2 proves the children list
		// filters on parentid.
		type("other-parent", "toys");

		JSONObject param = new JSONObject();
		param.put("type", "1");
		boolean found = false;
		// The first-level list may hold types from other tests, so the loop searches for top
		// instead of checking a size. The stored 'i.png' must come back with a path ending in
		// "category/i.png".
		for (ShopGoodsTypeListResponseParam p : types(param)) {
			found |= p.getCateid().equals(top) && p.getImg().endsWith("category/i.png");
		}
		assertTrue(found);

		// The same param is reused: "type" becomes "2" and parentid is added, which yields top's
		// two children, tea and cake.
		param.put("type", "2");
		param.put("parentid", top);
		assertEquals(2, types(param).size());

		String shopId = UUID.randomUUID().toString();
		// The shop gets exactly one food_category row, so the shop list must hold one entry, named
		// "soups".
		execute("INSERT INTO food_category (id, shop_id, name, sortnum, state) VALUES (?, ?, 'soups', 1, '1')", UUID.randomUUID().toString(), shopId);
		JSONObject shop = new JSONObject();
		shop.put("type", "2");
		shop.put("shopid", shopId);
		List<ShopGoodsTypeListResponseParam> own = types(shop);
		assertEquals(1, own.size());
		assertEquals("soups", own.get(0).getName());

		// With shopid removed, the request still has "type" "2" but neither shopid nor parentid,
		// and it is refused with SHOPID_NOT_NULL.
		shop.remove("shopid");
		assertEquals(AppErrorCode.SHOPID_NOT_NULL.getCode(), errorOf(new ShopGoodsTypeListAction(), request(null, shop)));
	}

	/** A mall shop has no categories of its own: its page's tabs are the mall categories its goods carry, no other. */
	@Test
	public void aShopsCategoriesAreAlsoTheMallCategoriesItsGoodsCarry() throws Exception {
		String drinks = type("-1", "drinks");
		String tea = type(drinks, "tea");
		String shopId = UUID.randomUUID().toString();
		// Two goods are made. The first belongs to shopId and is linked to tea. The second belongs
		// to a random other shop and is linked to juice. Each type_check row joins a goods id
		// (objectid) to a category id (objecttypeid), and only tea may show up for shopId.
		for (String[] goods : new String[][] { { shopId, tea }, { UUID.randomUUID().toString(), type(drinks, "juice") } }) {
			String goodsId = UUID.randomUUID().toString();
			execute("INSERT INTO shop_goods (id, shop_id, name, state) VALUES (?, ?, 'goods', '1')", goodsId, goods[0]);
			execute("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '1')", UUID.randomUUID().toString(), goodsId, goods[1]);
		}
		JSONObject shop = new JSONObject();
		shop.put("type", "2");
		shop.put("shopid", shopId);
		List<ShopGoodsTypeListResponseParam> carried = types(shop);
		assertEquals(1, carried.size());
		// Id and name are compared as one string, so a failure shows both.
		assertEquals(tea + " tea", carried.get(0).getCateid() + " " + carried.get(0).getName());
	}
}
