/*
 * Tests the version check: version rows are stored per platform, and the action compares the
 * client's version with them and reports whether to update and from which address.
 */
package com.evlavik.action.appVersion;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;

/** 1017: the newest version of the client's platform. */
public class CheckUpdateActionTest {

	/**
	 * Overrides the platform and version that request() fills in, since those are what the action
	 * checks.
	 */
	private static JSONObject check(String platform, String version) {
		JSONObject json = request(null, null);
		json.put("platform", platform);
		json.put("version", version);
		return json;
	}

	@Test
	public void newerVersionOfThePlatform() throws Exception {
		execute("INSERT INTO app_version (plat, versionnum, addr, info, type) VALUES ('7', '2.0', 'http://x/a.apk', 'fixes', '1')");
		execute("INSERT INTO app_version (plat, versionnum, addr, info, type) VALUES ('7', '2.5', 'http://x/b.apk', 'more', '0')");
		// A leading V on the client version is accepted: V1.0 against 2.5 needs an update and
		// points to the 2.5 file.
		AppVersionResponseObject res = (AppVersionResponseObject) call(new CheckUpdateAction(), check("7", "V1.0"));
		assertEquals(SUCCESS, res.getErrorCode());
		assertEquals("1", res.getData().getIsNeedUpdate());
		assertEquals("http://x/b.apk", res.getData().getUpdateUrl());
		// An equal version reports that no update is needed.
		res = (AppVersionResponseObject) call(new CheckUpdateAction(), check("7", "2.5"));
		assertEquals("0", res.getData().getIsNeedUpdate());
		// These tests insert no row for platform 8, and the call must fail with this code.
		assertEquals("101702", errorOf(new CheckUpdateAction(), check("8", "1.0")));
	}

	@Test
	public void versionsCompareNumberByNumber() throws Exception {
		execute("INSERT INTO app_version (plat, versionnum, addr, info, type) VALUES ('9', '1.10', 'http://x/10.apk', '', '0')");
		execute("INSERT INTO app_version (plat, versionnum, addr, info, type) VALUES ('9', '1.9', 'http://x/9.apk', '', '0')");
		// Comparing the parts as numbers makes 1.10 newer than 1.9, although as text 1.9 sorts
		// after 1.10; so client 1.9.2 must be told to update to the 1.10 file.
		AppVersionResponseObject res = (AppVersionResponseObject) call(new CheckUpdateAction(), check("9", "1.9.2"));
		assertEquals(SUCCESS, res.getErrorCode());
		assertEquals("1", res.getData().getIsNeedUpdate());
		assertEquals("http://x/10.apk", res.getData().getUpdateUrl());
	}
}
