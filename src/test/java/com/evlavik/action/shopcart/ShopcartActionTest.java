/*
 * Checks the member's cart through ShopcartAddAction, ShopcartEditAction, ShopcartDelAction,
 * ShopcartClearAction and ShopcartListAction. Each test first calls mallShopWithGoods, which
 * inserts a fresh shop and goods and stores their ids in the instance fields. Items are added for
 * a new member. The list is read back as one entry per shop, each holding its items, and onlyItem
 * pulls the single cart row from it. Edits and deletes address that row by its shopcartid, and
 * another member's attempts on it are refused.
 */
package com.evlavik.action.shopcart;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.shopcart.ShopcartListResponseObject;
import com.evlavik.model.response.shopcart.ShopcartListResponseParam;

/** 1069-1073: the cart, one entry per shop with its goods. */
public class ShopcartActionTest {

	/**
	 * Set by mallShopWithGoods. JUnit 4 makes a new instance for each test method, so every test
	 * works with its own shop and goods.
	 */
	private String shop;
	private String goods;

	/** A mall shop with postage 8 (free from 99) and one goods at 12.5. */
	private void mallShopWithGoods() throws Exception {
		shop = UUID.randomUUID().toString();
		goods = UUID.randomUUID().toString();
		// The list later reports post_money 8 as postMoney and freeSendFee 99 as freeMoney.
		// member_id is the plain string 'owner', not a real member.
		execute("INSERT INTO food_shop (id, member_id, name, post_money, freeSendFee, shop_type) VALUES (?, 'owner', 'mall shop', 8, 99, '1')", shop);
		// Price 12.5 and img 'tea.png' come back on the cart item, the image with a path ending in
		// "product/tea.png".
		execute("INSERT INTO shop_goods (id, shop_id, name, price, img, salenum) VALUES (?, ?, 'tea', 12.5, 'tea.png', 3)", goods, shop);
	}

	/** What ShoppingGoodsActivity sends. */
	private JSONObject add(String productId, String shopId, int num) {
		JSONObject param = new JSONObject();
		param.put("productId", productId);
		param.put("shopId", shopId);
		param.put("num", num);
		return param;
	}

	/** What ShopCartActivity sends for +1 (actionType 0) and -1 (1). */
	private static JSONObject edit(String cartId, String actionType, int num) {
		JSONObject param = new JSONObject();
		param.put("shopcartId", cartId);
		param.put("actionType", actionType);
		param.put("num", num);
		return param;
	}

	private static List<ShopcartListResponseParam> list(UserModel member) throws Exception {
		// The list call sends no body, so the cart is found from the request's member alone.
		ShopcartListResponseObject response = (ShopcartListResponseObject) call(new ShopcartListAction(), request(member, null));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	/**
	 * Asserts exactly one shop entry holding exactly one item, so the caller gets the sole cart
	 * row.
	 */
	private static GoodsDetailsResponeParam onlyItem(UserModel member) throws Exception {
		List<ShopcartListResponseParam> list = list(member);
		assertEquals(1, list.size());
		assertEquals(1, list.get(0).getItemList().size());
		return list.get(0).getItemList().get(0);
	}

	@Test
	public void addedGoodsAreListedUnderTheirShopAndAddingAgainAddsUp() throws Exception {
		mallShopWithGoods();
		UserModel member = newMember();
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(member, add(goods, shop, 2))).getErrorCode());
		// Adding the same goods again merges with the existing row: 2 + 1 gives one item with num
		// 3, not two items.
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(member, add(goods, shop, 1))).getErrorCode());

		ShopcartListResponseParam entry = list(member).get(0);
		assertEquals(shop, entry.getShopId());
		assertEquals("mall shop", entry.getShopName());
		assertEquals(8f, entry.getPostMoney(), 0.001f);
		assertEquals(99f, entry.getFreeMoney(), 0.001f);
		GoodsDetailsResponeParam item = onlyItem(member);
		assertEquals(goods, item.getProid());
		assertEquals("tea", item.getProname());
		assertEquals(3, item.getNum());
		assertEquals(12.5f, item.getPrice(), 0.001f);
		assertTrue(item.getProimg().endsWith("product/tea.png"));
	}

	@Test
	public void quantityGoesUpAndDownButNotBelowOne() throws Exception {
		mallShopWithGoods();
		UserModel member = newMember();
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(member, add(goods, shop, 1))).getErrorCode());
		// The cart row's id is taken from the list, because the add response is not read.
		String cartId = onlyItem(member).getShopcartid();

		// Each call has actionType "0" and num 1, so two calls take the quantity from 1 to 3.
		assertEquals(SUCCESS, call(new ShopcartEditAction(), request(member, edit(cartId, "0", 1))).getErrorCode());
		assertEquals(SUCCESS, call(new ShopcartEditAction(), request(member, edit(cartId, "0", 1))).getErrorCode());
		assertEquals(3, onlyItem(member).getNum());
		// actionType "1" with num 2 subtracts: 3 - 2 = 1.
		assertEquals(SUCCESS, call(new ShopcartEditAction(), request(member, edit(cartId, "1", 2))).getErrorCode());
		assertEquals(1, onlyItem(member).getNum());
		// Subtracting 1 from 1 would reach 0. The edit is refused with 105002 and the quantity
		// stays 1.
		assertEquals("105002", errorOf(new ShopcartEditAction(), request(member, edit(cartId, "1", 1))));
		assertEquals(1, onlyItem(member).getNum());
	}

	@Test
	public void anotherMembersCartRowCannotBeEditedOrDeleted() throws Exception {
		mallShopWithGoods();
		UserModel member = newMember();
		UserModel other = newMember();
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(member, add(goods, shop, 1))).getErrorCode());
		String cartId = onlyItem(member).getShopcartid();
		// Another member's edit of this row answers 105001, and the delete after it answers
		// 105201. Neither changes the row.
		assertEquals("105001", errorOf(new ShopcartEditAction(), request(other, edit(cartId, "0", 1))));
		JSONObject del = new JSONObject();
		del.put("shopcartId", cartId);
		assertEquals("105201", errorOf(new ShopcartDelAction(), request(other, del)));
		assertEquals(1, onlyItem(member).getNum());

		// The owner reuses the same del body to remove the row. The list is then empty, so no shop
		// entry is left without items.
		assertEquals(SUCCESS, call(new ShopcartDelAction(), request(member, del)).getErrorCode());
		assertEquals(0, list(member).size());
	}

	@Test
	public void clearEmptiesOnlyTheMembersCart() throws Exception {
		mallShopWithGoods();
		UserModel member = newMember();
		UserModel other = newMember();
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(member, add(goods, shop, 1))).getErrorCode());
		assertEquals(SUCCESS, call(new ShopcartAddAction(), request(other, add(goods, shop, 1))).getErrorCode());
		// Clearing removes only the requesting member's rows, and the other member's cart keeps
		// its entry.
		assertEquals(SUCCESS, call(new ShopcartClearAction(), request(member, null)).getErrorCode());
		assertEquals(0, list(member).size());
		assertEquals(1, list(other).size());
		// Clearing an already empty cart still answers SUCCESS.
		assertEquals(SUCCESS, call(new ShopcartClearAction(), request(member, null)).getErrorCode());
	}

	@Test
	public void unknownGoodsOrWrongShopIsRefused() throws Exception {
		mallShopWithGoods();
		UserModel member = newMember();
		// Unknown goods answers 106901. Real goods under a shop id that does not hold it answers
		// 106902. A quantity of 0 answers 00003. None of these adds anything.
		assertEquals("106901", errorOf(new ShopcartAddAction(), request(member, add("no-such-goods", shop, 1))));
		assertEquals("106902", errorOf(new ShopcartAddAction(), request(member, add(goods, "no-such-shop", 1))));
		assertEquals("00003", errorOf(new ShopcartAddAction(), request(member, add(goods, shop, 0))));
		assertEquals(0, list(member).size());
	}
}
