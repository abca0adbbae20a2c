/*
 * Tests favourites: adding, listing by kind, deleting, refusing duplicates and invalid targets,
 * and paging. Goods, shops and posts are inserted directly with random ids, and each favourite is
 * keyed by objectid and a type code. list reads favourites of one type through 1013. It either
 * asks for the first page or passes the caller's pagination object, which carries firstQueryTime
 * so that later pages are taken from the same snapshot.
 */
package com.evlavik.action.collects;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;

/** 1011-1013: favourites of goods (0), shops (1), posts (2) and city services (3). */
public class CollectsActionTest {

	private static String post(UserModel author) throws Exception {
		String id = UUID.randomUUID().toString();
		// The post has state '2', the same value the comment tests use for a post they comment on.
		execute("INSERT INTO city_circle (id, title, member_id, state) VALUES (?, 'a post', ?, '2')", id, author.getId());
		return id;
	}

	private static String goods(String shopId) throws Exception {
		String id = UUID.randomUUID().toString();
		// Each call makes a new goods row in the given shop, with a sale count of 7.
		execute("INSERT INTO shop_goods (id, shop_id, name, price, img, salenum) VALUES (?, ?, 'tea', 12.5, 'tea.png', 7)", id, shopId);
		return id;
	}

	/**
	 * The shop belongs to the given member, which the ownership refusals rely on.
	 */
	private static String foodShop(UserModel owner) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO food_shop (id, member_id, name, img, start_money, post_money) VALUES (?, ?, 'noodles', 'n.png', 20, 3)",
				id, owner.getId());
		return id;
	}

	private static JSONObject target(String objectId, String type) {
		JSONObject param = new JSONObject();
		param.put("objectid", objectId);
		param.put("type", type);
		return param;
	}

	/**
	 * A null pagination means the first page; otherwise the given object is sent in place of it.
	 */
	private static CollectsListResponseObject list(UserModel member, String type, JSONObject pagination) throws Exception {
		JSONObject param = new JSONObject();
		param.put("type", type);
		JSONObject request = request(member, param);
		if (pagination == null) {
			firstPage(request);
		} else {
			request.put("pagination", pagination);
		}
		CollectsListResponseObject response = (CollectsListResponseObject) call(new CollectsListAction(), request);
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void collectedPostIsListedThenRemoved() throws Exception {
		UserModel author = newMember();
		UserModel member = newMember();
		String post = post(author);
		// A browse row with 15 views is added so the listed browse count can be checked against a
		// known number.
		execute("INSERT INTO city_circle_browse (id, circle_id, browse_num) VALUES (?, ?, 15)", UUID.randomUUID().toString(), post);
		assertEquals(SUCCESS, call(new CollectsAddAction(), request(member, target(post, "2"))).getErrorCode());

		CollectsListResponseObject response = list(member, "2", null);
		assertEquals(1, response.getTotalCount());
		assertNotNull(response.getFirstQueryTime());
		CollectsListResponseParam read = response.getRecordList().get(0);
		assertEquals(post, read.getObjId());
		assertEquals("a post", read.getObjName());
		assertEquals(15, read.getBrowseNum().intValue());
		assertEquals(0, read.getCommentNum().intValue());
		// Only the first three characters of the author's phone are checked, since the start of
		// the name is derived from the phone.
		assertTrue(read.getMemberName().startsWith(author.getPhone().substring(0, 3)));
		assertEquals(0, list(member, "0", null).getTotalCount());

		// The delete body leaves type null, so removal here goes by objectid alone.
		assertEquals(SUCCESS, call(new CollectsDelAction(), request(member, target(post, null))).getErrorCode());
		assertEquals(0, list(member, "2", null).getTotalCount());
		// A second delete of a favourite that is already gone gets its own error code.
		assertEquals("101202", errorOf(new CollectsDelAction(), request(member, target(post, null))));
	}

	@Test
	public void collectingTwiceIsRefused() throws Exception {
		UserModel member = newMember();
		String post = post(newMember());
		assertEquals(SUCCESS, call(new CollectsAddAction(), request(member, target(post, "2"))).getErrorCode());
		// The duplicate add fails and leaves a single favourite.
		assertEquals("101103", errorOf(new CollectsAddAction(), request(member, target(post, "2"))));
		assertEquals(1, list(member, "2", null).getTotalCount());
	}

	@Test
	public void ownObjectsMissingObjectsAndUnknownTypesAreRefused() throws Exception {
		UserModel owner = newMember();
		String shop = foodShop(owner);
		// A member cannot favourite their own post, shop or shop's goods, and each case gets its
		// own code. An id that exists nowhere and the unknown type "9" are refused with two
		// further codes.
		assertEquals("101106", errorOf(new CollectsAddAction(), request(owner, target(post(owner), "2"))));
		assertEquals("101104", errorOf(new CollectsAddAction(), request(owner, target(shop, "1"))));
		assertEquals("101105", errorOf(new CollectsAddAction(), request(owner, target(goods(shop), "0"))));
		assertEquals("101101", errorOf(new CollectsAddAction(), request(owner, target("no-such-id", "0"))));
		assertEquals("101102", errorOf(new CollectsAddAction(), request(owner, target(shop, "9"))));
	}

	@Test
	public void shopGoodsAndServiceTabsCarryWhatTheirScreensShow() throws Exception {
		UserModel owner = newMember();
		UserModel member = newMember();
		String shop = foodShop(owner);
		String goods = goods(shop);
		String row = UUID.randomUUID().toString();
		String cate = UUID.randomUUID().toString();
		execute("INSERT INTO city_service_cate (id, name) VALUES (?, 'repairs')", cate);
		execute("INSERT INTO template_key_com_val (row_id, service_two_id, member_id, info, browse_num) VALUES (?, ?, ?, 'fix bikes', 4)",
				row, cate, owner.getId());
		for (JSONObject t : new JSONObject[] { target(shop, "1"), target(goods, "0"), target(row, "3") }) {
			assertEquals(SUCCESS, call(new CollectsAddAction(), request(member, t)).getErrorCode());
		}

		CollectsListResponseParam s = list(member, "1", null).getRecordList().get(0);
		assertEquals("noodles", s.getObjName());
		assertTrue(s.getImgurl().endsWith("foodshop/n.png"));
		// The start and post money are the 20 and 3 inserted with the shop. The shop row sets no
		// score or sale count, and both come back as 0.
		assertEquals(20f, s.getStartmoney(), 0.001f);
		assertEquals(3f, s.getPostmoney(), 0.001f);
		assertEquals(0f, s.getScore(), 0.001f);
		assertEquals(0, s.getSaleNum().intValue());

		CollectsListResponseParam g = list(member, "0", null).getRecordList().get(0);
		assertEquals(goods, g.getObjId());
		assertEquals("tea", g.getObjName());
		assertTrue(g.getImgurl().endsWith("product/tea.png"));
		assertEquals(7, g.getSaleNum().intValue());

		CollectsListResponseParam v = list(member, "3", null).getRecordList().get(0);
		assertEquals(row, v.getObjId());
		assertEquals("fix bikes", v.getInfo());
		assertEquals("repairs", v.getServiceCateName());
		assertEquals(4, v.getBrowseNum().intValue());
		assertNotNull(v.getMemberName());
	}

	@Test
	public void secondPageHoldsTheRestOfTheFavourites() throws Exception {
		UserModel member = newMember();
		String shop = foodShop(newMember());
		// Twelve goods are favourited; the first page returns ten of them.
		for (int i = 0; i < 12; i++) {
			assertEquals(SUCCESS, call(new CollectsAddAction(), request(member, target(goods(shop), "0"))).getErrorCode());
		}
		CollectsListResponseObject first = list(member, "0", null);
		assertEquals(12, first.getTotalCount());
		assertEquals(10, first.getRecordList().size());

		JSONObject pagination = new JSONObject();
		pagination.put("page", 2);
		pagination.put("rows", 10);
		// The first page's firstQueryTime is sent back with page 2, and the response returns it
		// unchanged.
		pagination.put("firstQueryTime", first.getFirstQueryTime());
		CollectsListResponseObject second = list(member, "0", pagination);
		assertEquals(2, second.getRecordList().size());
		assertEquals(first.getFirstQueryTime(), second.getFirstQueryTime());

		Set<String> ids = new HashSet<String>();
		for (CollectsListResponseParam p : first.getRecordList()) {
			ids.add(p.getObjId());
		}
		for (CollectsListResponseParam p : second.getRecordList()) {
			ids.add(p.getObjId());
		}
		// Twelve distinct ids across the two pages mean the pages neither overlap nor skip a
		// favourite.
		assertEquals(12, ids.size());
	}
}
