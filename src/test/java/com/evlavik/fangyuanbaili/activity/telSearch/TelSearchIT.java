/*
 * Tests the phone directory screens: the home list of recommended numbers with a grid of types,
 * the numbers of one type, an entry with its branch count, and the branches sorted by distance and
 * filtered by area. city() must run before the screens are built; it stores a fresh city code and
 * a fixed location in preferences, and tel() inserts entries at that longitude, so only latitude
 * changes the distance. Each test waits for the screen's asynchronous load, then checks either the
 * rows or the intent that a click started.
 */
package com.evlavik.fangyuanbaili.activity.telSearch;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.cityService.CommunityShopActivity;

/** The phone directory: types and recommended numbers, the numbers of a type, an entry and its branches by area. */
@RunWith(RobolectricTestRunner.class)
public class TelSearchIT {

	private static int rows(ListView list) {
		// Counts the data rows only; header and footer views are subtracted from getCount.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String city() {
		String city = id();
		// The location 30.0, 120.0 is also where tel() puts entries by default, so their distance
		// is zero.
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).putString("lat", "30.0").putString("lon", "120.0").commit();
		return city;
	}

	/**
	 * Inserts one entry and returns its id; null systype, recommend, parent or area leaves that
	 * column null.
	 */
	private static String tel(String name, String tel, String city, String systype, String recommend, String parent, String area, double lat) throws Exception {
		String id = id();
		exec("INSERT INTO tel_consultation (id, name, tel, city_code, systype, recommend, parentid, area, lat, lon) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 120.0)",
				id, name, tel, city, systype, recommend, parent, area, lat);
		return id;
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void homeShowsTypesAndRecommendedNumbersSearchesThemAndOpensAType() throws Exception {
		// The test expects this type at grid position 0 when it clicks below.
		String city = city(), cate = "00" + id();
		exec("INSERT INTO category (id, name, flag, state) VALUES (?, 'Taxi', '3', '1')", cate);
		// Two entries are recommended and the third is not, so the list starts with 2 rows.
		tel("City Taxi", "96100", city, cate, "1", null, null, 30.0);
		tel("Water Co", "96200", city, null, "1", null, null, 30.0);
		tel("Other", "96300", city, null, null, null, null, 30.0);
		TelSearchHomeActivity screen = Robolectric.buildActivity(TelSearchHomeActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("the recommended numbers and the types", () -> rows(list) == 2 && list.findViewById(R.id.grid) != null);
		((TextView) list.findViewById(R.id.search_bar)).setText("962");
		waitFor("the number searched", () -> rows(list) == 1);

		((GridView) list.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TelTypeListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(cate, next.getStringExtra("id"));
	}

	@Test
	public void typeListShowsTheNumbersOfTheTypeAndOpensOne() throws Exception {
		String city = city(), type = id();
		String taxi = tel("City Taxi", "96100", city, type, null, null, null, 30.0);
		// An entry of another type, which the list must leave out.
		tel("Water Co", "96200", city, id(), null, null, null, 30.0);
		TelTypeListActivity screen = Robolectric.buildActivity(TelTypeListActivity.class,
				intent(TelTypeListActivity.class).putExtra("id", type).putExtra("name", "Taxi")).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("the type's number", () -> rows(list) == 1);
		// Clicks the row view built by the adapter; the started intent carries the entry's id.
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommunityShopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(taxi, next.getStringExtra("id"));
	}

	@Test
	public void entryShowsItsBranchCountAndOpensItsBranches() throws Exception {
		String city = city(), chain = tel("Burger", "400", city, null, null, null, null, 30.0);
		// Two entries whose parent is the chain, which the screen counts as "共2分店".
		tel("Burger East", "401", city, null, null, chain, null, 30.0);
		tel("Burger West", "402", city, null, null, chain, null, 30.0);
		CommunityShopActivity screen = Robolectric.buildActivity(CommunityShopActivity.class,
				intent(CommunityShopActivity.class).putExtra("id", chain).putExtra("flag", 1)).setup().get();
		TextView branches = screen.findViewById(R.id.shop_val);
		waitFor("the branch count", () -> "共2分店".equals(branches.getText().toString()));
		branches.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TelAreaListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(chain, next.getStringExtra("id"));
	}

	@Test
	public void branchesNearestFirstAndOfThePickedArea() throws Exception {
		// The "1" and "2" prefixes make East's id sort before West's; the test expects West at
		// popup position 1, as the tab text shows.
		String city = city(), chain = id(), east = "1" + id(), west = "2" + id();
		exec("INSERT INTO area (id, name) VALUES (?, 'East'), (?, 'West')", east, west);
		// West is inserted first but lies one degree of latitude away, while East sits at the
		// stored location, so a nearest-first list puts East on top.
		tel("Burger West", "402", city, null, null, chain, west, 31.0);
		tel("Burger East", "401", city, null, null, chain, east, 30.0);
		TelAreaListActivity screen = Robolectric.buildActivity(TelAreaListActivity.class,
				intent(TelAreaListActivity.class).putExtra("id", chain).putExtra("name", "Burger")).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("both branches", () -> rows(list) == 2);
		assertEquals("Burger East", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shop_name)).getText().toString());

		screen.findViewById(R.id.tab_1).performClick();
		ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		assertEquals(2, areas.getAdapter().getCount());
		// Picking West sets the tab's text and narrows the list to that area's one branch.
		areas.performItemClick(null, 1, 1);
		assertEquals("West", ((TextView) screen.findViewById(R.id.tab_1)).getText().toString());
		waitFor("the branch of the area", () -> rows(list) == 1);
		assertEquals("Burger West", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shop_name)).getText().toString());
	}
}
