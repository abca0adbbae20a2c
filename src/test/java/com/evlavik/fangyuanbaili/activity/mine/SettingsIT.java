/*
 * Logs a member in, puts an about text into the app's data index, and then drives MoreActivity.
 * The about row must open AboutActivity showing that text. The close button, labelled 退出登录 while
 * logged in, must log the member out, finish the screen and start LoginActivity.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.opened;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evlavik.fangyuanbaili.ClientTestSupport;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen opens "about" and logs the member out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsIT {

	@Test
	public void aboutShowsTheAppTextAndLogOutForgetsTheMember() throws Exception {
		ClientTestSupport.loggedInMember();
		// Set before the screens are built, so AboutActivity has the text when it opens.
		CustomApplication.getDataIndex().put("ABOUT_US", "A shop in every street");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("退出登录", text(more, R.id.close_button));
		more.findViewById(R.id.tab_1).performClick();
		assertEquals("A shop in every street", text(opened(more, AboutActivity.class), R.id.version_content));
		more.findViewById(R.id.close_button).performClick();
		assertFalse(CustomApplication.isLogin());
		assertTrue(more.isFinishing());
		// LoginActivity is the next started intent because opened already took AboutActivity's
		// intent off the queue.
		assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}
}
