/*
 * Follows one red packet of the city from the list through grabbing to its receivers, building
 * each next screen from the intent the previous one started. The batch holds money 10 with one
 * share of 2.5 in state '2', and the city code in the preferences ties the list to the batch.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.model.db.UserModel;

/** Red packets of the city: the list, grabbing one, and who received it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketIT {

	@Test
	public void aPacketOfTheCityIsGrabbedAndItsRecordsShowTheMember() throws Exception {
		UserModel member = loggedInMember();
		String city = id(), batch = id();
		// The batch row is what the list shows; its city_code must match the preference set below.
		exec("INSERT INTO red_packet_record (id, money, city_code, state) VALUES (?, 10, ?, '1')", batch, city);
		// The single share is the one the member receives; its member_id is checked after the
		// grab.
		exec("INSERT INTO red_packet_info (id, red_packet_id, money, state) VALUES (?, ?, 2.5, '2')", id(), batch);
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", city).commit();

		GrabRedPacketActivity list = Robolectric.buildActivity(GrabRedPacketActivity.class).setup().get();
		ListView packets = list.findViewById(R.id.list_view);
		waitFor("the city's packet", () -> packets.getAdapter().getCount() == 1);
		View row = packets.getAdapter().getView(0, null, packets);
		// Before grabbing, the row shows the grab label as its state text.
		assertEquals("立即领取", ((TextView) row.findViewById(R.id.pack_state)).getText().toString());
		row.performClick();
		Intent grab = shadowOf(list).getNextStartedActivity();
		assertEquals(RedPacketStateActivity.class.getName(), grab.getComponent().getClassName());

		// Building the state screen performs the grab; no button is clicked on it.
		RedPacketStateActivity state = Robolectric.buildActivity(RedPacketStateActivity.class, grab).setup().get();
		TextView text = state.findViewById(R.id.state_text);
		// The 2.5 share appears with two decimals, 2.50, in the success text.
		waitFor("the packet grabbed", () -> "成功领取了2.50元红包".equals(text.getText().toString()));
		// The grab assigns the batch's share to the logged-in member.
		assertEquals(member.getId(), one("SELECT member_id FROM red_packet_info WHERE red_packet_id = ?", batch));
		// Closing the state screen opens the receivers list.
		state.findViewById(R.id.close_button).performClick();
		Intent records = shadowOf(state).getNextStartedActivity();
		assertEquals(RedPacketRecordActivity.class.getName(), records.getComponent().getClassName());

		RedPacketRecordActivity record = Robolectric.buildActivity(RedPacketRecordActivity.class, records).setup().get();
		ListView receivers = record.findViewById(R.id.list_view);
		waitFor("the receiver", () -> receivers.getAdapter().getCount() == 1);
		// The receivers list shows the money as stored, 2.5, after the ¥ sign, without padding it
		// to two decimals.
		assertEquals("¥2.5", ((TextView) receivers.getAdapter().getView(0, null, receivers).findViewById(R.id.user_money)).getText().toString());
	}
}
