/*
 * Drives the community service list and a single service screen under Robolectric, seeding rows
 * with exec and polling with waitFor for the asynchronous loads. The district pick is followed by
 * hand: the picker is built from the intent the list started, and its result intent is handed back
 * with receiveResult. The second test posts a comment and checks both the list and the stored row.
 */
package com.evlavik.fangyuanbaili.activity.cityService;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;

/** Community services of the city, by district, and one service with its comments. */
@RunWith(RobolectricTestRunner.class)
public class CommunityServiceIT {

	/**
	 * A ListView's count includes header and footer views; subtracting them leaves data rows only.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void servicesOfTheCityNearestDistrictFirstThenOfThePickedDistrict() throws Exception {
		String city = id(), near = id(), far = id();
		// Both districts are in the same city; each service's area is a district id, so Clinic is
		// in Riverside and Library in Hillside.
		exec("INSERT INTO districts (id, name, city_code, lat, lon) VALUES (?, 'Riverside', ?, 30.0, 120.0), (?, 'Hillside', ?, 31.0, 121.0)", near, city, far, city);
		exec("INSERT INTO community_service (id, name, tel, city_code, area) VALUES (?, 'Clinic', '110', ?, ?), (?, 'Library', '120', ?, ?)", id(), city, near, id(), city, far);
		// The saved position equals Riverside's coordinates, so Riverside is the nearest district.
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).putString("lat", "30.0").putString("lon", "120.0").commit();
		CommunityServiceActivity screen = Robolectric.buildActivity(CommunityServiceActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		TextView area = screen.findViewById(R.id.search_area);
		// At first both of the city's services are listed, while the area label shows the nearest
		// district.
		waitFor("the city's services", () -> rows(list) == 2);
		assertEquals("Riverside", area.getText().toString());

		area.performClick();
		// The picker is not built by Robolectric itself, so it is built from the intent the click
		// started.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class, pick).setup().get();
		ListView nearby = select.findViewById(R.id.fujin_list);
		waitFor("the districts", () -> nearby.getAdapter().getCount() == 2);
		// Position 1 of the nearby list is Hillside, as the label check after the result shows.
		nearby.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// receiveResult delivers the picker's result intent to the list screen as its activity
		// result.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("Hillside", area.getText().toString());
		// After the pick only Library, the one service of Hillside, is left.
		waitFor("the picked district's service", () -> rows(list) == 1);
		assertEquals("Library", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void serviceShowsItsDetailsAndCommentsAndTakesAComment() throws Exception {
		// Logs a member in before the screen is built, so a member is present when the comment is
		// sent.
		loggedInMember();
		String service = id();
		exec("INSERT INTO community_service (id, name, tel, address, info) VALUES (?, 'Clinic', '110', 'Main St 1', 'open 8-18')", service);
		CommunityShopActivity screen = Robolectric.buildActivity(CommunityShopActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommunityShopActivity.class).putExtra("id", service).putExtra("flag", 0)).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		// The service's name and value views are in the list header, so they are looked up through
		// the list.
		TextView name = list.findViewById(R.id.shop_name);
		waitFor("the service", () -> "Clinic".equals(name.getText().toString()));
		assertEquals("Main St 1", ((TextView) list.findViewById(R.id.shop_val)).getText().toString());

		((TextView) screen.findViewById(R.id.content)).setText("friendly staff");
		// Sending adds the comment as the only data row and stores it with type '2' under the
		// service id.
		screen.findViewById(R.id.send).performClick();
		waitFor("the comment listed", () -> rows(list) == 1);
		assertEquals("1", one("SELECT COUNT(*) FROM city_circle_comment WHERE object_id = ? AND type = '2'", service));
	}
}
