/*
 * Checks that the configure action returns every setting as name and content pairs, collected into
 * a map so that two known settings can be looked up.
 */
package com.evlavik.action.appDicInfo;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseParam;

/** 1016: the settings SplashActivity keeps. */
public class AppConfigureActionTest {

	@Test
	public void everySetting() throws Exception {
		AppConfigureResponseObject res = (AppConfigureResponseObject) call(new AppConfigureAction(), request(null, null));
		assertEquals(SUCCESS, res.getErrorCode());
		Map<String, String> settings = new HashMap<String, String>();
		for (AppConfigureResponseParam p : res.getRecordList()) {
			settings.put(p.getName(), p.getContent());
		}
		// These expected values come from setting rows that this test does not insert, so they
		// must already be in the database.
		assertEquals("product/", settings.get("PRODUCT_IMG"));
		assertEquals("100", settings.get("SHOP_ADD_FEE"));
	}
}
