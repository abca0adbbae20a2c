/*
 * Robolectric tests of the mall screens: the mall tab, a category's goods list with its
 * subcategory popup, search, a goods page, a shop's page, and a shop owner adding goods that then
 * appear under the chosen categories. Most tests start from MallTestData.shopWithGoods, whose
 * array gives the shop id, a goods id, and a tag used both as the city code and as a name suffix.
 * Screens are checked with waitFor against the '|'-separated strings that text builds from their
 * views. rowOf, pickCategory and addGoods carry the shared clicking between the owner's screens
 * and the buyer's screens.
 */
package com.evlavik.fangyuanbaili.activity.shop;

import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.opened;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.photo;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.returnTo;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.type;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.shopWithGoods;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.fangyuanbaili.activity.mine.AddGoodsActivity;
import com.evlavik.fangyuanbaili.activity.mine.GoodsManagerActivity;
import com.evlavik.fangyuanbaili.activity.mine.ScreenSupport;
import com.evlavik.fangyuanbaili.activity.mine.SelectTypeActivity;
import com.evlavik.fangyuanbaili.activity.mine.ShopCenterActivity;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

/** The mall tab, a category's goods, search, a goods page with its comments, a shop's page. */
@RunWith(RobolectricTestRunner.class)
public class MallIT {

	/**
	 * The ids begin with "0" so that they sort before the "m" ids of the last test.
	 */
	private static String category(String parentId, String name) throws Exception {
		String id = "0" + OrderTestData.id();
		OrderTestData.exec("INSERT INTO category (id, name, state, parentid) VALUES (?, ?, '1', ?)", id, name, parentId);
		return id;
	}

	@Test
	public void mallTabShowsTheCategoriesAndTheRecommendedGoodsOfTheCity() throws Exception {
		String[] shop = shopWithGoods();
		// A parent of "-1" marks a first-level category, as the last test also uses it.
		category("-1", "cat-" + shop[2]);
		// The goods becomes recommended in the tag's city, which is then stored as cityCode.
		OrderTestData.exec("UPDATE shop_goods SET recommend = '1', city_code = ? WHERE id = ?", shop[2], shop[1]);
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", shop[2]).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// tab_3 is the mall tab.
		home.findViewById(R.id.tab_3).performClick();
		waitFor("the mall's categories and goods", () -> text(home.getWindow().getDecorView()).contains("cat-" + shop[2] + "|")
				&& text(home.getWindow().getDecorView()).contains("goods-" + shop[2] + "|"));
	}

	@Test
	public void categoryShowsItsGoodsAndASubcategoryNarrowsThem() throws Exception {
		String[] shop = shopWithGoods();
		// A second goods in the same shop is renamed other- and placed only under the parent, so
		// picking the subcategory should drop it.
		String other = OrderTestData.goods(shop[0], 9f, 1);
		String parent = category("-1", "cat-" + shop[2]);
		String sub = category(parent, "sub-" + shop[2]);
		OrderTestData.exec("UPDATE shop_goods SET parentid = ?, name = ? WHERE id = ?", parent, "other-" + shop[2], other);
		OrderTestData.exec("UPDATE shop_goods SET parentid = ?, cateid = ? WHERE id = ?", parent, sub, shop[1]);
		Intent intent = new Intent().putExtra("id", parent).putExtra("name", "cat-" + shop[2]);
		Activity list = Robolectric.buildActivity(ShoppingListActivity.class, intent).setup().get();
		View grid = list.findViewById(R.id.content);
		waitFor("the category's goods", () -> text(grid).contains("goods-" + shop[2]) && text(grid).contains("other-" + shop[2]));

		list.findViewById(R.id.tab_1).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView subcategories = (ListView) popup.getContentView().findViewById(R.id.list_view);
		// Two rows are expected, with the subcategory at position 1.
		waitFor("the subcategories", () -> subcategories.getAdapter().getCount() == 2);
		RadioButton subButton = (RadioButton) subcategories.getAdapter().getView(1, null, subcategories).findViewById(R.id.tab_1);
		assertEquals("sub-" + shop[2], subButton.getText().toString());
		subButton.performClick();
		waitFor("the subcategory's goods", () -> !text(grid).contains("other-" + shop[2]) && text(grid).contains("goods-" + shop[2]));
	}

	@Test
	public void searchShowsTheGoodsWhoseNameHasTheWords() throws Exception {
		String[] shop = shopWithGoods();
		Activity search = Robolectric.buildActivity(ShoppingSearchActivity.class).setup().get();
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) search.findViewById(R.id.refresh);
		// Typing waits until the first load has stopped refreshing.
		waitFor("the first page", () -> !refresh.isRefreshing());
		((EditText) search.findViewById(R.id.search_bar)).setText("goods-" + shop[2]);
		View grid = search.findViewById(R.id.grid);
		// Exactly one item: its name, a price of 25.0 and 0 sales.
		waitFor("the goods found", () -> text(grid).equals("goods-" + shop[2] + "|¥25.0|销量0笔|"));
	}

	@Test
	public void goodsPageShowsTheGoodsItsShopAndItsComments() throws Exception {
		String[] shop = shopWithGoods();
		String buyer = OrderTestData.member(0).getId();
		// A comment of type '1' on the goods with a score of 4.
		OrderTestData.exec("INSERT INTO order_comment (id, member_id, order_id, objectid, type, content, score) VALUES (?, ?, '1', ?, '1', ?, 4)",
				OrderTestData.id(), buyer, shop[1], "tasty-" + shop[2]);
		Activity goods = Robolectric.buildActivity(ShoppingGoodsActivity.class, new Intent().putExtra("goodsId", shop[1])).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.list_view);
		waitFor("the goods", () -> text(list).contains("goods-" + shop[2] + "|") && text(list).contains("¥25.00|")
				&& text(list).contains("shop-" + shop[2] + "|"));

		((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.tab_2)).setChecked(true);
		waitFor("the comment", () -> text(list).contains("tasty-" + shop[2]));
		// The header row plus the one comment.
		assertEquals(2, list.getAdapter().getCount());

		// 联系客服 dials the shop
		list.getAdapter().getView(0, null, list).findViewById(R.id.tel_kf).performClick();
		// The dial intent's data is "tel:" followed by the shop's tel column.
		assertEquals("tel:" + OrderTestData.one("SELECT tel FROM food_shop WHERE id = ?", shop[0]),
				shadowOf(goods).getNextStartedActivity().getData().toString());
	}

	@Test
	public void shopPageShowsTheShopAndItsGoods() throws Exception {
		String[] shop = shopWithGoods();
		Activity page = Robolectric.buildActivity(ShoppingShopInfoActivity.class, new Intent().putExtra("shopId", shop[0])).setup().get();
		waitFor("the shop", () -> text(page.findViewById(R.id.shop_name)).equals("shop-" + shop[2] + "|"));
		View grid = page.findViewById(R.id.content);
		// equals rather than contains, so no goods of any other shop may show.
		waitFor("its goods only", () -> text(grid).equals("goods-" + shop[2] + "|¥25.0|销量0笔|"));
	}

	/** The row of the list that shows the text (its adapter's items as the list binds them). */
	private static int rowOf(ListView list, String text) {
		// A row matches when its text starts with the given text followed by "|", that is, when
		// its first shown text equals it; -1 is returned if none does, so callers keep waiting.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list)).startsWith(text + "|")) {
				return i;
			}
		}
		return -1;
	}

	/** Picks the category in the popup of the list screen's tab 1, then waits for the goods shown. */
	private static void pickCategory(Activity screen, String category, String goods) throws Exception {
		screen.findViewById(R.id.tab_1).performClick();
		// The popup was opened by the tab_1 click just before.
		ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		waitFor("the category " + category, () -> rowOf(categories, category) >= 0);
		categories.getAdapter().getView(rowOf(categories, category), null, categories).findViewById(R.id.tab_1).performClick();
		View grid = screen.findViewById(R.id.content);
		// A single goods is expected, priced 9 as addGoods sets it.
		waitFor("the goods of " + category, () -> text(grid).equals(goods + "|¥9.0|销量0笔|"));
	}

	/** The owner adds goods in AddGoodsActivity, picking the category in SelectTypeActivity. */
	private static void addGoods(String shopId, String name, String category) throws Exception {
		// shopType 1 matches the mall shop that the last test creates.
		AddGoodsActivity a = Robolectric.buildActivity(AddGoodsActivity.class, new Intent().putExtra("shopId", shopId).putExtra("shopType", 1)).setup().get();
		// A photo, a name, a price of 9 and a stock of 5 are entered before the category is
		// chosen.
		photo(a, R.id.goods_img);
		type(a, R.id.goods_name, name);
		type(a, R.id.goods_price, "9");
		type(a, R.id.goods_num, "5");
		a.findViewById(R.id.goods_type).performClick();
		SelectTypeActivity select = opened(a, SelectTypeActivity.class);
		ListView types = (ListView) select.findViewById(R.id.list_view);
		waitFor("the mall's categories", () -> rowOf(types, category) >= 0);
		// The category row is checked and confirmed, then returnTo hands SelectTypeActivity's
		// result back to the add screen.
		types.setItemChecked(rowOf(types, category), true);
		select.findViewById(R.id.action).performClick();
		returnTo(a, select);
		a.findViewById(R.id.action).performClick();
		// The add screen finishes once the goods has been saved.
		waitFor("the goods to be saved", a::isFinishing);
	}

	@Test
	public void mallShopGoodsAreListedUnderTheMallCategoriesPickedForThem() throws Exception {
		ScreenSupport.startFtp();
		CustomApplication.getDataIndex().put("PRODUCT_IMG", "product/"); // the dictionary row SplashActivity loads
		String tag = OrderTestData.id().substring(0, 12), shopId = OrderTestData.id();
		// A mall shop (shop_type 1) owned by the logged-in member.
		OrderTestData.exec("INSERT INTO food_shop (id, member_id, name, state, auditstate, shop_type) VALUES (?, ?, ?, '1', '1', '1')",
				shopId, loggedInMember().getId(), "shop-" + tag);
		ShopSimpleInfo mallShop = new ShopSimpleInfo(); // as 1002 tells the app of the member's shop
		mallShop.setIsShop(1);
		mallShop.setShopid(shopId);
		mallShop.setShopType(ShopCenterActivity.SHOPPING_SHOP);
		// The stored user info now carries the mall shop, for the screens that read it.
		UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
		user.setShop(mallShop);
		SaveObjectTool.saveObject(user);
		// ids sorted after the "0" ones of the other tests, whose first-level categories the mall tab shows first
		String food = "m" + OrderTestData.id(), drinks = "m" + OrderTestData.id();
		// Two first-level categories, each with one second-level child.
		for (String[] c : new String[][] { { food, "-1", "food-" }, { drinks, "-1", "drinks-" }, { "m" + OrderTestData.id(), food, "snacks-" },
				{ "m" + OrderTestData.id(), drinks, "tea-" } }) {
			OrderTestData.exec("INSERT INTO category (id, name, state, parentid) VALUES (?, ?, '1', ?)", c[0], c[2] + tag, c[1]);
		}
		// Each goods goes under a different second-level category.
		addGoods(shopId, "chips-" + tag, "snacks-" + tag);
		addGoods(shopId, "oolong-" + tag, "tea-" + tag);
		// 商品管理 → edit: the goods shows its mall category
		Activity manager = Robolectric.buildActivity(GoodsManagerActivity.class, new Intent().putExtra("shopId", shopId).putExtra("shopType", 1)).setup().get();
		waitFor("the shop's goods", () -> ScreenSupport.count(manager, R.id.list_view) == 2);
		ScreenSupport.row(manager, R.id.list_view, 0).findViewById(R.id.edit_action).performClick();
		// A regular expression is used because either goods may be row 0.
		assertTrue(ScreenSupport.text(opened(manager, AddGoodsActivity.class), R.id.goods_type).matches("(snacks|tea)-" + tag));

		// 商城 → a first-level category: its goods under 全部, then under its second level
		for (String[] c : new String[][] { { food, "chips-", "snacks-" }, { drinks, "oolong-", "tea-" } }) {
			Activity list = Robolectric.buildActivity(ShoppingListActivity.class, new Intent().putExtra("id", c[0]).putExtra("name", c[0])).setup().get();
			View grid = list.findViewById(R.id.content);
			// Under 全部, the first-level category lists the goods of its second level.
			waitFor("the category's goods", () -> text(grid).equals(c[1] + tag + "|¥9.0|销量0笔|"));
			pickCategory(list, c[2] + tag, c[1] + tag);
		}
		// the shop's page has a tab for each category its goods carry
		Activity page = Robolectric.buildActivity(ShoppingShopInfoActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		// Each category tab on the shop's page should show only its own goods.
		pickCategory(page, "tea-" + tag, "oolong-" + tag);
		pickCategory(page, "snacks-" + tag, "chips-" + tag);
	}
}
