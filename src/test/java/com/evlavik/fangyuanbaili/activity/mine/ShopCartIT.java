/*
 * Tests the mall cart through ShoppingGoodsActivity and ShopCartActivity, checking both what the
 * screens show and the shopcart rows behind them. MallTestData builds shops with goods, and cart
 * rows for them. CART reads the member's cart back as one string, so each change is a single
 * comparison. openCart returns only once the seeded goods appear, so tests can tap rows straight
 * away.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.inCart;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.shopWithGoods;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.sql;
import static com.evlavik.fangyuanbaili.activity.shop.MallTestData.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.shop.ShoppingGoodsActivity;
import com.evlavik.model.db.UserModel;

/** The cart (1069-1073) from the goods page and the cart screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartIT {

	/**
	 * Gives "rows|total quantity", for example 1|2 for one row of 2. For an empty cart SUM is NULL
	 * and CONCAT_WS drops it, which leaves just 0.
	 */
	private static final String CART = "SELECT CONCAT_WS('|', COUNT(*), SUM(pay_num)) FROM shopcart WHERE member_id = ?";

	/** The cart screen once it shows the goods; returns its list. */
	static ListView openCart(Activity cart, String[] shop) throws Exception {
		ListView list = (ListView) cart.findViewById(R.id.list_view);
		waitFor("the cart", () -> text(list).contains("goods-" + shop[2] + "|"));
		return list;
	}

	/** Taps the view of the goods row (row 1, under its shop) on a freshly bound row. */
	private static void tap(ListView list, int id) {
		// The row is bound with a null convertView at position 1, because position 0 is the shop's
		// header row.
		list.getAdapter().getView(1, null, list).findViewById(id).performClick();
	}

	@Test
	public void goodsPageAddsTheChosenQuantityToTheCart() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		Activity goods = Robolectric.buildActivity(ShoppingGoodsActivity.class, new Intent().putExtra("goodsId", shop[1])).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.list_view);
		waitFor("the goods", () -> text(list).contains("goods-" + shop[2] + "|"));
		// One tap on add before add_cart, after which the cart holds one row with quantity 2.
		list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
		goods.findViewById(R.id.add_cart).performClick();
		waitFor("the cart row", () -> "1|2".equals(sql(CART, member.getId())));
		waitFor("the message", () -> "成功加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, goods.findViewById(R.id.tip).getVisibility());
	}

	@Test
	public void cartShowsTheGoodsAndChangesTheirQuantity() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		inCart(member, shop, 1);
		Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = openCart(cart, shop);
		assertEquals("shop-" + shop[2] + "|", text(list.getAdapter().getView(0, null, list).findViewById(R.id.shop_name)));
		// One unit in the cart totals 25.00.
		assertEquals("合计：¥25.00|", text(cart.findViewById(R.id.total_money)));

		// add raises the quantity to 2, which doubles the total to 50.00.
		tap(list, R.id.add);
		waitFor("one more", () -> "1|2".equals(sql(CART, member.getId())));
		waitFor("the new total", () -> text(cart.findViewById(R.id.total_money)).equals("合计：¥50.00|"));
		// move takes the quantity back to 1.
		tap(list, R.id.move);
		waitFor("one less", () -> "1|1".equals(sql(CART, member.getId())));
	}

	@Test
	public void lessThanOneRemovesTheGoods() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		inCart(member, shop, 1);
		Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = openCart(cart, shop);
		// move at quantity 1 deletes the row instead of keeping a zero, so CART gives 0.
		tap(list, R.id.move);
		waitFor("the row removed", () -> "0".equals(sql(CART, member.getId())));
		waitFor("an empty cart", () -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void clearEmptiesTheCart() throws Exception {
		UserModel member = loggedInMember();
		String[] shop = shopWithGoods();
		inCart(member, shop, 1);
		// A second shop, with 3 of its goods in the cart.
		inCart(member, shopWithGoods(), 3);
		Activity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
		ListView list = openCart(cart, shop);
		// Two shops, each shown as a header row plus one goods row, make 4 rows.
		assertEquals(4, list.getAdapter().getCount());
		// The action button clears the whole cart, rows of both shops included.
		cart.findViewById(R.id.action).performClick();
		waitFor("the cart cleared", () -> "0".equals(sql(CART, member.getId())));
		waitFor("an empty cart", () -> list.getAdapter().getCount() == 0);
	}
}
