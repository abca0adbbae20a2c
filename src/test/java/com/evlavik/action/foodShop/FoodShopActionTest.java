/*
 * Covers the takeaway shop actions. FoodShopAddAction opens an application that waits for payment,
 * FoodShopEditAction lets the owner change the shop, FoodShopInfoAction reads one shop with its
 * region names, and FoodShopListAction pages the audited shops of an area. Tests mix direct SQL
 * seeding through shop with calls to the actions, and read results back through both the responses
 * and FoodShopDao. The list helper fixes 2 rows per page and passes firstQueryTime, so paging can
 * be checked against shops opened after the first page was read.
 */
package com.evlavik.action.foodShop;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.shopGoods.ShopGoodsAddAction;
import com.evlavik.action.shopGoods.ShopGoodsListAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;

/** 1111, 1023, 1024, 1062 (and 1040/1043 for a new shop's goods): a member applies for a takeaway shop and edits it; anyone reads it and lists the audited shops of a city. */
public class FoodShopActionTest {

	/** An audited, open shop of the owner in the city, made days ago, with no types and no rebate pool (as added with a rate of 0). */
	static String shop(UserModel owner, String city, String name, int daysAgo) throws Exception {
		// city goes into city_code while area is always town-1; post money is 3, start money 20
		// and free delivery 50. daysAgo sets create_date, and a negative value dates the shop in
		// the future, which the paging test uses.
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name, city_code, area, post_money, start_money, freeSendFee, state, auditstate, ishome, create_date)"
				+ " VALUES (?, ?, ?, ?, 'town-1', 3, 20, 50, '1', '1', '0', NOW() - INTERVAL ? DAY)", id, owner.getId(), name, city, daysAgo);
		return id;
	}

	/**
	 * cityId and townId differ, yet the edit test reads town-9 back as both city_code and area, so
	 * the edited shop's city code follows the town.
	 */
	private static JSONObject edit(String shopId) {
		JSONObject param = new JSONObject();
		param.put("shopId", shopId);
		param.put("shopName", "new name");
		param.put("shopAddress", "1 new street");
		param.put("cityId", "city-9");
		param.put("townId", "town-9");
		param.put("lat", 30.5);
		param.put("lon", 114.25);
		param.put("shopTel", "555-0100");
		param.put("postMoney", 4f);
		param.put("startMoney", 15f);
		param.put("freeMoney", 60f);
		param.put("orderRatio", 0.2f);
		param.put("beginTime", "08:00");
		param.put("endTime", "22:00");
		param.put("shopSaleType", "cate-a,cate-b");
		return param;
	}

	/**
	 * Sends no member, and 2 rows per page. firstQueryTime may be null for a fresh first page.
	 */
	private static FoodShopListResponseObject list(JSONObject param, int page, String firstQueryTime) throws Exception {
		JSONObject request = request(null, param);
		JSONObject pagination = new JSONObject();
		pagination.put("page", page);
		pagination.put("rows", 2);
		pagination.put("firstQueryTime", firstQueryTime);
		request.put("pagination", pagination);
		FoodShopListResponseObject response = (FoodShopListResponseObject) call(new FoodShopListAction(), request);
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void addedShopAwaitsPaymentThenItsOwnerSetsTheFirstRebateRate() throws Exception {
		UserModel owner = newMember();
		JSONObject param = edit(null);
		// The add reuses the edit body without shopId, with a rate of 0, pay type 1 and a shop
		// code.
		param.remove("shopId");
		param.put("orderRatio", 0f);
		param.put("payType", "1");
		param.put("shopCode", "L-1");
		FoodShopAddResponseObject added = (FoodShopAddResponseObject) call(new FoodShopAddAction(), request(owner, param));
		assertEquals(SUCCESS, added.getErrorCode());
		// The record's order id is the new shop's id. isPayDone 0 and a price of 100 mean the
		// payment is still owed, and the payment string names SHOPADD plus that id.
		String shopId = added.getRecord().getOrderId();
		assertEquals("0", added.getRecord().getIsPayDone());
		assertEquals(100f, added.getRecord().getPrcie(), 0.001f);
		assertTrue(added.getParam().getParamStr().contains("SHOPADD" + shopId));
		// No detail exists yet because the rate given was 0. A second application by the same
		// owner is then refused with FOODSHOP_IS_EXISTS.
		assertNull(FoodShopDao.queryById(shopId).getDetail());
		assertEquals(AppErrorCode.FOODSHOP_IS_EXISTS.getCode(), errorOf(new FoodShopAddAction(), request(owner, param)));

		// The owner's first edit creates the detail, carrying the 0.2 rate.
		assertEquals(SUCCESS, call(new FoodShopEditAction(), request(owner, edit(shopId))).getErrorCode());
		assertEquals(0.2f, FoodShopDao.queryById(shopId).getDetail().getBack_radto(), 0.0001f);
	}

	@Test
	public void ownerEditsNameAddressFirstTypesAndRate() throws Exception {
		UserModel owner = newMember();
		// The seeded shop has no detail and no types. The edit must therefore update the row,
		// create the detail, and add one type for each comma-separated entry of shopSaleType.
		String shopId = shop(owner, "city-1", "old name", 1);
		assertEquals(SUCCESS, call(new FoodShopEditAction(), request(owner, edit(shopId))).getErrorCode());

		FoodShopModel read = FoodShopDao.queryById(shopId);
		assertEquals("new name", read.getName());
		assertEquals("1 new street", read.getAddress());
		assertEquals("town-9", read.getCity_code());
		assertEquals("town-9", read.getArea());
		assertEquals(114.25, read.getLon(), 0.0001);
		assertEquals(2, read.getTypeList().size());
		assertEquals(0.2f, read.getDetail().getBack_radto(), 0.0001f);
	}

	@Test
	public void onlyTheOwnerEditsTheShop() throws Exception {
		String shopId = shop(newMember(), "city-1", "mine", 1);
		// Another member's edit is refused as if the shop did not exist, and the name stays as
		// seeded.
		assertEquals(AppErrorCode.FOODSHOP_NOT_EXISTS.getCode(), errorOf(new FoodShopEditAction(), request(newMember(), edit(shopId))));
		assertEquals("mine", FoodShopDao.queryById(shopId).getName());
	}

	@Test
	public void shopOpenedInADistrictIsListedThereWithItsGoodsAndNamesItsRegion() throws Exception {
		// Fresh province, city and district rows are linked by id, so the info action can resolve
		// all three names from the shop's district.
		String province = UUID.randomUUID().toString(), city = UUID.randomUUID().toString(), district = UUID.randomUUID().toString();
		execute("INSERT INTO province (id, name) VALUES (?, '浙江省')", province);
		execute("INSERT INTO city (id, name, provinceid) VALUES (?, '杭州市', ?)", city, province);
		execute("INSERT INTO area (id, name, cityid) VALUES (?, '西湖区', ?)", district, city);
		UserModel owner = newMember();
		JSONObject param = edit(null);
		param.remove("shopId");
		param.put("cityId", city);
		param.put("townId", district);
		param.put("payType", "1");
		String shopId = ((FoodShopAddResponseObject) call(new FoodShopAddAction(), request(owner, param))).getRecord().getOrderId();
		// Sets the shop paid and audited directly, so the district list returns it without a
		// payment taking place.
		execute("UPDATE food_shop SET pay_status = '2', auditstate = '1' WHERE id = ?", shopId);
		JSONObject goods = new JSONObject();
		goods.put("shopid", shopId);
		goods.put("name", "dumplings");
		goods.put("price", 12f);
		// Adds a goods so the district goods list has something to return.
		assertEquals(SUCCESS, call(new ShopGoodsAddAction(), request(owner, goods)).getErrorCode());

		JSONObject where = new JSONObject();
		where.put("citycode", district);
		// The district id, given as citycode, finds the shop in the shop list and its goods in the
		// goods list.
		assertEquals(shopId, list(where, 1, null).getRecordList().get(0).getShopid());
		assertEquals("dumplings", ((ProductListResponseObject) call(new ShopGoodsListAction(), firstPage(request(null, where)))).getRecordList().get(0).getName());
		JSONObject shop = new JSONObject();
		shop.put("shopid", shopId);
		FoodShopInfoResponseParam info = ((FoodShopInfoResponseObject) call(new FoodShopInfoAction(), request(null, shop))).getParam();
		assertEquals(district, info.getArea());
		assertEquals("浙江省/杭州市/西湖区", info.getProvinceName() + "/" + info.getCityName() + "/" + info.getTownName());

		// An unknown shop id gets the info not-exists code.
		shop.put("shopid", "no-such-shop");
		assertEquals(AppErrorCode.FOODSHOP_INFO_NOT_EXISTS.getCode(), errorOf(new FoodShopInfoAction(), request(null, shop)));
	}

	@Test
	public void listFiltersByCityNameAndTypeAndPagesFromTheFirstQueryTime() throws Exception {
		String city = "c" + UUID.randomUUID();
		UserModel owner = newMember();
		// Three matching shops made 3, 2 and 1 days ago, plus one in another city and one left
		// unaudited. Neither of the last two may be counted, so the total is 3.
		String oldest = shop(owner, city, "rice 1", 3);
		String middle = shop(owner, city, "rice 2", 2);
		String newest = shop(owner, city, "noodles", 1);
		shop(owner, "elsewhere-" + city, "rice 3", 1);
		execute("UPDATE food_shop SET auditstate = '0' WHERE id = ?", shop(owner, city, "rice pending", 1));
		// Only the middle shop is tagged with cate-x, through a type_check row.
		execute("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, 'cate-x', '0')", UUID.randomUUID().toString(), middle);

		JSONObject param = new JSONObject();
		param.put("citycode", city);
		FoodShopListResponseObject page1 = list(param, 1, null);
		assertEquals(3, page1.getTotalCount());
		assertEquals(2, page1.getRecordList().size());
		FoodShopListResponseParam first = page1.getRecordList().get(0);
		// Newest first: page 1 holds noodles and rice 2, and the oldest is left for page 2. The
		// free-delivery amount of 50 comes from the seed.
		assertEquals(newest, first.getShopid());
		assertEquals(50f, first.getFreeSendFee(), 0.001f);

		// A shop dated a day ahead is added after page 1 was read. Passing page 1's firstQueryTime
		// keeps it out, so page 2 still counts 3 and holds only the oldest.
		shop(owner, city, "opened after page 1", -1);
		FoodShopListResponseObject page2 = list(param, 2, page1.getFirstQueryTime());
		assertEquals(3, page2.getTotalCount());
		assertEquals(1, page2.getRecordList().size());
		assertEquals(oldest, page2.getRecordList().get(0).getShopid());

		// shopname matches part of the name. rice 1 and rice 2 match, while rice 3 is in another
		// city and rice pending is unaudited, so the count is 2.
		param.put("shopname", "rice");
		assertEquals(2, list(param, 1, null).getTotalCount());
		param.remove("shopname");
		// cateid keeps only the shops tagged with that type, which here is the middle one.
		param.put("cateid", "cate-x");
		assertEquals(middle, list(param, 1, null).getRecordList().get(0).getShopid());
	}
}
