/*
 * Tests the member's address screens under Robolectric against seeded rows. The add test walks the
 * list to the add screen, then to the area picker and the map screen, building each one from the
 * intent the previous one started and handing results back with receiveResult. The second test
 * sets a default, deletes one address and picks another from the list, checking both the rows and
 * the result intent.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.model.db.UserModel;

/** The member's delivery addresses: add one with the area picker (1035) and the map stand-in (1007), make one the default (1008), delete (1009), pick (1010). */
@RunWith(RobolectricTestRunner.class)
public class AddressIT {

	@Test
	public void addedAddressWithAreaAndMapIsListed() throws Exception {
		UserModel member = loggedInMember();
		// Part of the id goes into the province name, so the picker loop below can stop on exactly
		// this province.
		String province = id(), city = id(), county = id(), provinceName = "浙江" + province.substring(0, 6);
		exec("INSERT INTO province (id, name) VALUES (?, ?)", province, provinceName);
		exec("INSERT INTO city (id, name, code, provinceid) VALUES (?, '杭州', '0571', ?)", city, province);
		exec("INSERT INTO area (id, name, cityid) VALUES (?, '西湖区', ?)", county, city);
		Activity addresses = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
		addresses.findViewById(R.id.add).performClick();
		Intent addIntent = shadowOf(addresses).getNextStartedActivity();
		Activity add = Robolectric.buildActivity(UserAddAddressActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.user_name)).setText("王五");
		((EditText) add.findViewById(R.id.user_phone)).setText("13900001111");

		add.findViewById(R.id.user_area).performClick();
		Intent areaIntent = shadowOf(add).getNextStartedActivity();
		Activity area = Robolectric.buildActivity(Area2Activity.class, areaIntent).setup().get();
		NumberPickerView provinces = area.findViewById(R.id.tab1);
		// The loop below needs some province shown before it starts stepping.
		waitFor("the provinces", () -> provinces.getText().length() > 0);
		// The loop relies on each ACTION_UP just below the picker, at its height plus 1, stepping
		// one entry; it stops on a match, and the 10000 cap keeps a missing province from looping
		// forever.
		for (int i = 0; i < 10000 && !provinceName.equals(provinces.getText().toString()); i++) {
			provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, provinces.getHeight() + 1, 0));
		}
		// The new province has one city and one county, so confirming picks them without turning
		// those wheels.
		area.findViewById(R.id.yes_action).performClick();
		shadowOf(add).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		// The area text joins province, city and county with '/'.
		assertEquals(provinceName + "/杭州/西湖区", ((TextView) add.findViewById(R.id.user_area)).getText().toString());

		add.findViewById(R.id.user_loc_address).performClick();
		Intent mapIntent = shadowOf(add).getNextStartedActivity();
		Activity map = Robolectric.buildActivity(BaiduPoiSearchActivity.class, mapIntent).setup().get();
		// The map list shows one place, the current one, which is saved as loc_address.
		waitFor("the current place", () -> ((ListView) map.findViewById(R.id.list_view)).getCount() == 1);
		((EditText) map.findViewById(R.id.code)).setText("3号楼");
		map.findViewById(R.id.submit).performClick();
		shadowOf(add).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

		add.findViewById(R.id.action).performClick();
		waitFor("saved", add::isFinishing);
		// The area column stores the county id, loc_address the map place and info the code typed
		// on the map screen.
		assertEquals("王五|13900001111|" + county + "|北京市东城区东长安街|3号楼",
				one("SELECT CONCAT_WS('|', name, phone, area, loc_address, info) FROM member_addr WHERE member_id = ?", member.getId()));
		// A null result intent is enough for the list to reload after the add.
		shadowOf(addresses).receiveResult(addIntent, Activity.RESULT_OK, null);
		waitFor("the new address", () -> texts(addresses.findViewById(R.id.list_view), R.id.user_name).equals(Arrays.asList("王五")));
	}

	@Test
	public void defaultDeleteAndPick() throws Exception {
		UserModel member = loggedInMember();
		// One address comes from OrderTestData.address and one is inserted here, so the list
		// starts with 2.
		String li = OrderTestData.address(member.getId()), zhang = id();
		exec("INSERT INTO member_addr (id, member_id, name, phone, loc_address, info) VALUES (?, ?, '张三', '13700000000', 'Road 5', ' No. 6')", zhang, member.getId());
		Activity addresses = Robolectric.buildActivity(UserAddressActivity.class).setup().get();
		ListView list = addresses.findViewById(R.id.list_view);
		waitFor("the addresses", () -> list.getCount() == 2);
		// Rows are found by name through the row helper, since the list order is not assumed.
		row(list, "张三").findViewById(R.id.default_action).performClick();
		waitFor("the default", () -> "1".equals(HomeTestData.value("SELECT isdefault FROM member_addr WHERE id = ?", zhang)));

		// The action button is pressed before the delete and again before the pick below.
		addresses.findViewById(R.id.action).performClick();
		row(list, "Li").findViewById(R.id.del_action).performClick();
		waitFor("the deletion", () -> texts(list, R.id.user_name).equals(Arrays.asList("张三")));
		// one returns null when no row matches, which shows the row is gone from the table.
		assertEquals(null, one("SELECT id FROM member_addr WHERE id = ?", li));

		addresses.findViewById(R.id.action).performClick();
		row(list, "张三").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
		assertEquals(zhang, shadowOf(addresses).getResultIntent().getStringExtra("id"));
		// The returned address joins loc_address and info; info's leading space gives "Road 5 No.
		// 6".
		assertEquals("Road 5 No. 6", shadowOf(addresses).getResultIntent().getStringExtra("address"));
		assertTrue(addresses.isFinishing());
	}

	/**
	 * Builds the row whose user_name equals the name; if the name is missing, indexOf gives -1 and
	 * getView gets an invalid position.
	 */
	private static android.view.View row(ListView list, String name) {
		return list.getAdapter().getView(texts(list, R.id.user_name).indexOf(name), null, list);
	}
}
