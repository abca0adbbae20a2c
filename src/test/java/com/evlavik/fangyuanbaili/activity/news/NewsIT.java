/*
 * Tests the news screens against the database: the list of one category for the city stored in
 * preferences, and one news item with its comments and the comment box. Each test inserts rows
 * under fresh ids, builds the activity with Robolectric, and waits for the asynchronous answers
 * with waitFor before clicking further. The list test must wait for the tab, then let the first
 * tab's load settle before clicking, so that the two answers don't mix. The detail test checks the
 * database after each send, so it catches both an empty comment that was refused and one that was
 * stored.
 */
package com.evlavik.fangyuanbaili.activity.news;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.settle;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.model.db.UserModel;

/** News: the list of a category in the member's city, and a news item with its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsIT {

	/**
	 * Counts only the data rows: getCount includes header and footer views, so a list with one
	 * header and 10 items gives 11 - 1 - 0 = 10.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void listShowsTheChosenCategoryOfTheCityTenAtATime() throws Exception {
		// Fresh ids keep rows from other runs out of this city and category.
		String city = id(), cate = id();
		exec("INSERT INTO category (id, name, flag, state) VALUES (?, 'local', '2', '1')", cate);
		// Eleven items, so a page of 10 leaves the eleventh for the second load.
		for (int i = 0; i < 11; i++) {
			exec("INSERT INTO news_info (id, title, type, townid) VALUES (?, ?, ?, ?)", id(), "news " + i, cate, city);
		}
		// Stored before the activity is built, so its first query already uses this city.
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).commit();
		NewsListActivity screen = Robolectric.buildActivity(NewsListActivity.class).setup().get();
		LinearLayout tabs = screen.findViewById(R.id.tab_list);
		// Tabs are tagged with their category id, and the tab only exists once the categories have
		// been answered.
		waitFor("the category tab", () -> tabs.findViewWithTag(cate) != null);
		settle(1500); // the first tab loads by itself; its answer must not mix with the chosen tab's
		tabs.findViewWithTag(cate).performClick();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("the first page", () -> rows(list) == 10);
		// Calls the load-more handler directly; the count must grow from 10 to 11, which shows
		// that the second page was added to the first and did not replace it.
		screen.onLoad();
		waitFor("the second page", () -> rows(list) == 11);
	}

	@Test
	public void detailShowsTheNewsAndItsCommentsAndTakesAComment() throws Exception {
		UserModel member = loggedInMember();
		String news = id();
		exec("INSERT INTO news_info (id, title, content) VALUES (?, 'Bridge opens', '<p>text</p>')", news);
		// One comment of type '0' on this news, so the screen's first answer already has one
		// comment row.
		exec("INSERT INTO city_circle_comment (id, object_id, type, member_id, content) VALUES (?, ?, '0', ?, 'first')", id(), news, member.getId());
		NewsInfoActivity screen = Robolectric.buildActivity(NewsInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("id", news)).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		// The title is looked up inside the list view, not the activity, so it lives in the list
		// while rows() counts only the comments.
		TextView title = list.findViewById(R.id.news_title);
		waitFor("news and comment", () -> "Bridge opens".equals(title.getText().toString()) && rows(list) == 1);

		// Sending with the text still empty must only show the toast; the count staying at 1
		// proves nothing was inserted.
		screen.findViewById(R.id.input_comment).performClick();
		screen.findViewById(R.id.send).performClick();
		settle(500);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals("1", one("SELECT COUNT(*) FROM city_circle_comment WHERE object_id = ?", news));

		((TextView) screen.findViewById(R.id.comment_text)).setText("second");
		// With text set, the send must both list the new comment (rows 1 to 2) and store it, and
		// the input row is visible again afterwards.
		screen.findViewById(R.id.send).performClick();
		waitFor("the new comment listed", () -> rows(list) == 2);
		assertEquals("second", one("SELECT content FROM city_circle_comment WHERE object_id = ? AND content <> 'first'", news));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.input_comment).getVisibility());
	}
}
