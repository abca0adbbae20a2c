/*
 * Tests the shop circle's category grid, the category's shop list, the name search and the nearby
 * list, all against shops placed in a town of their own. The @Before method stores that town's
 * city code and a position of 31.2, 121.5 in the app's user preferences. Each test then adds shops
 * with HomeTestData.shop and checks that a list shows exactly the matching shops of that town.
 * clickCategory looks through the grid pages until the category appears, then taps it.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.shop;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.NearbyStoreActivity;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;

/** The shop circle's food categories (1006) and the town's shop lists (1062): by category, by name, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class ShopListIT {

	private String town = id(), owner;

	@Before
	public void inTown() throws Exception {
		owner = ActionTestSupport.newMember().getId();
		// commit() writes the prefs at once, so the screens built afterwards see this town and
		// position.
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityName", "上海市").putString("cityCode", town)
				.putString("lat", "31.2").putString("lon", "121.5").commit();
	}

	@Test
	public void categoryOfTheShopCircleListsItsShops() throws Exception {
		// The town's first six characters make the category name unique to this test as well.
		String cate = "00" + id(), name = "川菜" + town.substring(0, 6);
		exec("INSERT INTO category (id, name, flag, state) VALUES (?, ?, '1', '1')", cate, name);
		String sichuan = shop(owner, "蜀香" + town, town);
		shop(owner, "粤味" + town, town);
		// Only 蜀香 is linked to the category, so 粤味 in the same town must be left out of its list.
		exec("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '0')", id(), sichuan, cate);
		// The location permissions are granted before HomeActivity is built, so it has them from
		// the start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioGroup) home.findViewById(R.id.tab_bar)).check(R.id.tab_2);
		// clickCategory returns false until the fragment's pager shows the category, so this one
		// condition both waits for the category and taps it.
		waitFor("the category", () -> home.getSupportFragmentManager().findFragmentByTag("tab1") != null
				&& clickCategory(home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.view_page), name));

		Intent intent = shadowOf(home).getNextStartedActivity();
		// The list screen learns which category to show from the id extra.
		assertEquals(cate, intent.getStringExtra("id"));
		FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, intent).setup().get();
		assertEquals(name, ((TextView) list.findViewById(R.id.title)).getText().toString());
		waitFor("the category's shops", () -> texts(list.findViewById(R.id.list_view), R.id.shop_name).equals(Arrays.asList("蜀香" + town)));
	}

	@Test
	public void searchFindsTheTownsShopsByName() throws Exception {
		String wonton = shop(owner, "老街馄饨" + town, town);
		shop(owner, "老街烧烤" + town, town);
		// 馄饨王 matches the word but is in another town, and 老街烧烤 is in the town but lacks the word.
		// Only 老街馄饨 should be found.
		shop(owner, "馄饨王" + town, id());
		SearchFoodListActivity search = Robolectric.buildActivity(SearchFoodListActivity.class).setup().get();
		ListView list = search.findViewById(R.id.list_view);
		((EditText) search.findViewById(R.id.search_bar)).setText("馄饨");
		waitFor("the wonton shop", () -> texts(list, R.id.shop_name).equals(Arrays.asList("老街馄饨" + town)));
		list.getAdapter().getView(0, null, list).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(ShopCircleDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(wonton, intent.getStringExtra("shopId"));
	}

	@Test
	public void nearbyStoresComeNearestFirstInMetres() throws Exception {
		// Both shops share the member's longitude of 121.5, so their distance comes from latitude
		// alone, at about 111.2 km per degree.
		exec("UPDATE food_shop SET lat = 31.5, lon = 121.5 WHERE id = ?", shop(owner, "远处" + town, town));
		exec("UPDATE food_shop SET lat = 31.205, lon = 121.5 WHERE id = ?", shop(owner, "近处" + town, town));
		NearbyStoreActivity nearby = Robolectric.buildActivity(NearbyStoreActivity.class).setup().get();
		ListView list = nearby.findViewById(R.id.list_view);
		waitFor("the shops", () -> texts(list, R.id.shop_name).equals(Arrays.asList("近处" + town, "远处" + town)));
		List<String> distances = texts(list, R.id.address);
		// The near shop is 0.005 degrees away, about 556 m, shown in metres: it starts with 55 and
		// ends in 米.
		assertTrue(distances.toString(), distances.get(0).startsWith("55") && distances.get(0).endsWith("米"));
		// The far shop is 0.3 degrees away, about 33.4 km, shown in kilometres as 33.x 公里.
		assertTrue(distances.toString(), distances.get(1).startsWith("33.") && distances.get(1).endsWith("公里"));
	}

	/** Taps the category on the shop circle's menu pages; false while it is not shown. */
	private static boolean clickCategory(ViewPager pager, String name) {
		// A null pager, or one with no pages yet, gives false without looking further.
		for (int p = 0; pager != null && p < pager.getChildCount(); p++) {
			GridView grid = pager.getChildAt(p).findViewById(R.id.grid);
			for (int i = 0; i < grid.getCount(); i++) {
				if (name.equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_txt)).getText().toString())) {
					// Returns what performItemClick returns, which is true only when the grid has
					// an item click listener.
					return grid.performItemClick(null, i, i);
				}
			}
		}
		return false;
	}
}
