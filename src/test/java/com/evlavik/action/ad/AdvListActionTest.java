/*
 * Tests that the ad list action returns only the ads of the requested position and city code, and
 * that it maps each stored row's fields into the response.
 */
package com.evlavik.action.ad;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;

/** 1005: the banners of a position in the client's city. */
public class AdvListActionTest {

	@Test
	public void adsOfPositionAndCity() throws Exception {
		// A random city code keeps this test's rows apart from any other data in the shared
		// database.
		String city = "ad" + UUID.randomUUID().toString().substring(0, 8);
		String img = UUID.randomUUID() + ".jpg";
		execute("INSERT INTO ad (id, img, content, objectid, type, position, city_code) VALUES (?, ?, 'http://x', 'shop1', '1', '0', ?)",
				UUID.randomUUID().toString(), img, city);
		// One row has the same position in another city and another has the same city with another
		// position; neither may appear in the result.
		execute("INSERT INTO ad (id, img, position, city_code) VALUES (?, ?, '0', ?)", UUID.randomUUID().toString(), "other-" + img, "x" + city);
		execute("INSERT INTO ad (id, img, position, city_code) VALUES (?, ?, '2', ?)", UUID.randomUUID().toString(), "circle-" + img, city);

		JSONObject param = new JSONObject();
		param.put("position", "0");
		param.put("citycode", city);
		AdListResponseObject res = (AdListResponseObject) call(new AdvListAction(), request(null, param));
		assertEquals(SUCCESS, res.getErrorCode());
		List<String> imgs = new ArrayList<String>();
		for (AdListResponseParam ad : res.getAdList()) {
			imgs.add(ad.getAdimg());
			// The action returns the image as a full URL that ends in the stored file name, so the
			// match is made by suffix.
			if (ad.getAdimg().endsWith("/" + img)) {
				assertEquals("shop1", ad.getObjectid());
				assertEquals("1", ad.getType());
				assertEquals("http://x", ad.getContent());
			}
		}
		assertTrue(imgs.contains("http://127.0.0.1:8080/ad/" + img));
		// Checked against the joined text of the list, so a partial match anywhere fails the test.
		assertFalse(imgs.toString().contains("other-" + img));
		assertFalse(imgs.toString().contains("circle-" + img));
	}
}
