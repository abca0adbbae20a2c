/*
 * Checks the member's side of mall orders against the running server. Orders seeded through
 * MallTestData are listed by state on the home screen, shown in detail, cancelled, confirmed, paid
 * through WeChat and commented. MallTestData.text flattens a view tree into '|'-joined texts that
 * the tests match with regular expressions, and sql reads single values back. A WeixinPayServer is
 * started once per class on port 8091 and stopped afterwards. The states used run from 0 (待付款)
 * through 1, 2 and 3 to 9 after a cancel.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.settle;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.order;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.shopWithGoods;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.sql;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.BindException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.evlavik.common.weixin.entity.WXConstant;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.stubs.WeixinPayServer;

/** The member's mall orders by state, an order's detail and states, cancel, confirm, pay (1064-1068, 1097/1098). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderIT {

	/**
	 * Query for an order's state, polled by several waits.
	 */
	private static final String STATE = "SELECT state FROM food_orders WHERE id = ?";
	private static final String COMMENTS = "SELECT COUNT(*) FROM order_comment WHERE order_id = ?";
	/**
	 * Stays null when the port was already taken, so that stopWeixin only stops a server this
	 * class started.
	 */
	private static WeixinPayServer weixin;

	/** Jetty reaches WeChat Pay at its default address, 127.0.0.1:8091: the stand-in listens there (or another run's does). */
	@BeforeClass
	public static void weixinStandIn() throws Exception {
		try {
			weixin = WeixinPayServer.start(8091, WXConstant.API_KEY);
		} catch (BindException e) {
			weixin = null;
		}
	}

	@AfterClass
	public static void stopWeixin() {
		if (weixin != null) {
			weixin.stop();
		}
	}

	/** "Mine" on the home screen with the orders of one state (its radio button) listed; returns their list. */
	private static ListView orders(int stateButton) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_5).performClick();
		// stateButton is one of the order_N buttons on the mine tab, for example order_0 or
		// order_2.
		home.findViewById(stateButton).performClick();
		// settle lets the page switch caused by the click happen before the list is looked up.
		settle(100);
		ListView list = (ListView) home.findViewById(R.id.order_content).findViewById(R.id.list_view);
		// Callers must have seeded an order in that state, since the wait asks for at least one
		// row.
		waitFor("the orders", () -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps a button of the first order, then "yes" in the dialog it opens. */
	private static void confirm(ListView list, int button) {
		// A fresh row view for position 0 is built through the adapter; the dialog its button
		// opens has tab_1 as the yes choice.
		list.getAdapter().getView(0, null, list).findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tab_1).performClick();
	}

	@Test
	public void ordersAreListedByState() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		order(member, shop, "0");
		order(member, shop, "2");
		ListView list = orders(R.id.order_0);
		settle(300);
		// Only the state 0 order is listed under order_0, not the state 2 one.
		assertEquals(1, list.getAdapter().getCount());
		// Expected fields: the shop, 待付款, the goods ×2 at ¥25.00, the creation time, and the total
		// ¥50.00 (2 × 25.00).
		assertTrue(text(list), text(list).matches("shop-" + shop[2] + "\\|待付款\\|goods-" + shop[2] + "\\|×2\\|¥25.00\\|[-0-9: ]+\\|¥50.00\\|.*"));
	}

	@Test
	public void orderDetailShowsTheGoodsAndTheStateHistory() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		String orderId = order(member, shop, "1");
		Activity info = Robolectric.buildActivity(ShoppingOrderInfoActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		waitFor("the order", () -> text(info.findViewById(R.id.content)).contains("goods-" + shop[2] + "|×2|¥25.00|"));
		assertTrue(text(info.findViewById(R.id.content)).contains("shop-" + shop[2] + "|"));
		assertTrue(text(info.findViewById(R.id.content)).contains("总计¥50.00|"));

		((RadioButton) info.findViewById(R.id.tab_2)).setChecked(true);
		// The state bars exist only after tab_2 is shown, so the wait checks for them before their
		// visibility; a state 1 order shows bars 0 and 1 and hides 2.
		waitFor("the states", () -> info.findViewById(R.id.state_1_bar) != null && info.findViewById(R.id.state_1_bar).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, info.findViewById(R.id.state_0_bar).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.state_2_bar).getVisibility());
	}

	@Test
	public void offLineOrderDetailShowsItsStates() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		String orderId = order(member, shop, "1");
		// type '1' makes this an off-line order, which OrderInfoActivity displays.
		OrderTestData.exec("UPDATE food_orders SET type = '1' WHERE id = ?", orderId);
		Activity info = Robolectric.buildActivity(OrderInfoActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		View root = info.getWindow().getDecorView();
		waitFor("the order", () -> text(root).contains("shop-" + shop[2] + "|待发货|订单号：" + orderId + "|"));
		// Expects the paid amount followed by two timestamped steps, submitted and paid.
		assertTrue(text(root), text(root).matches(".*\\|实付¥50.00\\|订单已提交  [-0-9: ]+\\|订单已付款  [-0-9: ]+\\|"));
	}

	@Test
	public void unpaidOrderIsCancelled() throws Exception {
		UserModel member = loggedInMember();
		String orderId = order(member, shopWithGoods(), "0");
		confirm(orders(R.id.order_0), R.id.cancel_action);
		// Cancelling an unpaid order sets state 9.
		waitFor("the order cancelled", () -> "9".equals(sql(STATE, orderId)));
	}

	@Test
	public void deliveredOrderIsConfirmedAndTheCommentScreenOpens() throws Exception {
		UserModel member = loggedInMember();
		String orderId = order(member, shopWithGoods(), "2");
		ListView list = orders(R.id.order_2);
		Activity home = (Activity) list.getContext();
		// Drains the intents started so far, so the next one seen comes from the confirmation.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the home tab started
		}
		confirm(list, R.id.yes_action);
		// Confirming moves state 2 to 3, after which the screen starts the comment screen for the
		// same order.
		waitFor("the order done", () -> "3".equals(sql(STATE, orderId)));
		waitFor("the comment screen", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(GoCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("orderId"));
	}

	@Test
	public void weixinPaymentStartsAndThePolledQueryAnswersNotPaid() throws Exception {
		UserModel member = loggedInMember();
		String orderId = order(member, shopWithGoods(), "0");
		// aliPayInfo is left empty; only the WeChat path is taken.
		Intent intent = new Intent().putExtra("orderId", orderId).putExtra("aliPayInfo", "");
		ActivityController<GoPayActivity> pay = Robolectric.buildActivity(GoPayActivity.class, intent).setup();
		((RadioButton) pay.get().findViewById(R.id.wechat_pay)).setChecked(true);
		pay.get().findViewById(R.id.submit).performClick();
		// The progress dialog closing marks the prepay answer, and the absence of any toast shows
		// that no error was reported.
		waitFor("the prepay answer", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// Pausing and resuming makes the screen query the payment; the answer is not paid, so the
		// state stays 0.
		pay.pause().resume();
		waitFor("the payment query", () -> AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY.getErrMsg().equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", sql(STATE, orderId));
	}

	@Test
	public void finishedOrderIsCommented() throws Exception {
		UserModel member = loggedInMember();
		String orderId = order(member, shopWithGoods(), "3");
		Activity comment = Robolectric.buildActivity(GoCommentActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
		((EditText) comment.findViewById(R.id.content)).setText("fresh and quick");
		comment.findViewById(R.id.submit).performClick();
		waitFor("the comment", () -> "1".equals(sql(COMMENTS, orderId)));
		// Stores type 1, the text, and the rating 4 as score 4.0.
		assertEquals("1|fresh and quick|4.0", sql("SELECT CONCAT_WS('|', type, content, score) FROM order_comment WHERE order_id = ?", orderId));
		waitFor("the screen closed", comment::isFinishing);
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		UserModel member = loggedInMember();
		String orderId = order(member, shopWithGoods(), "3");
		Activity comment = Robolectric.buildActivity(GoCommentActivity.class, new Intent().putExtra("orderId", orderId)).setup().get();
		((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
		((EditText) comment.findViewById(R.id.content)).setText("   ");
		comment.findViewById(R.id.submit).performClick();
		// Text of only spaces is refused at once with a toast.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		// settle then gives any request time to arrive, so the zero count shows nothing was
		// stored.
		settle(500);
		assertEquals("0", sql(COMMENTS, orderId));
	}
}
