/*
 * Runs the app's first start screen by screen. Each started intent is taken from the previous
 * activity's shadow and used to build the next activity, so the test follows the app's own
 * navigation. Location permissions are granted up front. The second test points fybl.server at an
 * unreachable setting, checks that the splash still moves on to HomeActivity, and restores the
 * property afterwards.
 */
package com.evlavik.fangyuanbaili.activity;

import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's first run against the local server, printing each screen reached: Splash → Guide → Splash
 * (settings 1016, version 1017) → Home. It is also how the README starts the client:
 * mvn verify -Dtest=none -Dsurefire.failIfNoSpecifiedTests=false -Dit.test=AppStartIT
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartIT {

	@Test
	public void firstRunShowsTheGuideThenLoadsTheSettingsAndOpensHome() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity splash = reach(SplashActivity.class, null);
		// Advancing the looper two seconds lets the splash's delayed step fire, and on a first run
		// that step starts the guide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

		Activity guide = reach(GuideActivity.class, shadowOf(splash).getNextStartedActivity());
		((ViewPager) guide.findViewById(R.id.view_page)).setCurrentItem(CustomConfig.GUIDE_IMAGE.length - 1);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.start).getVisibility());
		guide.findViewById(R.id.start).performClick();
		// Tapping start records START_COUNT 1, which the second test uses to skip the guide.
		assertEquals(1, CustomApplication.getAppUserSharedPreferences().getInt(CustomConfig.START_COUNT, 0));

		final Activity splashAgain = reach(SplashActivity.class, shadowOf(guide).getNextStartedActivity());
		waitFor("the settings and the home screen", () -> shadowOf(splashAgain).peekNextStartedActivity() != null);
		// Settings loaded from the server are in getDataIndex before Home opens, with SHOP_ADD_FEE
		// at 100.
		assertEquals("100", CustomApplication.getDataIndex().get("SHOP_ADD_FEE"));
		final HomeActivity home = reach(HomeActivity.class, shadowOf(splashAgain).getNextStartedActivity());
		waitFor("the home tab", () -> home.getSupportFragmentManager().findFragmentByTag("tab0") != null);
		System.out.println("screen: HomeActivity, tab 0 (HomeFragment)");
	}

	@Test
	public void withTheServerOutOfReachTheSplashStillOpensHome() throws Exception {
		// START_COUNT 1 marks the guide as seen, so the splash goes straight towards home.
		CustomApplication.getAppUserSharedPreferences().edit().putInt(CustomConfig.START_COUNT, 1).commit();
		String server = System.getProperty("fybl.server");
		System.setProperty("fybl.server", "127.0.0.1:1");
		try {
			final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor("the home screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
			assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The property is cleared or restored even when the test fails, so later tests still
			// reach the server.
			if (server == null) {
				System.clearProperty("fybl.server");
			} else {
				System.setProperty("fybl.server", server);
			}
		}
	}

	/**
	 * With a null intent, reach builds one for the screen; otherwise it asserts that the intent
	 * targets that screen, so a wrong navigation fails here.
	 */
	private static <T extends Activity> T reach(Class<T> screen, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		}
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		System.out.println("screen: " + screen.getSimpleName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
