/*
 * Tests the category actions of a takeaway shop. CateAddAction, CateEditAction and CateDelAction
 * change the categories of a shop seeded straight into food_shop, and FoodCateListAction lists
 * them for anyone, ordered by sortnum ascending. Results are read back through the list, and after
 * a deletion also through FoodCategoryDao. The second test shows that each changing action refuses
 * a non-owner and leaves the category unchanged.
 */
package com.evlavik.action.foodcategory;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseObject;
import com.evlavik.model.response.foodCategory.FoodCategoryListResponseParam;

/** 1026-1028 and 1033: a shop owner keeps the shop's goods categories, anyone lists them. */
public class FoodCategoryActionTest {

	/**
	 * An open, audited shop. The changing actions succeed only when the caller is this owner.
	 */
	private static String foodShop(UserModel owner) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name, state, auditstate) VALUES (?, ?, 'noodles', '1', '1')", id, owner.getId());
		return id;
	}

	private static JSONObject add(String shopId, String name, int sortnum) {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		param.put("cateName", name);
		param.put("sortnum", sortnum);
		return param;
	}

	/**
	 * Lists with no member, so reading the categories needs no login. It asserts success before
	 * returning the records.
	 */
	private static List<FoodCategoryListResponseParam> list(String shopId) throws Exception {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		FoodCategoryListResponseObject response = (FoodCategoryListResponseObject) call(new FoodCateListAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	@Test
	public void ownerAddsEditsAndDeletesCategories() throws Exception {
		UserModel owner = newMember();
		String shopId = foodShop(owner);
		// soups is added with sortnum 2 and noodles with 1, yet noodles is listed first, so the
		// order follows sortnum and not insertion.
		assertEquals(SUCCESS, call(new CateAddAction(), request(owner, add(shopId, "soups", 2))).getErrorCode());
		assertEquals(SUCCESS, call(new CateAddAction(), request(owner, add(shopId, "noodles", 1))).getErrorCode());
		List<FoodCategoryListResponseParam> cates = list(shopId);
		assertEquals(2, cates.size());
		assertEquals("noodles", cates.get(0).getCateName());
		String soups = cates.get(1).getCateId();

		JSONObject edit = new JSONObject();
		edit.put("cateid", soups);
		edit.put("cateName", "hot soups");
		// sortnum 0 moves the renamed category ahead of noodles, which has 1, so it is listed
		// first.
		edit.put("sortnum", 0);
		assertEquals(SUCCESS, call(new CateEditAction(), request(owner, edit)).getErrorCode());
		assertEquals("hot soups", list(shopId).get(0).getCateName());

		JSONObject del = new JSONObject();
		del.put("cateid", soups);
		del.put("shopid", shopId);
		// Deleting takes both cateid and shopid. Afterwards the DAO finds no row and the list
		// holds only noodles.
		assertEquals(SUCCESS, call(new CateDelAction(), request(owner, del)).getErrorCode());
		assertNull(FoodCategoryDao.queryById(soups));
		assertEquals(1, list(shopId).size());
	}

	@Test
	public void onlyTheOwnerChangesTheCategories() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String shopId = foodShop(owner);
		// A non-owner adding gets USER_IS_NOT_SHOP. Editing or deleting the owner's category gives
		// the not-found codes instead.
		assertEquals(AppErrorCode.USER_IS_NOT_SHOP.getCode(), errorOf(new CateAddAction(), request(other, add(shopId, "mine", 1))));
		assertEquals(SUCCESS, call(new CateAddAction(), request(owner, add(shopId, "soups", 1))).getErrorCode());
		String cateId = list(shopId).get(0).getCateId();

		JSONObject edit = new JSONObject();
		edit.put("cateid", cateId);
		// The edit carries no sortnum, so only the name would change if it were accepted.
		edit.put("cateName", "taken");
		assertEquals(AppErrorCode.CATE_EDIT_NOT_EXIST.getCode(), errorOf(new CateEditAction(), request(other, edit)));
		JSONObject del = new JSONObject();
		del.put("cateid", cateId);
		del.put("shopid", shopId);
		assertEquals(AppErrorCode.CATEGORY_NOT_EXISTS.getCode(), errorOf(new CateDelAction(), request(other, del)));
		assertEquals("soups", list(shopId).get(0).getCateName());
	}
}
