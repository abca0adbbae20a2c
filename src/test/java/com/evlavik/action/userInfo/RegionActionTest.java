/*
 * Checks the region lookups: ProvinceAction, CityAction, TownListAction and DistrictListAction. A
 * @BeforeClass method inserts, once for the class, one province, one city with two areas, and
 * three districts. Every id and name carries the same random KEY. The province and city lists hold
 * every row in the tables, so those tests search for their own by KEY. The town and district lists
 * are filtered by this city, so their sizes can be asserted exactly.
 */
package com.evlavik.action.userInfo;

import static com.evlavik.action.ActionTestSupport.SUCCESS;
import static com.evlavik.action.ActionTestSupport.call;
import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.action.ActionTestSupport.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.shequService.DistrictListAction;
import com.evlavik.action.town.TownListAction;
import com.evlavik.model.response.shequService.DistrictListResponseObject;
import com.evlavik.model.response.town.TownListResponseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.ProvinceResponseObject;
import com.evlavik.model.response.userinfo.ProvinceResponseParam;

/** 1035, 1036, 1077, 1099: provinces, cities, districts and the parts of a city. */
public class RegionActionTest {

	/**
	 * The first 8 characters of a random UUID. It is static, so every test and the setup share one
	 * value.
	 */
	private static final String KEY = UUID.randomUUID().toString().substring(0, 8);
	private static final String PROVINCE = "p" + KEY, CITY = "c" + KEY, CITY_CODE = "code" + KEY;

	@BeforeClass
	public static void regions() throws Exception {
		execute("INSERT INTO province (id, name) VALUES (?, ?)", PROVINCE, "省" + KEY);
		execute("INSERT INTO city (id, name, code, provinceid) VALUES (?, ?, ?, ?)", CITY, "市" + KEY, CITY_CODE, PROVINCE);
		execute("INSERT INTO area (id, name, cityid) VALUES (?, ?, ?)", "a1" + KEY, "东区", CITY);
		execute("INSERT INTO area (id, name, cityid) VALUES (?, ?, ?)", "a2" + KEY, "西区", CITY);
		// d1 lies tens of kilometres from the query point used later, and d2 lies under a
		// kilometre from it.
		execute("INSERT INTO districts (id, name, city_code, lat, lon) VALUES (?, '远', ?, 40.5, 117.0)", "d1" + KEY, CITY_CODE);
		execute("INSERT INTO districts (id, name, city_code, lat, lon) VALUES (?, '近', ?, 39.92, 116.41)", "d2" + KEY, CITY_CODE);
		// d3 has d2's exact position but a different city code, so it must never appear in this
		// city's district list.
		execute("INSERT INTO districts (id, name, city_code, lat, lon) VALUES (?, '别城', ?, 39.92, 116.41)", "d3" + KEY, "other" + KEY);
	}

	@Test
	public void provinceTree() throws Exception {
		ProvinceResponseObject res = (ProvinceResponseObject) call(new ProvinceAction(), request(null, null));
		assertEquals(SUCCESS, res.getErrorCode());
		ProvinceResponseParam mine = null;
		// The response lists every province, so the one with the KEY name is found by a scan.
		for (ProvinceResponseParam p : res.getLstProvince()) {
			if (p.getName().equals("省" + KEY)) {
				mine = p;
			}
		}
		assertNotNull(mine);
		// The province holds its single city, and that city holds its two areas.
		assertEquals(1, mine.getLstCity().size());
		CityResponseParam city = mine.getLstCity().get(0);
		assertEquals(CITY, city.getCityId());
		assertEquals(CITY_CODE, city.getCityCode());
		assertEquals(2, city.getLstArea().size());
		assertEquals("a1" + KEY, city.getLstArea().get(0).getAreaId());
		assertEquals("东区", city.getLstArea().get(0).getAreaName());
	}

	@Test
	public void allCities() throws Exception {
		CityResponseObject res = (CityResponseObject) call(new CityAction(), request(null, null));
		assertEquals(SUCCESS, res.getErrorCode());
		CityResponseParam mine = null;
		for (CityResponseParam c : res.getLstCity()) {
			if (c.getCityId().equals(CITY)) {
				mine = c;
			}
		}
		assertNotNull(mine);
		assertEquals("市" + KEY, mine.getCityName());
		assertEquals(CITY_CODE, mine.getCityCode());
	}

	@Test
	public void partsOfACity() throws Exception {
		JSONObject param = new JSONObject();
		param.put("cityId", CITY);
		TownListResponseObject res = (TownListResponseObject) call(new TownListAction(), request(null, param));
		assertEquals(SUCCESS, res.getErrorCode());
		assertEquals(2, res.getRecordList().size());
		assertEquals("西区", res.getRecordList().get(1).getName());
		// A request without cityId answers 00003.
		assertEquals("00003", call(new TownListAction(), request(null, new JSONObject())).getErrorCode());
	}

	@Test
	public void districtsOfTheCityNearestFirst() throws Exception {
		JSONObject param = new JSONObject();
		param.put("citycode", CITY_CODE);
		// From (39.915, 116.404) to d2 at (39.92, 116.41) is about 0.005 degrees north and 0.006
		// degrees east, well under 1 km, while d1 at (40.5, 117.0) is tens of kilometres off.
		param.put("lat", 39.915);
		param.put("lon", 116.404);
		DistrictListResponseObject res = (DistrictListResponseObject) call(new DistrictListAction(), request(null, param));
		assertEquals(SUCCESS, res.getErrorCode());
		// Two results, not three, because d3 is excluded by its city code.
		assertEquals(2, res.getRecordList().size());
		assertEquals("d2" + KEY, res.getRecordList().get(0).getDistrictId());
		assertEquals("近", res.getRecordList().get(0).getName());
	}
}
