/*
 * Tests adding and listing comments for each of the five kinds of object a comment can target, and
 * refusing comments on objects that do not exist. The target object is inserted straight into its
 * own table with a random id. It is then commented on through 1056 and read back through 1057 with
 * the same objectid and type pair.
 */
package com.evlavik.action.cityCircleComment;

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
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseObject;
import com.evlavik.model.response.cityCircleComment.CityCircleCommentListResponseParam;

/** 1056/1057: comments on news (0), phone entries (1), community services (2), city services (3) and posts (4). */
public class CityCircleCommentActionTest {

	/**
	 * The objectid and type pair that both the add and the list actions key comments by.
	 */
	private static JSONObject target(String objectId, String type) {
		JSONObject param = new JSONObject();
		param.put("objectid", objectId);
		param.put("type", type);
		return param;
	}

	/**
	 * Runs an insert whose only placeholder is the new id, and returns that id.
	 */
	private static String insert(String sql) throws Exception {
		String id = UUID.randomUUID().toString();
		execute(sql, id);
		return id;
	}

	@Test
	public void commentsOnEveryKindAreListedWithTheirIds() throws Exception {
		UserModel member = newMember();
		// The array order matches the type codes in the class comment, so index i is the object
		// for type i.
		String[] objects = {
				insert("INSERT INTO news_info (id, title) VALUES (?, 'news')"),
				insert("INSERT INTO tel_consultation (id, name) VALUES (?, 'plumber')"),
				insert("INSERT INTO community_service (id, name) VALUES (?, 'clinic')"),
				insert("INSERT INTO template_key_com_val (row_id, info) VALUES (?, 'bikes')"),
				insert("INSERT INTO city_circle (id, title, state) VALUES (?, 'post', '2')") };
		// Each object gets exactly one comment, so the listing for it must report a total of 1.
		for (int type = 0; type < objects.length; type++) {
			JSONObject param = target(objects[type], String.valueOf(type));
			param.put("content", "nice " + type);
			assertEquals(SUCCESS, call(new CityCircleCommentAddAction(), request(member, param)).getErrorCode());

			CityCircleCommentListResponseObject list = (CityCircleCommentListResponseObject) call(new CityCircleCommentListAction(),
					firstPage(request(null, target(objects[type], String.valueOf(type)))));
			assertEquals(1, list.getTotalCount());
			CityCircleCommentListResponseParam comment = list.getRecordList().get(0);
			assertEquals("nice " + type, comment.getContent());
			// This update changes nothing; it matching exactly one row shows that the listed
			// commentid is a real row id in city_circle_comment.
			assertEquals(1, execute("UPDATE city_circle_comment SET state = state WHERE id = ?", comment.getCommentid()));
		}
	}

	@Test
	public void commentOnMissingObjectIsRefused() throws Exception {
		// The random id exists in no table. The same body is sent as type 3 and then as type 4,
		// and the refusal code follows the type: city service for 3, post for 4.
		JSONObject param = target(UUID.randomUUID().toString(), "3");
		param.put("content", "hello");
		assertEquals(AppErrorCode.CITYSERIVCECOM_IS_NOT_EXSISTS.getCode(), errorOf(new CityCircleCommentAddAction(), request(newMember(), param)));
		param.put("type", "4");
		assertEquals(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(), errorOf(new CityCircleCommentAddAction(), request(newMember(), param)));
	}
}
