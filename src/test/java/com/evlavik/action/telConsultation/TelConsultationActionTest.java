/*
 * Checks the phone directory stored in tel_consultation through TelConsultationListAction and
 * TelConsultationInfoAction. Head entries have a null parentid, and branches point at their head.
 * The list helper fixes the caller at lat 30.0, lon 120.0 and asks for the first page. Lists
 * filtered by type or keyword return head entries only. A list given a parentid returns that
 * head's branches, sorted by distance and narrowed by area. A random city code per test keeps each
 * test's rows apart.
 */
package com.evlavik.action.telConsultation;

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
import com.evlavik.model.response.telConsultation.TelConsultationInfoResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;

/** 1079/1080: the phone directory: head entries by type or keyword, a head entry's branches by distance, one entry. */
public class TelConsultationActionTest {

	/**
	 * Every entry sits at lon 120.0, so its distance from the caller depends on lat alone. systype
	 * is always 'food' and info always 'since 1990'.
	 */
	private static String entry(String city, String name, String parent, String area, double lat) throws Exception {
		String id = UUID.randomUUID().toString();
		execute("INSERT INTO tel_consultation (id, name, tel, address, lat, lon, city_code, area, systype, parentid, info) "
				+ "VALUES (?, ?, '5550100', 'main st', ?, 120.0, ?, ?, 'food', ?, 'since 1990')", id, name, lat, city, area, parent);
		return id;
	}

	private static TelConsultationListResponseObject list(JSONObject param) throws Exception {
		// Writes the caller's fixed position into the given param, so a param reused across calls
		// keeps it.
		param.put("lat", 30.0);
		param.put("lon", 120.0);
		TelConsultationListResponseObject response = (TelConsultationListResponseObject) call(new TelConsultationListAction(), firstPage(request(null, param)));
		assertEquals(SUCCESS, response.getErrorCode());
		return response;
	}

	@Test
	public void headEntriesAreListedByTypeAndKeywordAndBranchesByDistance() throws Exception {
		String city = "c-" + UUID.randomUUID();
		String areaA = UUID.randomUUID().toString();
		String areaB = UUID.randomUUID().toString();
		execute("INSERT INTO area (id, name) VALUES (?, 'east'), (?, 'west')", areaA, areaB);
		// The head sits at the caller's own position and has no area.
		String head = entry(city, "Noodle King", null, null, 30.0);
		// The far branch is at lat 30.1 and the near one at 30.01, both 0.0 and 0.1 degrees from
		// the caller's 30.0 along the same meridian.
		String far = entry(city, "Noodle King west", head, areaB, 30.1);
		String near = entry(city, "Noodle King east", head, areaA, 30.01);

		JSONObject byType = new JSONObject();
		byType.put("citycode", city);
		byType.put("systype", "food");
		TelConsultationListResponseObject heads = list(byType);
		// All three entries have systype 'food', yet only the head is counted, so branches are
		// left out of type lists.
		assertEquals(1, heads.getTotalCount());
		assertEquals(head, heads.getRecordList().get(0).getTelId());
		JSONObject byKeyword = new JSONObject();
		byKeyword.put("citycode", city);
		byKeyword.put("tel", "Noodle");
		// "Noodle" appears in all three names, but the count is 1, so keyword lists also hold head
		// entries only.
		assertEquals(1, list(byKeyword).getTotalCount());

		JSONObject branches = new JSONObject();
		branches.put("citycode", city);
		branches.put("parentid", head);
		// sorttype "0" orders branches nearest first.
		branches.put("sorttype", "0");
		TelConsultationListResponseObject nearFirst = list(branches);
		assertEquals(near, nearFirst.getRecordList().get(0).getTelId());
		assertEquals(far, nearFirst.getRecordList().get(1).getTelId());
		double metres = nearFirst.getRecordList().get(0).getDistance();
		// One degree of latitude is about 111 km, so 0.01 degree is about 1.11 km, inside the 1000
		// to 1200 m bounds.
		assertTrue(metres > 1000 && metres < 1200);
		// areaList names both branch areas, east and west.
		assertEquals(2, nearFirst.getAreaList().size());
		branches.put("sorttype", "1");
		// sorttype "1" reverses the order, so the far branch comes first.
		assertEquals(far, list(branches).getRecordList().get(0).getTelId());
		branches.put("area", areaA);
		TelConsultationListResponseObject east = list(branches);
		// The area filter narrows the records to the east branch, while areaList still offers both
		// areas.
		assertEquals(1, east.getTotalCount());
		assertEquals(2, east.getAreaList().size());
	}

	@Test
	public void entryIsReadWithItsBranchCount() throws Exception {
		String city = "c-" + UUID.randomUUID();
		String head = entry(city, "Bakery", null, null, 30.0);
		// A branch of the head, so the head's storeNum counts 1.
		entry(city, "Bakery 2", head, null, 30.0);
		JSONObject param = new JSONObject();
		param.put("telId", head);
		TelConsultationInfoResponseObject read = (TelConsultationInfoResponseObject) call(new TelConsultationInfoAction(), request(null, param));
		assertEquals("Bakery", read.getRecord().getName());
		assertEquals("since 1990", read.getRecord().getInfo());
		assertEquals(1, read.getRecord().getStoreNum().intValue());

		param.put("telId", "none");
		// An id with no row answers TELCONSULTATION_IS_NOT_EXSISTS.
		assertEquals(AppErrorCode.TELCONSULTATION_IS_NOT_EXSISTS.getCode(), errorOf(new TelConsultationInfoAction(), request(null, param)));
	}
}
