/*
 * Checks the city list and the town list under Robolectric against seeded rows. The city test
 * checks the letter order, searches by pinyin and saves the picked city. The town test opens the
 * shop circle tab for the current town, picks another town through the side bar and search, and
 * waits until the already-shown shop list follows the new town code in the preferences.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.fangyuanbaili.view.listview.SortModel;

/** Picking a city (1036) and a town of it (1099): A-Z list, side bar, search, and the shop circle following the town. */
@RunWith(RobolectricTestRunner.class)
public class CityIT {

	@Test
	public void searchedCityIsSavedAndItsTownsOpen() throws Exception {
		String cityId = id();
		// Part of the id goes into the name and code, so this city is the only match for the
		// search below.
		String name = "桐乡" + cityId.substring(0, 6);
		exec("INSERT INTO city (id, name, code) VALUES (?, ?, ?)", cityId, name, cityId.substring(0, 6));
		CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list_view);
		waitFor("the cities", () -> texts(list, R.id.name).contains(name));
		// Collects each item's sort letter in list order.
		String letters = "";
		for (int i = 0; i < list.getCount(); i++) {
			letters += ((SortModel) list.getItemAtPosition(i)).getSortLetters();
		}
		// With '#' removed and the rest sorted, the list is A-Z then '#' only if the first letters
		// already match: "ABZ##" gives "ABZ" against "ABZ", while "A#B" gives "AB" against "A#"
		// and fails.
		char[] sorted = letters.replace("#", "").toCharArray();
		Arrays.sort(sorted);
		assertEquals("A-Z, then #", new String(sorted), letters.substring(0, sorted.length));

		((EditText) activity.findViewById(R.id.search_bar)).setText("tongxiang" + cityId.substring(0, 6));
		assertEquals(Arrays.asList(name), texts(list, R.id.name));
		shadowOf(list).performItemClick(0);
		// The pick saves the city id in the preferences and opens the town screen.
		assertEquals(cityId, CustomApplication.getAppUserSharedPreferences().getString("cityId", ""));
		assertEquals(CityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedTownMovesTheShopCircle() throws Exception {
		String cityId = id(), anting = id(), zhangjiang = id();
		exec("INSERT INTO area (id, name, cityid) VALUES (?, '张江', ?), (?, '安亭', ?), (?, '北蔡', ?)", zhangjiang, cityId, anting, cityId, id(), cityId);
		String owner = ActionTestSupport.newMember().getId();
		// One shop in each of two towns, so the circle shows only the shop of the current town.
		HomeTestData.shop(owner, "安亭小馆" + anting, anting);
		HomeTestData.shop(owner, "张江面馆" + zhangjiang, zhangjiang);
		SharedPreferences prefs = CustomApplication.getAppUserSharedPreferences();
		// Anting is the current town code, so the shop circle first lists the Anting shop.
		prefs.edit().putString("cityName", "上海市").putString("cityId", cityId).putString("cityCode", anting).putString("checkCity", "安亭").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioGroup) home.findViewById(R.id.tab_bar)).check(R.id.tab_2);
		// The tab fragment is added after the check, so its tag is waited for before use.
		waitFor("the tab", () -> home.getSupportFragmentManager().findFragmentByTag("tab1") != null);
		View circle = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		ListView shops = circle.findViewById(R.id.list_view);
		waitFor("the Anting shop", () -> texts(shops, R.id.shop_name).equals(Arrays.asList("安亭小馆" + anting)));

		CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list_view);
		waitFor("the towns", () -> list.getCount() == 3);
		// Towns are ordered by sort letter: A, B, Z.
		assertEquals(Arrays.asList("安亭", "北蔡", "张江"), texts(list, R.id.name));
		View sideBar = activity.findViewById(R.id.sidrbar);
		// The side bar is taken as 27 equal slots, and 25.5 of 27 is the middle of the slot just
		// before the last, the Z slot; a bar 270 high gives y = 255.
		float y = sideBar.getHeight() * 25.5f / 27;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("Z", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
		// Touching Z selects the first town under Z, at position 2.
		assertEquals(2, list.getSelectedItemPosition());

		((EditText) activity.findViewById(R.id.search_bar)).setText("zhang");
		assertEquals(Arrays.asList("张江"), texts(list, R.id.name));
		// Picking Zhangjiang saves its id as cityCode and returns RESULT_OK, and the shop circle
		// then reloads for that town.
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(zhangjiang, prefs.getString("cityCode", ""));
		waitFor("the Zhangjiang shop", () -> texts(shops, R.id.shop_name).equals(Arrays.asList("张江面馆" + zhangjiang)));
		assertEquals("张江", ((TextView) circle.findViewById(R.id.check_city)).getText().toString());
		assertTrue(activity.isFinishing());
	}
}
