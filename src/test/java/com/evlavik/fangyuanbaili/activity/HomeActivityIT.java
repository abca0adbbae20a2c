/*
 * Drives the client under Robolectric from SplashActivity into HomeActivity, against rows inserted
 * with ActionTestSupport.execute under a fresh town code, so that only this test's data matches.
 * Stored preferences stand in for a first run, so the splash screen goes straight to Home. The
 * test clicks each of the four tabs and waits until the fragment tagged "tab0" to "tab3" shows the
 * expected name. It then switches the shop type to the mall, and finally opens "mine" and follows
 * its shop link. views and collect flatten a fragment's view tree, adapter rows included, for
 * those waits.
 */
package com.evlavik.fangyuanbaili.activity;

import static com.evlavik.action.ActionTestSupport.execute;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.ShopCenterActivity;
import com.evlavik.fangyuanbaili.fragments.HomeFragment;
import com.evlavik.fangyuanbaili.view.BannerView;
import com.evlavik.model.db.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A later run: Splash → Home, the four tabs show what the server holds for the chosen town, "mine" opens the shop centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityIT {

	@Test
	public void laterRunShowsTheTownsDataInTheTabsAndOpensTheShopCentre() throws Exception {
		UserModel member = loggedInMember();
		// tag is the first 8 characters of the town id, and it is appended to every name so the
		// texts waited for are unique to this run.
		String town = OrderTestData.id(), shop = OrderTestData.id(), tag = town.substring(0, 8);
		// A takeaway shop owned by the logged-in member, with a location and ishome set; the
		// "mine" tab later links to it by this id.
		execute("INSERT INTO food_shop (id, member_id, name, city_code, lat, lon, state, auditstate, ishome) VALUES (?, ?, ?, ?, 39.9, 116.4, '1', '1', '1')",
				shop, member.getId(), "店" + tag, town);
		// A second shop with shop_type 1, owned by another member; it should appear only after 商城
		// is picked in the shop type dialog.
		execute("INSERT INTO food_shop (id, member_id, name, city_code, state, auditstate, ishome, shop_type) VALUES (?, ?, ?, ?, '1', '1', '1', '1')",
				OrderTestData.id(), OrderTestData.member(0).getId(), "商" + tag, town);
		// An ad of type 1 that points at the takeaway shop, for the banner waited on first.
		execute("INSERT INTO ad (id, position, city_code, type, objectid) VALUES (?, '0', ?, '1', ?)", OrderTestData.id(), town, shop);
		execute("INSERT INTO shop_goods (id, shop_id, name, price, state, recommend, city_code) VALUES (?, ?, ?, 9.9, '1', '1', ?)",
				OrderTestData.id(), shop, "货" + tag, town);
		execute("INSERT INTO city_circle (id, title, member_id, state, city_code, recommend) VALUES (?, ?, ?, '2', ?, '1')",
				OrderTestData.id(), "帖" + tag, member.getId(), town);
		// what the first run left: the guide seen, the located city and the town chosen in CityActivity
		CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.START_COUNT, 1).putString("cityName", "北京市")
				.putString("cityId", "c-" + tag).putString("cityCode", town).putString("lat", "39.915").putString("lon", "116.404").commit();
		// The location permissions are granted up front, so the screens run without a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);

		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash screen starts Home only later, so the test polls with peek before it takes
		// the intent.
		waitFor("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// Home is built from the splash screen's own intent, so any extras that the splash screen
		// set carry over.
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertEquals(1, home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());

		// The banner counts as loaded once its first child, a ViewPager, has an adapter.
		waitFor("the ad", () -> views(home, "tab0").stream().anyMatch(v -> v instanceof BannerView
				&& ((ViewPager) ((ViewGroup) v).getChildAt(0)).getAdapter() != null));
		int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
		// Index i pairs the tab button with the fragment tag "tab"+i: tabs 1 and 2 both show the
		// takeaway shop, tab 3 shows the goods and tab 4 shows the post.
		String[] shown = {"店" + tag, "店" + tag, "货" + tag, "帖" + tag};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			// These are copied into finals because the waitFor lambda captures them.
			final String tab = "tab" + i, text = shown[i];
			waitFor(text + " in " + tab, () -> views(home, tab).stream().anyMatch(v -> v instanceof TextView
					&& text.equals(((TextView) v).getText().toString())));
		}

		// the shop type dialog's 商城 lists the town's mall shop in place of the takeaway one
		home.findViewById(R.id.tab_1).performClick();
		// tab_2_more in tab0 opens the shop type dialog; findFirst().get() throws if the button
		// has not been collected.
		views(home, "tab0").stream().filter(v -> v.getId() == R.id.tab_2_more).findFirst().get().performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tab_2).performClick();
		// The wait needs both conditions: the mall shop is shown and the takeaway shop has gone
		// from tab0.
		waitFor("the mall shop in tab0", () -> views(home, "tab0").stream().anyMatch(v -> v instanceof TextView
				&& ("商" + tag).equals(((TextView) v).getText().toString())) && views(home, "tab0").stream().noneMatch(v -> v instanceof TextView
				&& ("店" + tag).equals(((TextView) v).getText().toString())));

		home.findViewById(R.id.tab_5).performClick();
		final TextView shopView = home.findViewById(R.id.mine_shop);
		// The label becomes 商家中心 once the member's shop has been loaded.
		waitFor("the member's shop", () -> "商家中心".equals(shopView.getText().toString()));
		shopView.performClick();
		Intent centre = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopCenterActivity.class.getName(), centre.getComponent().getClassName());
		// The shop centre is opened for the member's own takeaway shop.
		assertEquals(shop, centre.getStringExtra("shopId"));
	}

	/** The views of a tab's fragment, with the rows its lists would show. */
	private static List<View> views(HomeActivity home, String tab) {
		// An empty list comes back while the fragment is not yet added or has no view, so the
		// callers' waits simply retry.
		Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tab);
		List<View> all = new ArrayList<View>();
		if (fragment != null && fragment.getView() != null) {
			collect(fragment.getView(), all);
		}
		return all;
	}

	private static void collect(View view, List<View> all) {
		all.add(view);
		// An AdapterView's attached children are not walked; instead, each adapter position is
		// built afresh through getView with no recycled view, so rows count whether or not they
		// are on screen.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			// The adapter is checked on each pass, so a list with no adapter adds nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				collect(list.getAdapter().getView(i, null, list), all);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), all);
			}
		}
	}
}
