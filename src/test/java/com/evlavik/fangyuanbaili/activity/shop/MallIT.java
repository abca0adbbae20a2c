package com.evlavik.fangyuanbaili.activity.shop;

import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.shopWithGoods;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.text;
import static org.junit.Assert.assertEquals;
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

/** Issue 15: the mall tab, a category's goods, search, a goods page with its comments, a shop's page. */
@RunWith(RobolectricTestRunner.class)
public class MallIT {

	private static String category(String parentId, String name) throws Exception {
		String id = "0" + OrderTestData.id();
		OrderTestData.exec("INSERT INTO category (id, name, state, parentid) VALUES (?, ?, '1', ?)", id, name, parentId);
		return id;
	}

	@Test
	public void mallTabShowsTheCategoriesAndTheRecommendedGoodsOfTheCity() throws Exception {
		String[] shop = shopWithGoods();
		category("-1", "cat-" + shop[2]);
		OrderTestData.exec("UPDATE shop_goods SET recommend = '1', city_code = ? WHERE id = ?", shop[2], shop[1]);
		CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", shop[2]).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_3).performClick();
		waitFor("the mall's categories and goods", () -> text(home.getWindow().getDecorView()).contains("cat-" + shop[2] + "|")
				&& text(home.getWindow().getDecorView()).contains("goods-" + shop[2] + "|"));
	}

	@Test
	public void categoryShowsItsGoodsAndASubcategoryNarrowsThem() throws Exception {
		String[] shop = shopWithGoods();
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
		waitFor("the first page", () -> !refresh.isRefreshing());
		((EditText) search.findViewById(R.id.search_bar)).setText("goods-" + shop[2]);
		View grid = search.findViewById(R.id.grid);
		waitFor("the goods found", () -> text(grid).equals("goods-" + shop[2] + "|¥25.0|销量0笔|"));
	}

	@Test
	public void goodsPageShowsTheGoodsItsShopAndItsComments() throws Exception {
		String[] shop = shopWithGoods();
		String buyer = OrderTestData.member(0).getId();
		OrderTestData.exec("INSERT INTO order_comment (id, member_id, order_id, objectid, type, content, score) VALUES (?, ?, '1', ?, '1', ?, 4)",
				OrderTestData.id(), buyer, shop[1], "tasty-" + shop[2]);
		Activity goods = Robolectric.buildActivity(ShoppingGoodsActivity.class, new Intent().putExtra("goodsId", shop[1])).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.list_view);
		waitFor("the goods", () -> text(list).contains("goods-" + shop[2] + "|") && text(list).contains("¥25.00|")
				&& text(list).contains("shop-" + shop[2] + "|"));

		((RadioButton) list.getAdapter().getView(0, null, list).findViewById(R.id.tab_2)).setChecked(true);
		waitFor("the comment", () -> text(list).contains("tasty-" + shop[2]));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void shopPageShowsTheShopAndItsGoods() throws Exception {
		String[] shop = shopWithGoods();
		Activity page = Robolectric.buildActivity(ShoppingShopInfoActivity.class, new Intent().putExtra("shopId", shop[0])).setup().get();
		waitFor("the shop", () -> text(page.findViewById(R.id.shop_name)).equals("shop-" + shop[2] + "|"));
		View grid = page.findViewById(R.id.content);
		waitFor("its goods only", () -> text(grid).equals("goods-" + shop[2] + "|¥25.0|销量0笔|"));
	}
}
