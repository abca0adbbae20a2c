/*
 * Robolectric tests of the city service screens against rows inserted with the OrderTestData
 * helpers. Each test either seeds types, fields, options and records or relies on the helpers
 * below. It then builds a screen and uses waitFor until the server data shows before it acts. rows
 * counts a list's data rows, city saves a fresh city code as the cityCode preference, and record
 * inserts a published record with a price field and, optionally, a chosen option. Together they
 * cover the type grid, the filtered list, the detail page with its like, publishing, and paging of
 * recommended records.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.response.cityServiceCate.CityServiceTwoCateResponseParam;

/** City services: types, the list of a type with its option filter, a record with its like, publishing, recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class CityServiceIT {

	/**
	 * Header and footer views are excluded, so a list with a count of 4, one header and one footer
	 * gives 2.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * A fresh id is used as the city code and stored as cityCode, so screens filtered by city see
	 * only this test's records.
	 */
	private static String city() {
		String city = id();
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).commit();
		return city;
	}

	/** a published record of the type with a price field, and the option chosen for its choice field (may be null) */
	private static String record(String type, String city, String memberId, String recommend, String option) throws Exception {
		// row ties the record's rows together; save is the id of the choice field's save row,
		// which the option value row points to.
		String row = id(), save = id();
		exec("INSERT INTO template_key_com_val (row_id, service_two_id, member_id, city_code, info, recommend) VALUES (?, ?, ?, ?, 'two rooms', ?)",
				row, type, memberId, city, recommend);
		// A text field (type '0') named Price with the value 100 at row_num 0; the detail test
		// reads it as the first field.
		exec("INSERT INTO city_service_save (id, service_two_id, field_name, field_type, field_value, row_id, row_num) VALUES (?, ?, 'Price', '0', '100', ?, 0)", id(), type, row);
		if (option != null) {
			// The choice field's save row takes field_id from the option, so it links to the same
			// field the list filter searches on.
			exec("INSERT INTO city_service_save (id, service_two_id, field_id, field_name, field_type, row_id, row_num) "
					+ "SELECT ?, ?, field_id, 'Rooms', '2', ?, 1 FROM city_service_field_option WHERE id = ?", save, type, row, option);
			// The option value row copies the option's id, label and field, and its saveid points
			// at the save row above.
			exec("INSERT INTO template_option_val_save (valid, optionid, val, saveid, fieldid) SELECT ?, id, label, ?, field_id FROM city_service_field_option WHERE id = ?", id(), save, option);
		}
		return row;
	}

	@Test
	public void homeShowsTheTypesAndOpensTheListOfOne() throws Exception {
		// A top-level type with one second-level type under it.
		String top = id(), two = id();
		exec("INSERT INTO city_service_cate (id, name) VALUES (?, 'Housing')", top);
		exec("INSERT INTO city_service_cate (id, name, parent_id) VALUES (?, 'Rent', ?)", two, top);
		ServiceHomeActivity screen = Robolectric.buildActivity(ServiceHomeActivity.class).setup().get();
		GridView grid = screen.findViewById(R.id.grid);
		// The first two grid items are fixed entries, so the server's types begin at position 2.
		waitFor("the server's types after the two fixed ones", () -> grid.getAdapter().getCount() > 2);
		for (int i = 2; i < grid.getAdapter().getCount(); i++) {
			if ("Housing".equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.menu_txt)).getText().toString())) {
				// Every position from 2 whose label reads Housing is clicked.
				grid.performItemClick(null, i, i);
			}
		}
		assertEquals(ServiceListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The click stores the chosen type's second-level types in getServerItem, whose first
		// entry should be Rent.
		assertEquals(two, CustomApplication.getServerItem().get(0).getServiceid());
	}

	@Test
	public void listShowsTheTypesRecordsAndFiltersThemByAnOption() throws Exception {
		String type = id(), field = id(), one = id(), two = id(), city = city();
		// is_search '1' makes Rooms the one field expected in the filter bar.
		exec("INSERT INTO city_service_field (id, service_two_id, field_name, field_type, is_search) VALUES (?, ?, 'Rooms', '2', '1')", field, type);
		// sort_num 1 and 2 put the option 'two' at position 1 in the filter popup.
		exec("INSERT INTO city_service_field_option (id, field_id, label, sort_num) VALUES (?, ?, 'one', 1), (?, ?, 'two', 2)", one, field, two, field);
		// One record for each option, so the filter should leave one of them.
		record(type, city, null, null, one);
		record(type, city, null, null, two);
		CityServiceTwoCateResponseParam rent = new CityServiceTwoCateResponseParam();
		rent.setServiceid(type);
		rent.setName("Rent");
		// The list screen takes its types from getServerItem, which is cleared first so that Rent
		// is the only type.
		CustomApplication.getServerItem().clear();
		CustomApplication.getServerItem().add(rent);
		ActivityController<ServiceListActivity> controller = Robolectric.buildActivity(ServiceListActivity.class).setup();
		ServiceListActivity screen = controller.get();
		assertEquals("Rent", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		View fragment = screen.getSupportFragmentManager().findFragmentById(R.id.content).getView();
		ListView list = fragment.findViewById(R.id.list_view);
		LinearLayout bar = fragment.findViewById(R.id.search_bar);
		// The search bar holds one child for each searchable field.
		waitFor("both records and the filter", () -> rows(list) == 2 && bar.getChildCount() == 1);

		bar.getChildAt(0).findViewById(R.id.tab_1).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = popup.getContentView().findViewById(R.id.list_view);
		((CheckBox) options.getAdapter().getView(1, null, options).findViewById(R.id.tab_1)).setChecked(true);
		popup.getContentView().findViewById(R.id.search).performClick();
		waitFor("only the two-room record", () -> rows(list) == 1);
		// turning the screen rebuilds it from the same types
		assertEquals("Rent", ((TextView) controller.recreate().get().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void detailShowsTheRecordCountsAViewAndTakesALike() throws Exception {
		UserModel member = loggedInMember();
		String row = record(id(), city(), member.getId(), null, null);
		ServiceInfoActivity screen = Robolectric.buildActivity(ServiceInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ServiceInfoActivity.class).putExtra("typeId", "").putExtra("rowId", row)).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		// The record is shown as the list's single header view, which getView(0) then returns.
		waitFor("the record", () -> list.getHeaderViewsCount() == 1);
		LinearLayout fields = list.getAdapter().getView(0, null, list).findViewById(R.id.info_list);
		// The label is shown with a full-width colon after the field name.
		assertEquals("Price：", ((TextView) fields.getChildAt(0).findViewById(R.id.label_view)).getText().toString());
		assertEquals("100", ((TextView) fields.getChildAt(0).findViewById(R.id.value_view)).getText().toString());
		// Opening the detail counts one view in browse_num.
		assertEquals("1", one("SELECT browse_num FROM template_key_com_val WHERE row_id = ?", row));

		TextView like = screen.findViewById(R.id.comment_zan);
		like.performClick();
		// The like count on the button becomes 1, and a like row is stored under the member.
		waitFor("the like counted", () -> "1".equals(like.getText().toString()));
		assertEquals(member.getId(), one("SELECT member_id FROM city_service_zan WHERE row_id = ?", row));
	}

	@Test
	public void publishFillsTheTypesTemplateAndSavesTheRecord() throws Exception {
		UserModel member = loggedInMember();
		String type = id(), price = id(), rooms = id(), two = id(), city = city();
		// Two required fields in sort order: Price as text (type '0') and Rooms as a choice (type
		// '2').
		exec("INSERT INTO city_service_field (id, service_two_id, field_name, field_type, is_required, sort_num) VALUES (?, ?, 'Price', '0', '1', 1), (?, ?, 'Rooms', '2', '1', 2)",
				price, type, rooms, type);
		exec("INSERT INTO city_service_field_option (id, field_id, label) VALUES (?, ?, 'two')", two, rooms);
		// A plain activity acts as the caller, so the intent built by startServiceAddActivity can
		// be captured and used to start the screen.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ServiceAddActivity.startServiceAddActivity(caller, type, "Rent");
		ServiceAddActivity screen = Robolectric.buildActivity(ServiceAddActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		LinearLayout fields = screen.findViewById(R.id.field_list);
		// Each field row is tagged with its field id, which findViewWithTag uses below.
		waitFor("the template", () -> fields.getChildCount() == 2);
		((TextView) fields.findViewWithTag(price).findViewById(R.id.input_view)).setText("1200");
		((CompoundButton) ((RadioGroup) fields.findViewWithTag(rooms).findViewById(R.id.option_group)).getChildAt(0)).setChecked(true);
		((TextView) screen.findViewById(R.id.input_info)).setText("near the park");
		screen.findViewById(R.id.action).performClick();
		// The screen finishes once the record has been saved.
		waitFor("the record saved", screen::isFinishing);
		// The saved record is found by its type, member, city and the info text typed in.
		String row = one("SELECT row_id FROM template_key_com_val WHERE service_two_id = ? AND member_id = ? AND city_code = ? AND info = 'near the park'", type, member.getId(), city);
		assertEquals("1200", one("SELECT field_value FROM city_service_save WHERE row_id = ? AND field_id = ?", row, price));
		// The chosen option is reached through the save row of the record.
		assertEquals(two, one("SELECT o.optionid FROM template_option_val_save o JOIN city_service_save s ON s.id = o.saveid WHERE s.row_id = ?", row));
	}

	@Test
	public void recommendedListShowsTheCitysRecommendedRecordsTenAtATime() throws Exception {
		String city = city();
		// Eleven recommended records and one that is not, so the pages should hold 10 and then 11.
		for (int i = 0; i < 11; i++) {
			record(id(), city, null, "1", null);
		}
		record(id(), city, null, null, null);
		ServiceRecommListActivity screen = Robolectric.buildActivity(ServiceRecommListActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.list_view);
		waitFor("the first page", () -> rows(list) == 10);
		// onLoad asks for the next page, which adds the eleventh record.
		screen.onLoad();
		waitFor("the second page", () -> rows(list) == 11);
	}
}
