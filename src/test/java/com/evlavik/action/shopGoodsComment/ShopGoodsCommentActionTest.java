/*
 * Checks the goods-comment actions. A member adds a comment on goods seeded by SQL, the comment is
 * then listed by goods id on the first page, and both actions are shown to refuse goods that do
 * not exist.
 */
package com.evlavik.action.shopGoodsComment;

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

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;

/** 1045 and 1046: comments on goods, added by a member and listed by goods. */
public class ShopGoodsCommentActionTest {

	/**
	 * A comment request with fixed content 'tasty' and score 5, which the list test reads back.
	 */
	private static JSONObject comment(String goodsId) {
		JSONObject param = new JSONObject();
		param.put("goodsid", goodsId);
		param.put("content", "tasty");
		param.put("score", 5f);
		return param;
	}

	private static JSONObject goods(String goodsId) {
		JSONObject param = new JSONObject();
		param.put("goodsid", goodsId);
		return param;
	}

	@Test
	public void commentOnGoodsIsListedForThem() throws Exception {
		UserModel member = newMember();
		String goodsId = UUID.randomUUID().toString();
		// The goods are inserted directly, so the comment actions are tested without going through
		// the goods actions.
		execute("INSERT INTO shop_goods (id, shop_id, name, price, state) VALUES (?, 'shop', 'tea', 3, '1')", goodsId);
		assertEquals(SUCCESS, call(new ShopGoodsCommentAddAction(), request(member, comment(goodsId))).getErrorCode());

		ProductCommentListResponseObject response = (ProductCommentListResponseObject) call(new ShopGoodsCommentListAction(), firstPage(request(null, goods(goodsId))));
		assertEquals(SUCCESS, response.getErrorCode());
		// The goods id is a new UUID, so the one comment listed is the one just added.
		assertEquals(1, response.getTotalCount());
		ProductCommentListResponseParam read = response.getRecordList().get(0);
		assertEquals("tasty", read.getContent());
		assertEquals(5f, read.getScore(), 0.001f);
	}

	@Test
	public void missingGoodsAreRefused() throws Exception {
		// Adding a comment to unknown goods yields PRODUCTCOM_NOT_EXISTS, and listing their
		// comments yields PRODUCT_COMMENT_LIST_NOT_EXIST rather than an empty page.
		assertEquals(AppErrorCode.PRODUCTCOM_NOT_EXISTS.getCode(), errorOf(new ShopGoodsCommentAddAction(), request(newMember(), comment("no-such-goods"))));
		assertEquals(AppErrorCode.PRODUCT_COMMENT_LIST_NOT_EXIST.getCode(), errorOf(new ShopGoodsCommentListAction(), firstPage(request(null, goods("no-such-goods")))));
	}
}
