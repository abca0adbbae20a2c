/*
 * Robolectric drives the member's screens against the server's database. Each test writes its rows
 * with exec, builds the activity and waits with waitFor until a list or grid holds the expected
 * count. It then acts by clicks or typing and checks the screen's labels and, with one, the rows
 * left behind. Rows go in before the activity is built, so its first load already sees them.
 */
package com.evlavik.fangyuanbaili.fragments.mine;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.count;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.opened;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.row;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.text;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.mine.IntegralToRedPacketActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineRedPacketActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineSendListActivity;
import com.evlavik.fangyuanbaili.activity.mine.MineTabActivity;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Against the running server: the member's red packets and points, posts and services, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MemberIT {

	/** A member with the 5.00 red packet of signing up and 200 points, each with its record. */
	private static String memberWithRedPacketAndPoints() throws Exception {
		String memberId = loggedInMember().getId();
		// The total on the member row and the single record are both 200, so the points screen
		// shows 200.00 over exactly one row.
		exec("UPDATE member SET integral = 200 WHERE id = ?", memberId);
		exec("INSERT INTO member_integral (id, member_id, date_time, integral, flag, info) VALUES (?, ?, NOW() - INTERVAL 1 HOUR, 200, '1', 'Order')", id(), memberId);
		return memberId;
	}

	/**
	 * The int extra "flag" picks what one screen class lists: MineRedPacketActivity with
	 * RED_PACKET shows red packets totalling 5.00, and with JF shows points totalling 200.00.
	 */
	private static Activity screen(Class<? extends Activity> screen, int flag) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("flag", flag)).setup().get();
	}

	/**
	 * Idling the main looper runs what the tab change posted, so the next waitFor polls the new
	 * tab's list rather than a switch still pending.
	 */
	private static void tab(Activity a, int tab) {
		((RadioGroup) a.findViewById(R.id.tab_bar)).check(tab);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void redPacketsAndPointsShowTheTotalsAndRecords() throws Exception {
		memberWithRedPacketAndPoints();
		Activity red = screen(MineRedPacketActivity.class, MineRedPacketActivity.RED_PACKET);
		// The list fills after setup returns, hence the polling; its one row is the sign-up
		// packet.
		waitFor("the red packets", () -> count(red, R.id.list_view) == 1);
		assertEquals("5.00", text(red, R.id.label_value));
		// Rows reuse the label_value id of the total, each with its own signed amount: +5.00 for
		// the packet.
		assertEquals("+5.00", ((TextView) row(red, R.id.list_view, 0).findViewById(R.id.label_value)).getText().toString());
		Activity points = screen(MineRedPacketActivity.class, MineRedPacketActivity.JF);
		waitFor("the points", () -> count(points, R.id.list_view) == 1);
		assertEquals("200.00", text(points, R.id.label_value));
	}

	@Test
	public void pointsBecomeARedPacket() throws Exception {
		String memberId = memberWithRedPacketAndPoints();
		// The user info saved on the device is brought to the same 200 points as the member row
		// before the exchange screen opens.
		UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
		user.setIntegral(200);
		SaveObjectTool.saveObject(user);
		Activity tabs = screen(MineTabActivity.class, MineRedPacketActivity.RED_PACKET);
		waitFor("the red packet tab", () -> count(tabs, R.id.list_view) == 1);
		tab(tabs, R.id.tab_2);
		waitFor("the points tab", () -> count(tabs, R.id.list_view) == 1);
		tabs.findViewById(R.id.action_bar).performClick();
		Activity exchange = opened(tabs, IntegralToRedPacketActivity.class);
		type(exchange, R.id.input_content, "100");
		exchange.findViewById(R.id.submit).performClick();
		waitFor("the exchange", exchange::isFinishing);
		// 200 points less the 100 typed leave 100.00, and the red packet grows from 5.00 to 6.00,
		// so 100 points make 1.00.
		assertEquals("100.00 6.00", one("SELECT CONCAT(integral, ' ', red_packet) FROM member WHERE id = ?", memberId));
	}

	@Test
	public void theMembersServicesAndPostsOneServiceDeleted() throws Exception {
		String memberId = loggedInMember().getId();
		String service = id();
		exec("INSERT INTO template_key_com_val (row_id, member_id, info, state, create_date) VALUES (?, ?, 'Moving help', '1', NOW() - INTERVAL 1 HOUR)", service, memberId);
		exec("INSERT INTO city_circle (id, title, member_id, state, create_date) VALUES (?, 'Lost cat', ?, '2', NOW() - INTERVAL 1 HOUR)", id(), memberId);
		Activity a = Robolectric.buildActivity(MineSendListActivity.class).setup().get();
		waitFor("the member's services", () -> count(a, R.id.list_view) == 1);
		a.findViewById(R.id.action).performClick();
		row(a, R.id.list_view, 0).findViewById(R.id.del_action).performClick();
		waitFor("the service deleted", () -> count(a, R.id.list_view) == 0);
		// Passes once no row with this id keeps state '1', whether the delete removed the row or
		// changed its state.
		assertEquals("0", one("SELECT COUNT(*) FROM template_key_com_val WHERE row_id = ? AND state = '1'", service));
		tab(a, R.id.tab_2);
		waitFor("the member's posts", () -> count(a, R.id.list_view) == 1);
		assertEquals("Lost cat", ((TextView) row(a, R.id.list_view, 0).findViewById(R.id.user_comment)).getText().toString());
	}

	@Test
	public void favouritesOfFourKindsAndOneCancelled() throws Exception {
		String memberId = loggedInMember().getId();
		String shopId = OrderTestData.foodShop(OrderTestData.member(0).getId(), 0.1f, 0);
		String post = id();
		String service = id();
		exec("INSERT INTO city_circle (id, title, state) VALUES (?, 'Lost cat', '2')", post);
		exec("INSERT INTO template_key_com_val (row_id, info, state) VALUES (?, 'Moving help', '1')", service);
		// The index becomes the type: 0 goods, 1 shop, 2 post, 3 service, so the post's row gets
		// type "2".
		String[] objects = { OrderTestData.goods(shopId, 9.5f, 20), shopId, post, service };
		for (int kind = 0; kind < objects.length; kind++) {
			exec("INSERT INTO collects (id, member_id, object_id, type, create_date) VALUES (?, ?, ?, ?, NOW() - INTERVAL 1 HOUR)", id(), memberId, objects[kind], String.valueOf(kind));
		}
		Activity a = screen(MineTabActivity.class, MineTabActivity.COLLECT);
		waitFor("the favourite goods", () -> count(a, R.id.grid) == 1);
		int[] tabs = { R.id.tab_2, R.id.tab_3, R.id.tab_4 };
		// tab_2 to tab_4 must each list exactly one favourite, one per remaining kind.
		for (int tab : tabs) {
			tab(a, tab);
			waitFor("the favourites of the tab", () -> count(a, R.id.list_view) == 1);
		}
		tab(a, R.id.tab_1);
		waitFor("the favourite goods again", () -> count(a, R.id.grid) == 1);
		// The goods cell's own action_bar cancels its favourite.
		row(a, R.id.grid, 0).findViewById(R.id.action_bar).performClick();
		waitFor("the goods no longer a favourite", () -> count(a, R.id.grid) == 0);
		// Four favourites went in and one was cancelled; 3 left means the cancel removed the row,
		// since the count ignores type.
		assertEquals("3", one("SELECT COUNT(*) FROM collects WHERE member_id = ?", memberId));
	}
}
