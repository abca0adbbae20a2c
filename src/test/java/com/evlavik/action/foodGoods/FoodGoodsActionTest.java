/*
 * Checks the takeaway goods actions. FoodGoodsEditAction changes a goods and its menu category,
 * FoodGoodsDelAction sets its state, and FoodGoodsListAction reads a shop's goods in manage mode,
 * filtered by category and state. Shops and goods are seeded straight into food_shop and
 * shop_goods as audited and on sale. Every result is then read back through the list action, so a
 * test sees only what that action reports.
 */
package com.evlavik.action.foodGoods;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;

/** 1030-1032: a takeaway shop's goods, edited and shelved by the owner, listed by menu category and state. */
public class FoodGoodsActionTest {

	/**
	 * The edit and shelve actions succeed only for this owner, as onlyTheOwnerEditsOrShelvesGoods
	 * shows.
	 */
	private static String foodShop(UserModel owner) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name, state, auditstate) VALUES (?, ?, 'noodles', '1', '1')", id, owner.getId());
		return id;
	}

	/**
	 * A goods in state 1, audited, named tea at 12.5 with 9 in stock. The ownership test reads
	 * this name back to prove the refused edit changed nothing.
	 */
	private static String goods(String shopId) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO shop_goods (id, shop_id, name, price, goods_num, img, state, auditstate) VALUES (?, ?, 'tea', 12.5, 9, 'tea.png', '1', '1')", id, shopId);
		return id;
	}

	/**
	 * Lists with isManage set and no member. An empty cateid lists every category. With state null
	 * only the on-sale goods come back, since a goods put in state 2 drops out of that list.
	 */
	private static FoodGoodsListResponseObject list(String shopId, String cateid, String state) throws Exception {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		param.put("cateid", cateid);
		param.put("state", state);
		param.put("isManage", "1");
		FoodGoodsListResponseObject response = (FoodGoodsListResponseObject) call(new FoodGoodsListAction(), firstPage(request(null, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	/**
	 * New name, price 15 and stock 20, plus a one-entry typeList that places the goods in cateId.
	 */
	private static JSONObject edit(String goodsId, String cateId) {
		JSONObject type = new JSONObject();
		type.put("objecttypeid", cateId);
		JSONArray types = new JSONArray();
		types.add(type);
		JSONObject param = new JSONObject();
		param.put("goodsid", goodsId);
		param.put("name", "green tea");
		param.put("price", 15f);
		param.put("goodsnum", 20);
		param.put("info", "hot");
		param.put("state", "1");
		param.put("typeList", types);
		return param;
	}

	/**
	 * The tests use state 2 to take a goods off sale and state 0 to delete it.
	 */
	private static JSONObject shelve(String goodsId, String state) {
		JSONObject param = new JSONObject();
		param.put("foodGoodId", goodsId);
		param.put("state", state);
		return param;
	}

	@Test
	public void editedGoodsAreListedUnderTheirCategory() throws Exception {
		UserModel owner = newMember();
		String shopId = foodShop(owner);
		String goodsId = goods(shopId);
		// A second goods in no category: the unfiltered list counts 2 while cate-1 counts only the
		// edited one.
		goods(shopId);
		assertEquals(SUCCESS, call(new FoodGoodsEditAction(), request(owner, edit(goodsId, "cate-1"))).getErrorCode());

		assertEquals(2, list(shopId, "", null).getTotalCount());
		FoodGoodsListResponseObject inCate = list(shopId, "cate-1", null);
		assertEquals(1, inCate.getTotalCount());
		FoodGoodsListResponseParam read = inCate.getRecordList().get(0);
		assertEquals(goodsId, read.getGoodsid());
		assertEquals("green tea", read.getName());
		assertEquals(15f, read.getPrice(), 0.001f);
		assertEquals(20, read.getGoodsnum());
		assertEquals("cate-1", read.getTypeList().get(0).getObjecttypeid());
	}

	@Test
	public void ownerShelvesAndDeletesGoods() throws Exception {
		UserModel owner = newMember();
		String shopId = foodShop(owner);
		String goodsId = goods(shopId);
		// After state 2 the goods leaves the default list and is listed only when state 2 is asked
		// for. After state 0 it appears in neither.
		assertEquals(SUCCESS, call(new FoodGoodsDelAction(), request(owner, shelve(goodsId, "2"))).getErrorCode());
		assertEquals(0, list(shopId, "", null).getTotalCount());
		assertEquals(1, list(shopId, "", "2").getTotalCount());
		assertEquals(SUCCESS, call(new FoodGoodsDelAction(), request(owner, shelve(goodsId, "0"))).getErrorCode());
		assertEquals(0, list(shopId, "", "2").getTotalCount());
	}

	@Test
	public void onlyTheOwnerEditsOrShelvesGoods() throws Exception {
		UserModel other = newMember();
		String shopId = foodShop(newMember());
		String goodsId = goods(shopId);
		// A non-owner gets the not-exists codes for both edit and shelve, and the goods keeps its
		// seeded name.
		assertEquals(AppErrorCode.FOODGOODS_IS_NOT_EXSISTS.getCode(), errorOf(new FoodGoodsEditAction(), request(other, edit(goodsId, "cate-1"))));
		assertEquals(AppErrorCode.FOODGOODSDEL_IS_NOT_EXSISTS.getCode(), errorOf(new FoodGoodsDelAction(), request(other, shelve(goodsId, "0"))));
		FoodGoodsListResponseParam read = list(shopId, "", null).getRecordList().get(0);
		assertEquals("tea", read.getName());
	}
}
