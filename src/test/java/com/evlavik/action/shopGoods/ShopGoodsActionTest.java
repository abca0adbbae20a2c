/*
 * Drives a shop's goods actions. Shops are seeded by SQL, goods are added through
 * ShopGoodsAddAction or inserted directly, and every check goes through ShopGoodsListAction or
 * ShopGoodsInfoAction. The add helper finds the new goods' id by listing the shop filtered by
 * name, so it depends on the list action working. The list helper sends its own two-row pagination
 * so tests can walk pages and pin a first query time. Tests cover images and types, sorting,
 * shelving and deleting, owner checks and list filters.
 */
package com.evlavik.action.shopGoods;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;

/** 1040-1044: a shop owner adds, edits, shelves and deletes goods; anyone lists and reads them. */
public class ShopGoodsActionTest {

	private static String mallShop(UserModel owner) throws Exception {
		String id = UUID.randomUUID().toString();
		// Seeds a shop with shop_type '1', post money 8 and a free-delivery amount of 99; the info
		// test reads those two amounts back through the goods.
		execute("INSERT INTO food_shop (id, member_id, name, tel, post_money, freeSendFee, shop_type) VALUES (?, ?, 'mall shop', '555', 8, 99, '1')", id, owner.getId());
		return id;
	}

	private static String foodShop(UserModel owner, String city) throws Exception {
		String id = UUID.randomUUID().toString();
		// Unlike mallShop, this shop has a city, which the city filter in the last test relies on,
		// and state and auditstate '1'.
		execute("INSERT INTO food_shop (id, member_id, name, city_code, state, auditstate) VALUES (?, ?, 'noodles', ?, '1', '1')", id, owner.getId(), city);
		return id;
	}

	/**
	 * Each name becomes an object under an img key, the shape that imgList takes.
	 */
	private static JSONArray imgs(String... names) {
		JSONArray list = new JSONArray();
		for (String name : names) {
			JSONObject img = new JSONObject();
			img.put("img", name);
			list.add(img);
		}
		return list;
	}

	private static JSONArray types(String... ids) {
		JSONArray list = new JSONArray();
		for (String id : ids) {
			JSONObject type = new JSONObject();
			type.put("objecttypeid", id);
			list.add(type);
		}
		return list;
	}

	/** 1040 as AddGoodsActivity sends it; returns the new goods' id, read back through 1043. */
	private static String add(UserModel owner, String shopId, String name) throws Exception {
		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		param.put("name", name);
		param.put("price", 12.5f);
		param.put("goodsnum", 9);
		param.put("img", "cover.png");
		param.put("info", "fresh");
		param.put("typeList", types("cate-1"));
		param.put("imgList", imgs("a.png", "b.png"));
		assertEquals(SUCCESS, call(new ShopGoodsAddAction(), request(owner, param)).getErrorCode());
		JSONObject filter = new JSONObject();
		filter.put("shopid", shopId);
		filter.put("name", name);
		// The name filter also matches parts of names ('tea' finds two goods later on). Callers
		// therefore keep names distinct within a shop, so the first row is the goods just added.
		return list(filter, 1, null).getRecordList().get(0).getGoodsid();
	}

	private static ProductListResponseObject list(JSONObject param, int page, String firstQueryTime) throws Exception {
		JSONObject request = request(null, param);
		JSONObject pagination = new JSONObject();
		pagination.put("page", page);
		// Two rows per page, so three goods fill page 1 and spill one onto page 2.
		pagination.put("rows", 2);
		// Passing the time returned with an earlier page keeps later pages to the goods that
		// existed then, as the last test checks.
		pagination.put("firstQueryTime", firstQueryTime);
		request.put("pagination", pagination);
		ProductListResponseObject response = (ProductListResponseObject) call(new ShopGoodsListAction(), request);
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	private static JSONObject goodsId(String goodsId) {
		JSONObject param = new JSONObject();
		param.put("goodsid", goodsId);
		return param;
	}

	private static JSONObject state(String goodsId, String state) {
		JSONObject param = goodsId(goodsId);
		param.put("state", state);
		return param;
	}

	@Test
	public void addedGoodsAreListedAndReadWithImagesTypesAndShop() throws Exception {
		UserModel owner = newMember();
		String shopId = mallShop(owner);
		String goodsId = add(owner, shopId, "tea");

		JSONObject filter = new JSONObject();
		filter.put("shopid", shopId);
		ProductListResponseParam listed = list(filter, 1, null).getRecordList().get(0);
		assertEquals("tea", listed.getName());
		assertEquals(12.5f, listed.getPrice(), 0.001f);
		// Newly added goods report auditstate '0', and the cover and gallery images come back
		// under a product/ path.
		assertEquals("0", listed.getAuditstate());
		assertTrue(listed.getImg().endsWith("product/cover.png"));
		assertEquals(2, listed.getImgList().size());
		assertTrue(listed.getImgList().get(0).getImg().contains("product/"));
		assertEquals("cate-1", listed.getTypeList().get(0).getObjecttypeid());

		ProductInfoResponseParam info = ((ProductInfoResponseObject) call(new ShopGoodsInfoAction(), request(newMember(), goodsId(goodsId)))).getRecord();
		assertEquals(shopId, info.getShopid());
		assertEquals("mall shop", info.getShopname());
		assertEquals(8f, info.getPostmoney(), 0.001f);
		assertEquals(99f, info.getFreemoney(), 0.001f);
		// iscollect is 0 for a fresh member who has not collected the goods.
		assertEquals(Integer.valueOf(0), info.getIscollect());
		assertEquals("fresh", info.getInfo());
		assertEquals(2, info.getImgList().size());
	}

	@Test
	public void editGivesGoodsTheirFirstImagesAndTypes() throws Exception {
		UserModel owner = newMember();
		String shopId = mallShop(owner);
		String goodsId = UUID.randomUUID().toString();
		// These goods are inserted with no images or types, so the edit below is what gives them
		// their first ones.
		execute("INSERT INTO shop_goods (id, shop_id, name, price, state) VALUES (?, ?, 'bare', 3, '1')", goodsId, shopId);

		JSONObject param = goodsId(goodsId);
		param.put("shopid", shopId);
		param.put("name", "dressed");
		param.put("price", 4f);
		param.put("goodsnum", 5);
		param.put("typeList", types("cate-2"));
		param.put("imgList", imgs("c.png"));
		assertEquals(SUCCESS, call(new ShopGoodsEditAction(), request(owner, param)).getErrorCode());

		ProductInfoResponseParam info = ((ProductInfoResponseObject) call(new ShopGoodsInfoAction(), request(null, goodsId(goodsId)))).getRecord();
		assertEquals("dressed", info.getName());
		assertEquals(4f, info.getPrice(), 0.001f);
		assertEquals(1, info.getImgList().size());
		assertEquals("cate-2", info.getTypeList().get(0).getObjecttypeid());
	}

	/** 1043 as ShoppingListFragment sends it for the sort tabs: 3 sales high first, 5 and 6 price high and low first. */
	@Test
	public void listSortsBySalesAndPriceAsTheTabsAsk() throws Exception {
		String shopId = mallShop(newMember());
		String dear = UUID.randomUUID().toString();
		String sold = UUID.randomUUID().toString();
		// dear costs 9 with one sale, and sold costs 3 with seven sales. Tab 3 must put sold
		// first, tab 5 dear, and tab 6 sold, so each tab is recognised by which goods leads.
		execute("INSERT INTO shop_goods (id, shop_id, name, price, state, sor_tnum, salenum) VALUES (?, ?, 'dear', 9, '1', 1, 1)", dear, shopId);
		execute("INSERT INTO shop_goods (id, shop_id, name, price, state, sor_tnum, salenum) VALUES (?, ?, 'sold', 3, '1', 0, 7)", sold, shopId);
		JSONObject filter = new JSONObject();
		filter.put("shopid", shopId);
		filter.put("state", "1");
		filter.put("isManage", "0");
		String[][] firstBySort = {{"3", sold}, {"5", dear}, {"6", sold}};
		for (String[] sortAndFirst : firstBySort) {
			filter.put("sorttype", sortAndFirst[0]);
			assertEquals(sortAndFirst[1], list(filter, 1, null).getRecordList().get(0).getGoodsid());
		}
	}

	@Test
	public void shelvedGoodsLeaveTheSaleListAndDeletedOnesAreGone() throws Exception {
		UserModel owner = newMember();
		String shopId = mallShop(owner);
		String goodsId = add(owner, shopId, "tea");
		JSONObject filter = new JSONObject();
		filter.put("shopid", shopId);

		// State '2' shelves the goods: a listing without a state filter no longer shows them,
		// while a state '2' filter does.
		assertEquals(SUCCESS, call(new ShopGoodsDelAction(), request(owner, state(goodsId, "2"))).getErrorCode());
		assertEquals(0, list(filter, 1, null).getTotalCount());
		filter.put("state", "2");
		assertEquals(1, list(filter, 1, null).getTotalCount());

		// State '0' deletes the goods, after which info reports SHOPGOODSINFO_IS_NOT_EXSISTS.
		assertEquals(SUCCESS, call(new ShopGoodsDelAction(), request(owner, state(goodsId, "0"))).getErrorCode());
		assertEquals(AppErrorCode.SHOPGOODSINFO_IS_NOT_EXSISTS.getCode(), errorOf(new ShopGoodsInfoAction(), request(null, goodsId(goodsId))));
	}

	@Test
	public void onlyTheShopOwnerAddsEditsOrDeletesGoods() throws Exception {
		UserModel owner = newMember();
		UserModel other = newMember();
		String shopId = foodShop(owner, "city-1");
		String goodsId = add(owner, shopId, "tea");

		JSONObject param = new JSONObject();
		param.put("shopid", shopId);
		param.put("name", "intruder");
		param.put("price", 1f);
		// Each action refuses a non-owner with its own code: add gives SHOPGOODS_IS_NOT_SHOP, edit
		// gives SHOPGOODS_IS_NOT_EXSISTS and delete gives SHOPGOODSDEL_IS_NOT_EXSISTS. The info
		// read afterwards shows the goods untouched.
		assertEquals(AppErrorCode.SHOPGOODS_IS_NOT_SHOP.getCode(), errorOf(new ShopGoodsAddAction(), request(other, param)));
		param.put("goodsid", goodsId);
		assertEquals(AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS.getCode(), errorOf(new ShopGoodsEditAction(), request(other, param)));
		assertEquals(AppErrorCode.SHOPGOODSDEL_IS_NOT_EXSISTS.getCode(), errorOf(new ShopGoodsDelAction(), request(other, state(goodsId, "0"))));

		ProductInfoResponseParam info = ((ProductInfoResponseObject) call(new ShopGoodsInfoAction(), request(null, goodsId(goodsId)))).getRecord();
		assertEquals("tea", info.getName());
	}

	@Test
	public void listFiltersByCityCategoryAndNameAndPagesFromTheFirstQueryTime() throws Exception {
		String city = "c" + UUID.randomUUID();
		UserModel owner = newMember();
		String shopId = foodShop(owner, city);
		add(owner, shopId, "green tea");
		add(owner, shopId, "black tea");
		String cake = add(owner, shopId, "cake");
		execute("UPDATE shop_goods SET parentid = 'top-1', cateid = 'sub-1', recommend = '1' WHERE id = ?", cake);

		JSONObject filter = new JSONObject();
		filter.put("citycode", city);
		ProductListResponseObject page1 = list(filter, 1, null);
		assertEquals(3, page1.getTotalCount());
		assertEquals(2, page1.getRecordList().size());
		// A fourth goods is added with a shoptime an hour ahead. Page 2, asked with page 1's first
		// query time, still counts 3 and returns the 1 remaining row, so goods newer than that
		// time stay out.
		execute("UPDATE shop_goods SET shoptime = NOW() + INTERVAL 1 HOUR WHERE id = ?", add(owner, shopId, "added after page 1"));
		ProductListResponseObject page2 = list(filter, 2, page1.getFirstQueryTime());
		assertEquals(3, page2.getTotalCount());
		assertEquals(1, page2.getRecordList().size());

		filter.put("name", "tea");
		// 'tea' matches both green tea and black tea.
		assertEquals(2, list(filter, 1, null).getTotalCount());
		filter.remove("name");
		filter.put("recommend", "1");
		// Only cake is recommended, so it leads the recommend listing.
		assertEquals(cake, list(filter, 1, null).getRecordList().get(0).getGoodsid());
		filter.remove("recommend");
		filter.put("parentid", "top-1");
		filter.put("cateid", "sub-1");
		assertEquals(1, list(filter, 1, null).getTotalCount());

		JSONObject shopFilter = new JSONObject();
		shopFilter.put("shopid", shopId);
		shopFilter.put("citycode", "another city");
		shopFilter.put("cateid", "cate-1");
		// The shop's city is unique, so a count of 3 shows that a citycode of another city does
		// not hide goods when shopid is given.
		assertEquals(3, list(shopFilter, 1, null).getTotalCount());
		// Sent without the pagination the list helper adds, the same filter that succeeded above
		// is refused as an invalid parameter.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), errorOf(new ShopGoodsListAction(), request(null, filter)));
	}
}
