/*
 * Checks comments on a member's own orders with state '3', on the shop (type "0") or on every
 * goods of the order (type "1"), and their listing by shop or goods id. Orders and their detail
 * rows are inserted straight into food_orders and food_orders_info, so each test controls the
 * member, the shop and the goods. Points earned by comments are checked both on the comment rows
 * and through the points list action.
 */
package com.evlavik.action.orderComment;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.integralrecord.IntegralrecordListAction;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseObject;
import com.evlavik.model.response.orderComment.OrderCommentListResponseParam;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;

/** 1067 and 1068: a member comments on an own, finished order (the shop, or each of its goods); the comments are listed. */
public class OrderCommentActionTest {

	/** A finished takeaway order of the member at the shop, with the given goods; returns its id. */
	private static String order(UserModel member, String shopId, String... goodsIds) throws Exception {
		// A random id from 1,000,000,000 up to 9,000,000,000,000 keeps inserted orders from
		// colliding across tests and runs; it is returned as text, the form the comment action
		// takes.
		long id = ThreadLocalRandom.current().nextLong(1000000000L, 9000000000000L);
		execute("INSERT INTO food_orders (id, member_id, shop_id, state, create_date) VALUES (?, ?, ?, '3', NOW())", id, member.getId(), shopId);
		for (String goodsId : goodsIds) {
			// One detail row per goods id with pay_num 1, which is what lets a goods comment reach
			// each goods.
			execute("INSERT INTO food_orders_info (id, order_id, goods_id, pay_num) VALUES (?, ?, ?, 1)", UUID.randomUUID().toString(), String.valueOf(id), goodsId);
		}
		return String.valueOf(id);
	}

	/** As GoCommentActivity sends it. */
	private static JSONObject comment(String orderId, String type) {
		JSONObject param = new JSONObject();
		param.put("orderid", orderId);
		param.put("type", type);
		param.put("content", "good");
		// Every comment scores 4.5, which the listing checks read back.
		param.put("score", 4.5f);
		return param;
	}

	private static OrderCommentListResponseObject list(String objectId, String type) throws Exception {
		JSONObject param = new JSONObject();
		param.put("objectid", objectId);
		param.put("type", type);
		// objectid is the shop id for type "0" and a goods id for type "1"; no member is needed to
		// list.
		OrderCommentListResponseObject response = (OrderCommentListResponseObject) call(new OrderCommentListAction(), firstPage(request(null, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void shopCommentIsListedOncePerOrderAndEarnsPointsUpToTheDailyMax() throws Exception {
		UserModel member = newMember();
		String shopId = UUID.randomUUID().toString();
		String first = order(member, shopId);
		assertEquals(SUCCESS, call(new OrderCommentAddAction(), request(member, comment(first, "0"))).getErrorCode());
		// A second shop comment on the same order is refused.
		assertEquals(AppErrorCode.SHOP_COMMENT_NEW_ADD_IS_EXIST.getCode(), errorOf(new OrderCommentAddAction(), request(member, comment(first, "0"))));
		// Three more orders make four shop comments in total.
		for (int i = 0; i < 3; i++) {
			assertEquals(SUCCESS, call(new OrderCommentAddAction(), request(member, comment(order(member, shopId), "0"))).getErrorCode());
		}

		OrderCommentListResponseObject comments = list(shopId, "0");
		assertEquals(4, comments.getTotalCount());
		float points = 0;
		for (OrderCommentListResponseParam c : comments.getRecordList()) {
			assertEquals(4.5f, c.getScore(), 0.001f);
			points += c.getComIntegral();
		}
		// The four comments carry 15 points in total, 5 each on three of them, matching the three
		// points records below.
		assertEquals(3 * 5f, points, 0.001f);
		// the 积分 screen (1034): its total agrees with its rows
		IntegralrecordListResponseObject integral = (IntegralrecordListResponseObject) call(new IntegralrecordListAction(), firstPage(request(member, new JSONObject())));
		// Three records totalling 15, so the points screen's total matches its rows.
		assertEquals(3, integral.getTotalCount());
		assertEquals(3 * 5f, integral.getTotalIntegral(), 0.001f);
	}

	@Test
	public void goodsCommentGoesToEachGoodsOfTheOrderAndReadsAsTheClientParsesIt() throws Exception {
		UserModel member = newMember();
		String tea = UUID.randomUUID().toString();
		String cake = UUID.randomUUID().toString();
		// One type "1" comment on an order of two goods is listed under each goods.
		assertEquals(SUCCESS, call(new OrderCommentAddAction(), request(member, comment(order(member, "shop", tea, cake), "1"))).getErrorCode());
		assertEquals(1, list(cake, "1").getTotalCount());

		// Round-trips the listing through JSON into ProductCommentListResponseObject, so the field
		// names must match what that class parses.
		ProductCommentListResponseObject asClient = JSON.parseObject(JSON.toJSONString(list(tea, "1")), ProductCommentListResponseObject.class);
		assertEquals(1, asClient.getTotalCount());
		assertNotNull(asClient.getRecordList().get(0).getCommentId());
		assertEquals("good", asClient.getRecordList().get(0).getContent());
	}

	@Test
	public void commentOnAnotherMembersOrderOrNoOrderIsRefused() throws Exception {
		UserModel member = newMember();
		String shopId = UUID.randomUUID().toString();
		String order = order(member, shopId);
		// A member commenting on another's order, and an order id matching no order, get different
		// codes, and nothing is listed for the shop afterwards.
		assertEquals(AppErrorCode.ORDERCOM_IS_SELF.getCode(), errorOf(new OrderCommentAddAction(), request(newMember(), comment(order, "0"))));
		assertEquals(AppErrorCode.ORDERCOM_NOT_EXISTS.getCode(), errorOf(new OrderCommentAddAction(), request(member, comment("-1", "0"))));
		assertEquals(0, list(shopId, "0").getTotalCount());
	}
}
