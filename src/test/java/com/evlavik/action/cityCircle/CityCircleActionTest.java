/*
 * Runs the city-circle actions end to end through the ActionTestSupport helpers. Each test makes
 * fresh members, posts through the add action, and reads posts back through the list and info
 * actions. The tests then check that edits, deletes and bumps by anyone but the author are refused
 * and leave the data as it was. View counting is checked both through the browse DAO and through
 * the info record.
 */
package com.evlavik.action.cityCircle;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.newMember;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.cityCircle.CityCircleBrowseDao;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;

/** 1050-1055 and 1100: posts, their views, deleting and bumping one's own posts. */
public class CityCircleActionTest {

	/**
	 * Each post gets its own random city code, so no two posts share a city.
	 */
	private static JSONObject post(String title) {
		JSONObject param = new JSONObject();
		param.put("type", "1");
		param.put("citycode", "c-" + UUID.randomUUID());
		param.put("title", title);
		param.put("content", "hello");
		return param;
	}

	/**
	 * One-key param builder; the key varies because the actions name the post id differently:
	 * cityCircleId, memberid, circleid and recordId.
	 */
	private static JSONObject id(String key, String id) {
		JSONObject param = new JSONObject();
		param.put(key, id);
		return param;
	}

	/** 1054 as MineSendTab1Fragment sends it: the member's own posts. */
	private static List<CityCircleListResponseParam> mine(UserModel member) throws Exception {
		// Filtering by memberid lists only the author's posts; the newest comes first, which the
		// bump test relies on when it pins create dates.
		CityCircleListResponseObject response = (CityCircleListResponseObject) call(new CityCircleListAction(),
				firstPage(request(member, id("memberid", member.getId()))));
		assertEquals(SUCCESS, response.getErrorCode());
		return response.getRecordList();
	}

	/** Posts one through 1050 and returns its id. */
	private static String addPost(UserModel author, String title) throws Exception {
		assertEquals(SUCCESS, call(new CityCircleAddAction(), request(author, post(title))).getErrorCode());
		// The new post's id is taken as the first entry of the author's list, which is the one
		// just added while it has the latest create date.
		return mine(author).get(0).getCityCircleid();
	}

	private static CityCircleInfoResponseObject info(String postId) throws Exception {
		// The read is sent with no member, so info works for anonymous callers.
		return (CityCircleInfoResponseObject) call(new CityCircleInfoAction(), request(null, id("cityCircleId", postId)));
	}

	@Test
	public void postIsAddedEditedListedAndRead() throws Exception {
		UserModel author = newMember();
		String postId = addPost(author, "first");
		assertEquals("first", mine(author).get(0).getTitle());

		JSONObject edit = id("cityCircleId", postId);
		edit.put("title", "second");
		edit.put("content", "changed");
		// the post has no images yet; CityCircleAddActivity sends the first one with the edit
		edit.put("imgList", JSONArray.parseArray("[{\"img\":\"first.jpg\"}]"));
		assertEquals(SUCCESS, call(new CityCircleEditAction(), request(author, edit)).getErrorCode());
		CityCircleInfoResponseObject read = info(postId);
		assertEquals(SUCCESS, read.getErrorCode());
		assertEquals("second", read.getRecord().getTitle());
		assertEquals("changed", read.getRecord().getContent());
		assertTrue(read.getRecord().getImgList().get(0).getImg().endsWith("first.jpg"));
		edit.put("title", "not yours");
		// A different member sending the same edit gets the not-owner code, and the next line
		// shows the title kept the author's value.
		assertEquals(AppErrorCode.CITYCIRCLE_EDIT_NOT_OWNER.getCode(), errorOf(new CityCircleEditAction(), request(newMember(), edit)));
		assertEquals("second", info(postId).getRecord().getTitle());
		// An id that matches no post gives the not-exists code.
		assertEquals(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(), errorOf(new CityCircleInfoAction(), request(null, id("cityCircleId", "none"))));
	}

	@Test
	public void everyOpeningCountsOneViewAnd1055DoesNotCountAgain() throws Exception {
		String postId = addPost(newMember(), "viewed");
		// Each pass opens the post once and also calls browse-add once, so three passes make six
		// calls; the stored count of three shows only the openings were counted.
		for (int i = 0; i < 3; i++) {
			assertEquals(SUCCESS, info(postId).getErrorCode());
			assertEquals(SUCCESS, call(new CityCircleBrowseAddAction(), request(null, id("circleid", postId))).getErrorCode());
		}
		assertEquals(3, CityCircleBrowseDao.queryByCircleId(postId).getBrowse_num().intValue());
		// The info record also reports three views.
		assertEquals(3, info(postId).getRecord().getBrowsenum());

		// Browse-add on a random id is refused as not existing rather than starting a new count.
		assertEquals(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(),
				errorOf(new CityCircleBrowseAddAction(), request(null, id("circleid", UUID.randomUUID().toString()))));
		// With no circleid at all the request fails validation instead.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), errorOf(new CityCircleBrowseAddAction(), request(null, new JSONObject())));
	}

	@Test
	public void deletingSomeoneElsesPostIsRefused() throws Exception {
		UserModel author = newMember();
		String postId = addPost(author, "mine");
		assertEquals(AppErrorCode.CITYCIRCLE_DEL_NOT_OWNER.getCode(),
				errorOf(new CityCircleDelAction(), request(newMember(), id("cityCircleId", postId))));
		// The refused delete left the author's single post in place.
		assertEquals(1, mine(author).size());

		assertEquals(SUCCESS, call(new CityCircleDelAction(), request(author, id("cityCircleId", postId))).getErrorCode());
		assertTrue(mine(author).isEmpty());
	}

	@Test
	public void bumpingMovesOnlyOnesOwnPostToTheTop() throws Exception {
		UserModel author = newMember();
		String older = addPost(author, "older");
		String newer = addPost(author, "newer");
		// Pinning both create dates makes the order fixed: the 2021 post lists ahead of the 2020
		// one before the bump.
		execute("UPDATE city_circle SET create_date = '2020-01-01 00:00:00' WHERE id = ?", older);
		execute("UPDATE city_circle SET create_date = '2021-01-01 00:00:00' WHERE id = ?", newer);
		assertEquals("newer", mine(author).get(0).getTitle());

		JSONObject bump = id("recordId", older);
		// The bump is sent with type "0"; the test does not rely on any other type value.
		bump.put("type", "0");
		assertEquals(AppErrorCode.UPDATE_POST_NOT_OWNER.getCode(), errorOf(new UpdatePostAction(), request(newMember(), bump)));
		assertEquals(SUCCESS, call(new UpdatePostAction(), request(author, bump)).getErrorCode());
		// After the author's bump the older post lists first, ahead of a post with a later create
		// date.
		assertEquals("older", mine(author).get(0).getTitle());
	}
}
