/*
 * Tests the category list: it returns the valid categories whose flag matches the requested type,
 * and its red-and-share list is empty for type 0 but holds flag-5 categories for type 4.
 */
package com.evlavik.action.category;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;

/** 1006: the valid categories of one screen type; type 4 also gives the red-packet and share buttons. */
public class CateListActionTest {

	/**
	 * Inserts a category row directly and returns its random id, so assertions can find it among
	 * the existing rows.
	 */
	private static String category(String flag, String state) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO category (id, name, icon, flag, state) VALUES (?, 'c', 'c.png', ?, ?)", id, flag, state);
		return id;
	}

	private static CategoryListResponseObject list(String type) throws Exception {
		JSONObject param = new JSONObject();
		param.put("type", type);
		CategoryListResponseObject response = (CategoryListResponseObject) call(new CateListAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	/**
	 * Matches by id only; other categories already in the database may appear as well.
	 */
	private static boolean has(Iterable<CategoryListResponseParam> list, String id) {
		for (CategoryListResponseParam p : list) {
			if (p.getCateId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void validCategoriesOfTheTypeAndTheCityCircleButtons() throws Exception {
		String home = category("0", "1");
		// Same flag but state 0: the list must leave this one out.
		String hidden = category("0", "0");
		// Flag 5 feeds the red-and-share list that is requested with type 4.
		String red = category("5", "1");
		CategoryListResponseObject homeList = list("0");
		assertTrue(has(homeList.getRecordList(), home));
		assertTrue(!has(homeList.getRecordList(), hidden));
		// Checks only the first item, which may be any category, for the category path in its
		// icon.
		assertTrue(homeList.getRecordList().get(0).getIcon().contains("category/"));
		assertEquals(0, homeList.getRedAndShareList().size());
		assertTrue(has(list("4").getRedAndShareList(), red));
	}
}
