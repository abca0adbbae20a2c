/*
 * Covers the city circle screens under Robolectric against seeded rows, polling with waitFor for
 * every asynchronous load. Posts are made by the post helper with a fixed title, and most tests
 * pin the city through the shared preferences so the screens only see their own posts. Screens
 * that open others are checked through the intent they started, and the add screen serves both new
 * posts and edits, depending on whether it gets typeId or id.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineSendListActivity;
import com.evlavik.model.db.UserModel;

/** The city circle: post categories, lists, a post with its views and comments, new, edited and deleted posts. */
@RunWith(RobolectricTestRunner.class)
public class CityCircleIT {

	/**
	 * Subtracts header and footer views from the adapter's count, so only posts or comments are
	 * counted.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * A fresh city code, committed synchronously before any screen reads it.
	 */
	private static String city() {
		String city = id();
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).commit();
		return city;
	}

	/**
	 * Every post has state '1' and the title "Lost cat", which the detail and edit tests wait for.
	 */
	private static String post(String type, String city, String memberId, String recommend) throws Exception {
		String post = id();
		exec("INSERT INTO city_circle (id, type, title, content, member_id, state, city_code, recommend) VALUES (?, ?, 'Lost cat', 'grey, answers to Tom', ?, '1', ?, ?)",
				post, type, memberId, city, recommend);
		return post;
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * The click at grid position 0 below expects this category to be there.
	 */
	@Test
	public void cityCircleTabShowsCategoriesAndRecommendedPostsAndOpensACategory() throws Exception {
		String cate = "00" + id();
		exec("INSERT INTO category (id, name, flag, state) VALUES (?, 'Pets', '4', '1')", cate);
		post(cate, city(), loggedInMember().getId(), "1");
		// Location permissions are granted before the home screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((RadioGroup) home.findViewById(R.id.tab_bar)).check(R.id.tab_4);
		// Executing the pending transactions attaches the fragment for tab_4, tagged "tab3", at
		// once so findFragmentByTag finds it.
		home.getSupportFragmentManager().executePendingTransactions();
		View tab = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
		ListView list = tab.findViewById(R.id.list_view);
		// The grid is looked up only after the wait, since its presence is part of what is waited
		// for.
		waitFor("the recommended post and the categories", () -> rows(list) == 1 && tab.findViewById(R.id.grid) != null);
		GridView grid = tab.findViewById(R.id.grid);
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CityCircleListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(cate, next.getStringExtra("id"));
	}

	/**
	 * Two posts in the same city, only one of them in this category, so the list shows 1 row.
	 */
	@Test
	public void categoryListShowsItsPostsInTheCityAndOpensANewPost() throws Exception {
		loggedInMember();
		String cate = id(), city = city();
		post(cate, city, null, null);
		post(id(), city, null, null);
		CityCircleListActivity screen = Robolectric.buildActivity(CityCircleListActivity.class,
				intent(CityCircleListActivity.class).putExtra("id", cate).putExtra("name", "Pets")).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("the post of the category", () -> rows(list) == 1);
		// The action image opens the new post screen and passes the category id on as typeId.
		screen.findViewById(R.id.action_image).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CityCircleAddActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(cate, next.getStringExtra("typeId"));
	}

	/**
	 * The city comes from the preferences and the member from the login; the category is given as
	 * typeId.
	 */
	@Test
	public void newPostIsPublished() throws Exception {
		UserModel member = loggedInMember();
		String cate = id(), city = city();
		CityCircleAddActivity screen = Robolectric.buildActivity(CityCircleAddActivity.class,
				intent(CityCircleAddActivity.class).putExtra("typeId", cate)).setup().get();
		((TextView) screen.findViewById(R.id.input_title)).setText("Bike for sale");
		((TextView) screen.findViewById(R.id.input_content)).setText("red, 3 gears");
		screen.findViewById(R.id.action).performClick();
		waitFor("the post saved", screen::isFinishing);
		// The screen sets RESULT_OK before finishing.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// CONCAT_WS joins the columns with '|', so one query checks title, content, city and
		// member together.
		assertEquals("Bike for sale|red, 3 gears|" + city + "|" + member.getId(),
				one("SELECT CONCAT_WS('|', title, content, city_code, member_id) FROM city_circle WHERE type = ?", cate));
	}

	@Test
	public void detailShowsThePostCountsAViewAndTakesAComment() throws Exception {
		UserModel member = loggedInMember();
		String post = post(id(), city(), member.getId(), null);
		// The seeded comment has type '4', the same type the screen is expected to store for the
		// comment sent below.
		exec("INSERT INTO city_circle_comment (id, object_id, type, member_id, content) VALUES (?, ?, '4', ?, 'seen him')", id(), post, member.getId());
		CityCircleInfoActivity screen = Robolectric.buildActivity(CityCircleInfoActivity.class,
				intent(CityCircleInfoActivity.class).putExtra("id", post)).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		TextView title = list.findViewById(R.id.title_bar);
		// The title sits in the list header; the one data row is the seeded comment.
		waitFor("post and comment", () -> "Lost cat".equals(title.getText().toString()) && rows(list) == 1);
		// Opening the detail counts one view in city_circle_browse.
		assertEquals("1", one("SELECT browse_num FROM city_circle_browse WHERE circle_id = ?", post));

		// The comment input is opened before text is entered.
		screen.findViewById(R.id.input_comment).performClick();
		((TextView) screen.findViewById(R.id.comment_text)).setText("found him");
		screen.findViewById(R.id.send).performClick();
		// The sent comment joins the seeded one, so rows go from 1 to 2.
		waitFor("the new comment listed", () -> rows(list) == 2);
		assertEquals("1", one("SELECT COUNT(*) FROM city_circle_comment WHERE object_id = ? AND type = '4' AND content = 'found him'", post));
	}

	@Test
	public void editLoadsThePostAndSavesTheChange() throws Exception {
		UserModel member = loggedInMember();
		String post = post(id(), city(), member.getId(), null);
		// Passing id instead of typeId opens the add screen on an existing post.
		CityCircleAddActivity screen = Robolectric.buildActivity(CityCircleAddActivity.class,
				intent(CityCircleAddActivity.class).putExtra("id", post)).setup().get();
		TextView title = screen.findViewById(R.id.input_title);
		// Waiting for the loaded title first keeps the load from overwriting the changed text.
		waitFor("the post loaded", () -> "Lost cat".equals(title.getText().toString()));
		title.setText("Found cat");
		screen.findViewById(R.id.action).performClick();
		waitFor("the change saved", screen::isFinishing);
		assertEquals("Found cat", one("SELECT title FROM city_circle WHERE id = ?", post));
	}

	/**
	 * The create date is moved to a fixed past value, so a refresh can be seen as the date moving
	 * forward.
	 */
	@Test
	public void myPostsRefreshesAndDeletesAPost() throws Exception {
		UserModel member = loggedInMember();
		String post = post(id(), city(), member.getId(), null);
		exec("UPDATE city_circle SET create_date = '2020-01-01 00:00:00' WHERE id = ?", post);
		MineSendListActivity screen = Robolectric.buildActivity(MineSendListActivity.class).setup().get();
		((RadioGroup) screen.findViewById(R.id.tab_bar)).check(R.id.tab_2);
		// The transaction of the tab_2 check is executed at once, so the fragment in R.id.content
		// holds the my-posts list.
		screen.getSupportFragmentManager().executePendingTransactions();
		ListView list = screen.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.list_view);
		waitFor("my post", () -> rows(list) == 1);
		// The action button is pressed before the row buttons are used.
		screen.findViewById(R.id.action).performClick();

		// getView with a null view builds a fresh row bound to the first post, and its refresh
		// button is clicked.
		list.getAdapter().getView(0, null, list).findViewById(R.id.refresh_action).performClick();
		// Both the toast text and the relisted row are polled together.
		waitFor("refreshed and listed again", () -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 1);
		// Compared as text, which orders the stored date form by time, so a larger value shows the
		// refresh moved the create date forward.
		assertTrue(one("SELECT create_date FROM city_circle WHERE id = ?", post).compareTo("2021") > 0);

		list.getAdapter().getView(0, null, list).findViewById(R.id.del_action).performClick();
		waitFor("deleted and gone from the list", () -> rows(list) == 0 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The deleted post stays in the table with state '0'; the list no longer shows it.
		assertEquals("0", one("SELECT state FROM city_circle WHERE id = ?", post));
	}
}
