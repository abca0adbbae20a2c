/*
 * Tests that the 1081 category list returns first-level types with their visible second-level
 * types nested under them. It inserts a parent, a child and a child with state '0'. It then finds
 * the parent in the response and checks its children.
 */
package com.evlavik.action.cityServiceCate;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseObject;
import com.evlavik.model.response.cityServiceCate.CityServiceCateListResponseParam;

/** 1081: first-level city-service types with their second-level types. */
public class CityServiceCateListActionTest {

	@Test
	public void typesComeWithTheirChildren() throws Exception {
		String one = UUID.randomUUID().toString();
		String two = UUID.randomUUID().toString();
		execute("INSERT INTO city_service_cate (id, name, icon) VALUES (?, 'jobs', 'jobs.png')", one);
		execute("INSERT INTO city_service_cate (id, name, parent_id) VALUES (?, 'cooks', ?)", two, one);
		// This child has state '0' and must be left out, which is why the parent is expected to
		// hold exactly one child.
		execute("INSERT INTO city_service_cate (id, name, parent_id, state) VALUES (?, 'hidden', ?, '0')", UUID.randomUUID().toString(), one);

		JSONObject param = new JSONObject();
		// The categories are inserted without a city, so any citycode serves here.
		param.put("citycode", "c1");
		CityServiceCateListResponseObject response = (CityServiceCateListResponseObject) call(new CityServiceCateListAction(), request(null, param));
		assertEquals(SUCCESS, response.getErrorCode());
		CityServiceCateListResponseParam jobs = null;
		// Other rows may exist in the table. The loop checks that the child never appears at the
		// top level and keeps the parent when it passes it.
		for (CityServiceCateListResponseParam p : response.getRecordList()) {
			assertTrue(!two.equals(p.getServiceid()));
			jobs = one.equals(p.getServiceid()) ? p : jobs;
		}
		// The stored icon name comes back with a path in front of it, so only the ending is
		// checked.
		assertTrue(jobs.getIcon().endsWith("category/jobs.png"));
		assertEquals(1, jobs.getChildList().size());
		assertEquals(two, jobs.getChildList().get(0).getServiceid());
		assertEquals("cooks", jobs.getChildList().get(0).getName());
	}
}
