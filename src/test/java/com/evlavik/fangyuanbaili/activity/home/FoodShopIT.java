/*
 * Robolectric tests drive a takeaway shop's screens against real database rows. Each test gets a
 * fresh shop with a 面食 category of two noodles, builds ShopCircleDetailsActivity, FoodShopActivity
 * or DownOrderActivity from an intent, and checks what the views show and which order rows get
 * written. CustomApplication's shared cart carries goods from the menu screen to the order screen,
 * so it is emptied before every test. The private helpers return null or an empty list while a
 * screen is still loading, so a waitFor condition is false until then rather than throwing.
 */
package com.evlavik.fangyuanbaili.activity.home;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.id;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.settle;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.menu;
import static com.evlavik.fangyuanbaili.activity.home.HomeTestData.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.evlavik.action.ActionTestSupport;
import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.shopcircle.ShopCircleDetailsActivity;
import com.evlavik.fangyuanbaili.fragments.home.FoodMenuFragment;
import com.evlavik.model.db.UserModel;

/** A takeaway shop's page: menu by category (1033, 1032), comments (1068), info (1024); the cart and the order (1063). */
@RunWith(RobolectricTestRunner.class)
public class FoodShopIT {

	private String name = "面馆" + id().substring(0, 6), shopId;

	@Before
	public void shopWithMenu() throws Exception {
		// The cart is shared application state. orderWithoutAnAddressIsNotSent fills it directly,
		// and goods left in it would change the counts and totals the next test sees.
		CustomApplication.getShopCart().clear();
		// The owner is a new member, not the logged-in one. A fresh id as city code puts the shop
		// in a town of its own.
		shopId = HomeTestData.shop(ActionTestSupport.newMember().getId(), name, id());
		// Sort 1 makes 面食 the first category, the one the menu opens on: 牛肉面 at 18 and 炸酱面 at 15.
		menu(shopId, "面食", 1, "牛肉面", 18, "炸酱面", 15);
	}

	@Test
	public void menuShowsTheChosenCategorysGoods() throws Exception {
		// Sort 2 puts 饮料 after 面食, which is why it is the menu's second row, child 1.
		menu(shopId, "饮料", 2, "酸梅汤", 5);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopCircleDetailsActivity.class).putExtra("shopId", shopId);
		Activity shop = Robolectric.buildActivity(ShopCircleDetailsActivity.class, intent).setup().get();
		// These conditions can only hold once the shop's data has loaded, because text and goods
		// give null or an empty list until then.
		waitFor("the shop", () -> name.equals(text(shop, R.id.shop_name)));
		// The goods are compared as sets because this test does not check their order within a
		// category.
		waitFor("the first category's goods", () -> new HashSet<>(goods(shop)).equals(new HashSet<>(Arrays.asList("牛肉面", "炸酱面"))));
		ListView menu = shop.findViewById(R.id.menu_view);
		assertEquals("饮料", ((TextView) menu.getChildAt(1).findViewById(R.id.menu_item)).getText().toString());
		// Tapping the category row must replace the goods list with that category's goods alone.
		menu.getChildAt(1).findViewById(R.id.menu_item).performClick();
		waitFor("the drinks", () -> goods(shop).equals(Arrays.asList("酸梅汤")));
	}

	@Test
	public void commentsAndInfoTabs() throws Exception {
		UserModel buyer = ActionTestSupport.newMember();
		// objectid holds the shop id and the writer is a separate new member. The content 面很筋道 is
		// what the comments tab must show.
		exec("INSERT INTO order_comment (id, member_id, objectid, type, content, score) VALUES (?, ?, ?, '0', '面很筋道', 4.5)", id(), buyer.getId(), shopId);
		// FoodShopActivity takes the shop as the "id" and "name" extras, while
		// ShopCircleDetailsActivity takes "shopId".
		Activity shop = Robolectric.buildActivity(FoodShopActivity.class, new Intent().putExtra("id", shopId).putExtra("name", name)).setup().get();
		((RadioGroup) shop.findViewById(R.id.tab_bar)).check(R.id.tab_2);
		waitFor("the comment", () -> texts(shop.findViewById(R.id.list_view), R.id.user_comment).equals(Arrays.asList("面很筋道")));
		((RadioGroup) shop.findViewById(R.id.tab_bar)).check(R.id.tab_3);
		// The info tab shows the values HomeTestData.shop wrote: tel 02188886666 and hours 00:00
		// to 24:00.
		waitFor("the info", () -> "02188886666".equals(text(shop, R.id.shop_tel)));
		assertEquals("营业时间：00:00-24:00", text(shop, R.id.shop_date));
	}

	@Test
	public void cartOnTheMenuBecomesATakeawayOrder() throws Exception {
		UserModel member = loggedInMember();
		String address = OrderTestData.address(member.getId());
		// Making the address the default lets the order screen fill in the recipient without the
		// member picking one.
		exec("UPDATE member_addr SET isdefault = '1' WHERE id = ?", address);
		Activity shop = Robolectric.buildActivity(FoodShopActivity.class, new Intent().putExtra("id", shopId).putExtra("name", name)).setup().get();
		// Hours of 00:00-24:00 keep the shop open whenever the test runs, so 正在营业 is expected.
		waitFor("the shop, open", () -> "正在营业".equals(text(shop, R.id.shop_state)));
		waitFor("the goods", () -> goods(shop).size() == 2);
		addToCart(shop, "牛肉面");
		addToCart(shop, "牛肉面");
		addToCart(shop, "炸酱面");
		// Two 牛肉面 at 18 and one 炸酱面 at 15 make 3 items and 18 + 18 + 15 = 51.00.
		waitFor("the cart", () -> "3".equals(text(shop, R.id.gwc_num)));
		assertEquals("51.00", text(shop, R.id.total_money));
		shop.findViewById(R.id.submit).performClick();

		// The submit tap only records the intent. The order screen is then built by hand from that
		// intent.
		Intent intent = shadowOf(shop).getNextStartedActivity();
		assertEquals(DownOrderActivity.class.getName(), intent.getComponent().getClassName());
		Activity order = Robolectric.buildActivity(DownOrderActivity.class, intent).setup().get();
		waitFor("the default address", () -> "Li".equals(text(order, R.id.user_name)));
		// 51.00 reaches the shop's freeSendFee of 50, so its post_money of 3 is not added and the
		// amount to pay equals the goods total.
		waitFor("the free delivery", () -> "¥51.00".equals(text(order, R.id.pay_money)));
		order.findViewById(R.id.submit).performClick();
		waitFor("the order, not paid, and back", order::isFinishing);
		// CONCAT_WS joins shop, address, total and state into one string, so one comparison checks
		// all four. State 0 is the unpaid order.
		assertEquals(shopId + " " + address + " 51.00 0", one("SELECT CONCAT_WS(' ', shop_id, address_id, total_price, state) FROM food_orders WHERE member_id = ?", member.getId()));
		// pay_num summed over the order's lines: 2 + 1 = 3.
		assertEquals("3", one("SELECT SUM(i.pay_num) FROM food_orders_info i JOIN food_orders o ON o.id = i.order_id WHERE o.member_id = ?", member.getId()));
	}

	@Test
	public void orderWithoutAnAddressIsNotSent() throws Exception {
		UserModel member = loggedInMember();
		// The cart is filled directly, keyed by the goods id read from the database, so the order
		// screen opens without going through the menu.
		FoodMenuFragment.GoodsCart noodles = new FoodMenuFragment.GoodsCart();
		noodles.id = one("SELECT id FROM shop_goods WHERE shop_id = ? AND name = '牛肉面'", shopId);
		noodles.name = "牛肉面";
		noodles.num = 1;
		noodles.price = 18;
		CustomApplication.getShopCart().put(noodles.id, noodles);
		Activity order = Robolectric.buildActivity(DownOrderActivity.class, new Intent().putExtra("shopId", shopId).putExtra("shopName", name)).setup().get();
		// 18 is below freeSendFee 50, so post_money 3 is added: 18 + 3 = ¥21.00. Seeing it also
		// shows that the shop's fees have loaded.
		waitFor("the shop's fees", () -> "¥21.00".equals(text(order, R.id.pay_money)));
		// settle runs before the tap and again before the count, so any request the tap might send
		// has had its chance to reach the database before COUNT(*) is read.
		settle(1000);
		order.findViewById(R.id.submit).performClick();
		// This member has no member_addr row at all, so the screen has no address to use.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		settle(1000);
		assertEquals("0", one("SELECT COUNT(*) FROM food_orders WHERE member_id = ?", member.getId()));
	}

	private static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		// Returns null while the view is not there yet, so an "x".equals(text(...)) condition
		// stays false instead of throwing.
		return view == null ? null : view.getText().toString();
	}

	/** The goods the menu shows now. */
	private static List<String> goods(Activity shop) {
		ListView list = shop.findViewById(R.id.list_view);
		// Returns an empty list before the menu's list exists, so the size and equality checks on
		// it simply fail until it does.
		return list == null ? Arrays.asList() : texts(list, R.id.goods_name);
	}

	private static void addToCart(Activity shop, String goods) {
		ListView list = shop.findViewById(R.id.list_view);
		// The row is bound afresh with a null convertView, so its add button works even for rows
		// the ListView has not laid out. The goods name must be in the list.
		list.getAdapter().getView(goods(shop).indexOf(goods), null, list).findViewById(R.id.add).performClick();
	}
}
