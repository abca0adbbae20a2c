/*
 * Opens DriverInfoActivity for a driver id, checks that it lists one comment, then follows the
 * intent from the comment bar into CarCommentActivity, rates the driver and submits. The two
 * activities are built separately, so the result is handed back to the driver screen by hand with
 * receiveResult. No server data is seeded or awaited here.
 */
package com.evlavik.fangyuanbaili.activity.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.fangyuanbaili.R;

/** The driver screens: a driver with his comments, and rating him. */
@RunWith(RobolectricTestRunner.class)
public class DriverIT {

	@Test
	public void driverShowsHisCommentsAndIsRated() {
		DriverInfoActivity driver = Robolectric.buildActivity(DriverInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DriverInfoActivity.class).putExtra("userId", "d1")).setup().get();
		ListView comments = driver.findViewById(R.id.list_view);
		// One comment is shown right after setup without any wait, so the list is filled
		// synchronously.
		assertEquals(1, comments.getAdapter().getCount());
		driver.findViewById(R.id.comment_bar).performClick();
		Intent rate = shadowOf(driver).getNextStartedActivity();
		// The driver id is passed on to the rating screen.
		assertEquals("d1", rate.getStringExtra("userId"));

		CarCommentActivity comment = Robolectric.buildActivity(CarCommentActivity.class, rate).setup().get();
		((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
		((TextView) comment.findViewById(R.id.content)).setText("careful driver");
		comment.findViewById(R.id.submit).performClick();
		// Submitting finishes the rating screen with RESULT_OK.
		assertTrue(comment.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		shadowOf(driver).receiveResult(rate, Activity.RESULT_OK, null);
		// After the result is received, the list still holds one comment.
		assertEquals(1, comments.getAdapter().getCount());
	}
}
