/*
 * Checks the community-service list and detail actions. Rows are seeded straight into
 * community_service under a random city, then listed from a fixed point at 30.0, 120.0 with and
 * without an area filter, and read one at a time by id.
 */
package com.evlavik.action.shequService;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.errorOf;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.firstPage;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.response.shequService.ServiceInfoResponseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseObject;

/** 1076/1078: community services of a city, nearest first, and one of them. */
public class ShequServiceActionTest {

	/**
	 * Every seeded service shares tel '110', info 'open' and image 's.png', so tests vary only
	 * name, area and position.
	 */
	private static String service(String city, String area, String name, double lat, double lon) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO community_service (id, name, tel, address, img, info, lat, lon, city_code, area) VALUES (?, ?, '110', 'main st', 's.png', 'open', ?, ?, ?, ?)",
				id, name, lat, lon, city, area);
		return id;
	}

	private static ShequServiceListResponseObject list(String city, String area) throws Exception {
		JSONObject param = new JSONObject();
		param.put("citycode", city);
		// A null area is sent as it is, and the city's services in every area are listed.
		param.put("area", area);
		param.put("lat", 30.0);
		param.put("lon", 120.0);
		// No member is attached, and the list action answers without one.
		ShequServiceListResponseObject response = (ShequServiceListResponseObject) call(new ShequServiceListAction(), firstPage(request(null, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void servicesOfTheCityComeNearestFirstAndByArea() throws Exception {
		String city = "c-" + UUID.randomUUID();
		service(city, "a1", "far", 31.0, 121.0);
		// near is about 0.01 degree from the query point and far about 1 degree, so near must come
		// first.
		String near = service(city, "a2", "near", 30.01, 120.01);

		ShequServiceListResponseObject all = list(city, null);
		assertEquals(2, all.getTotalCount());
		assertEquals(near, all.getRecordList().get(0).getServiceId());
		assertEquals("110", all.getRecordList().get(0).getTel());

		ShequServiceListResponseObject a1 = list(city, "a1");
		assertEquals(1, a1.getTotalCount());
		assertEquals("far", a1.getRecordList().get(0).getName());
	}

	@Test
	public void serviceIsReadOrReportedMissing() throws Exception {
		String id = service("c-" + UUID.randomUUID(), "a1", "clinic", 30.0, 120.0);
		JSONObject param = new JSONObject();
		param.put("serviceId", id);
		ServiceInfoResponseObject read = (ServiceInfoResponseObject) call(new ShequServiceInfoAction(), request(null, param));
		assertEquals("clinic", read.getRecord().getName());
		assertEquals("open", read.getRecord().getInfo());
		// The stored bare file name comes back as a path ending in that name.
		assertTrue(read.getRecord().getImg().endsWith("/s.png"));
		assertEquals(30.0, read.getRecord().getLat(), 0.0001);

		// An unknown service id yields SHEQUSERVICE_IS_NOT_EXSISTS.
		param.put("serviceId", "none");
		assertEquals(AppErrorCode.SHEQUSERVICE_IS_NOT_EXSISTS.getCode(), errorOf(new ShequServiceInfoAction(), request(null, param)));
	}
}
