/*
 * Tests the mall-shop actions end to end. ShopAddAction opens a shop for a member, ShopDao finds
 * its id by member, ShopEditAction changes it, and ShopInfoAction reads it back, including sales
 * figures computed from food_orders rows seeded by SQL. A member may own one shop, and only that
 * owner may edit it.
 */
package com.evlavik.action.shop;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

/** 1037-1039: a member opens one mall shop, edits it, and its details and sales are read. */
public class ShopActionTest {

	/** As ShoppingShopAddActivity sends it. */
	private static JSONObject shop(String name, float postmoney) {
		// Builds the full add request; the edit request reuses it with shopid added, so both
		// actions take the same fields.
		JSONObject param = new JSONObject();
		param.put("img", "shop.png");
		param.put("name", name);
		param.put("citycode", "");
		param.put("area", "town-1");
		param.put("address", "8");
		param.put("locaddress", "Main Street");
		param.put("lat", 30.5);
		param.put("lon", 114.25);
		param.put("tel", "555-0101");
		param.put("postmoney", postmoney);
		param.put("freemoney", 99f);
		param.put("licensecode", "L-1");
		param.put("licenseimg", "l.png");
		param.put("legalname", "Li");
		param.put("legalimg", "id.png");
		return param;
	}

	private static ShopInfoResponseParam info(String shopId) throws Exception {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		ShopInfoResponseObject response = (ShopInfoResponseObject) call(new ShopInfoAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getParam();
	}

	@Test
	public void memberOpensOneShopEditsItAndReadsIt() throws Exception {
		UserModel owner = newMember();
		assertEquals(SUCCESS, call(new ShopAddAction(), request(owner, shop("mall shop", 8f))).getErrorCode());
		// A second add by the same member is refused with SHOP_IS_EXISTS, which is why ShopDao can
		// find the shop by member_id alone.
		assertEquals(AppErrorCode.SHOP_IS_EXISTS.getCode(), errorOf(new ShopAddAction(), request(owner, shop("second", 8f))));
		ShoppingShopInfoModel query = new ShoppingShopInfoModel();
		query.setMember_id(owner.getId());
		String shopId = ShopDao.queryModel(query).getId();
		ShopInfoResponseParam opened = info(shopId);
		// Eight fields are compared as one joined string; a newly opened shop reports auditstate
		// '0'.
		assertEquals("town-1|8|Main Street|30.5|114.25|L-1|Li|0", String.join("|", opened.getArea(), opened.getAddress(), opened.getLocaddress(),
				"" + opened.getLat(), "" + opened.getLon(), opened.getLicensecode(), opened.getLegalname(), opened.getAuditstate()));
		// Image names come back as paths ending in the stored file names.
		assertTrue(opened.getImg().endsWith("/shop.png") && opened.getLicenseimg().endsWith("/l.png") && opened.getLegalimg().endsWith("/id.png"));

		JSONObject edit = shop("renamed", 6f);
		edit.put("shopid", shopId);
		assertEquals(SUCCESS, call(new ShopEditAction(), request(owner, edit)).getErrorCode());

		ShopInfoResponseParam read = info(shopId);
		assertEquals("renamed", read.getName());
		assertEquals("555-0101", read.getTel());
		assertEquals(6f, read.getPostmoney(), 0.001f);
		assertEquals(99f, read.getFreemoney(), 0.001f);
		// With no orders yet, turnover and withdrawable money are both zero.
		assertEquals(0f, read.getSummoney(), 0.001f);
		assertEquals(0f, read.getWithdrawMoney(), 0.001f);
	}

	@Test
	public void infoCountsTheSalesAndTurnoverOfFinishedOrders() throws Exception {
		UserModel owner = newMember();
		assertEquals(SUCCESS, call(new ShopAddAction(), request(owner, shop("mall shop", 8f))).getErrorCode());
		ShoppingShopInfoModel query = new ShoppingShopInfoModel();
		query.setMember_id(owner.getId());
		String shopId = ShopDao.queryModel(query).getId();
		// Three orders are seeded: 30 today and 20 three months ago, both in state '3', and 100
		// today in state '0'. The expected 2 sales and 50 turnover count only the two state '3'
		// orders, and the month figure of 30 counts only today's.
		execute("INSERT INTO food_orders (member_id, shop_id, total_price, state, create_date) VALUES (?, ?, 30, '3', NOW()),"
				+ " (?, ?, 20, '3', NOW() - INTERVAL 3 MONTH), (?, ?, 100, '0', NOW())", "b", shopId, "b", shopId, "b", shopId);

		ShopInfoResponseParam read = info(shopId);
		assertEquals(Integer.valueOf(2), read.getSalenum());
		assertEquals(50f, read.getSummoney(), 0.001f);
		assertEquals(30f, read.getMonthmoney(), 0.001f);
	}

	@Test
	public void onlyTheOwnerEditsTheShopAndAMissingShopIsNotRead() throws Exception {
		UserModel owner = newMember();
		assertEquals(SUCCESS, call(new ShopAddAction(), request(owner, shop("mall shop", 8f))).getErrorCode());
		ShoppingShopInfoModel query = new ShoppingShopInfoModel();
		query.setMember_id(owner.getId());
		String shopId = ShopDao.queryModel(query).getId();

		JSONObject edit = shop("taken", 1f);
		edit.put("shopid", shopId);
		// Another member's edit is refused with SHOP_NOT_EXISTS, and the name read next shows the
		// shop was left unchanged.
		assertEquals(AppErrorCode.SHOP_NOT_EXISTS.getCode(), errorOf(new ShopEditAction(), request(newMember(), edit)));
		assertEquals("mall shop", info(shopId).getName());

		JSONObject missing = new JSONObject();
		missing.put("shopid", "no-such-shop");
		// An unknown shop id is reported as SHOP_INFO_NOT_EXIST.
		assertEquals(AppErrorCode.SHOP_INFO_NOT_EXIST.getCode(), errorOf(new ShopInfoAction(), request(null, missing)));
	}
}
