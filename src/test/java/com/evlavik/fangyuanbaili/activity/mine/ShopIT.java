/*
 * Drives the merchant screens under Robolectric against a live backend, then checks the outcome in
 * the database with SQL through OrderTestData. Each test builds its activity with an Intent
 * carrying shopId (empty for a new shop) and sometimes shopType. It fills fields through the
 * ScreenSupport helpers type, answer and photo, clicks the save button, and polls with waitFor
 * until the activity finishes or a toast or dialog appears. Shops are inserted by SQL, created by
 * foodShop, or opened through the UI. Rows are compared as concatenated column strings. Uploaded
 * pictures are verified by asking the server for the shop or goods and reading back the bytes at
 * the returned image path.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static com.evlavik.dao.foodOrder.OrderTestData.exec;
import static com.evlavik.dao.foodOrder.OrderTestData.one;
import static com.evlavik.fangyuanbaili.ClientTestSupport.loggedInMember;
import static com.evlavik.fangyuanbaili.ClientTestSupport.waitFor;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.answer;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.count;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.foodShop;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.goodsType;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.opened;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.photo;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.row;
import static com.evlavik.fangyuanbaili.activity.mine.ScreenSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.HomeActivity;
import com.evlavik.fangyuanbaili.adapter.CustomFragmentPagerAdapter;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.request.shop.ShopInfoRequestParam;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Against the running server: a merchant opens and edits a shop, keeps its goods and types, ships an order. */
@RunWith(RobolectricTestRunner.class)
public class ShopIT {

	@Test
	public void openAMallShop() throws Exception {
		// The save click uploads the chosen photo over FTP before the shop is stored, so the FTP
		// side must be running before the click.
		ScreenSupport.startFtp();
		CustomApplication.getDataIndex().put("FoodShop_img", "foodshop/"); // the dictionary row SplashActivity loads
		String memberId = loggedInMember().getId();
		// An empty shopId extra opens the screen for a new shop; a real id, as in editTheFoodShop,
		// makes it load that shop instead.
		ShoppingShopAddActivity a = Robolectric.buildActivity(ShoppingShopAddActivity.class, new Intent().putExtra("shopId", "")).setup().get();
		// photo gives back the local file chosen for the upload button, kept so its bytes can be
		// compared with what the server serves later.
		File photo = photo(a, R.id.upload_button);
		type(a, R.id.shop_name, "Corner store");
		type(a, R.id.shop_tel, "13800001111");
		type(a, R.id.shop_psf, "6");
		type(a, R.id.shop_code, "LIC-1");
		type(a, R.id.shop_user, "Li Lei");
		answer(a, R.id.shop_city, new Intent().putExtra("code", "110101").putExtra("name", "Dongcheng"));
		// The address answer puts the street in name and the house number in code; the assertion
		// below shows code lands in address (" No. 2") and name in locaddress ("Road 1").
		answer(a, R.id.shop_address, new Intent().putExtra("name", "Road 1").putExtra("code", " No. 2"));
		answer(a, R.id.shop_code_img, new Intent().putExtra("data", "licence.jpg"));
		answer(a, R.id.shop_user_img, new Intent().putExtra("data", "id-card.jpg"));
		a.findViewById(R.id.action).performClick();
		waitFor("the shop to be opened", a::isFinishing);
		// CONCAT_WS joins the columns with '|', so one string checks every field; area 110101
		// comes from the city answer and the trailing 1 is the shop_type this screen stores.
		assertEquals("13800001111|110101| No. 2|Road 1|LIC-1|licence.jpg|Li Lei|id-card.jpg|1", one("SELECT CONCAT_WS('|', tel, area, address,"
				+ " locaddress, license_code, license_img, legalname, legalimg, shop_type) FROM food_shop WHERE member_id = ? AND name = 'Corner store'", memberId));
		// The img LIKE '%.jpg' filter also proves that a picture name was stored with the row.
		String shopId = one("SELECT id FROM food_shop WHERE member_id = ? AND img LIKE '%.jpg'", memberId);
		// Byte-for-byte equality shows that the uploaded file is exactly what the server now
		// serves at the image URL returned by 1039.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served(shopInfo(a, shopId).getImg()));

		// 我的 now shows the shop and opens the centre on its mall branch (1039)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_5).performClick();
		TextView shop = home.findViewById(R.id.mine_shop);
		// Polls until the entry reads 商家中心, the text shown for a member who has a shop.
		waitFor("the member's shop", () -> "商家中心".equals(shop.getText().toString()));
		shop.performClick();
		// Under Robolectric the click only records the Intent it started, so the test builds the
		// centre from that Intent itself.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopCenterActivity.SHOPPING_SHOP, next.getIntExtra("shopType", -1));
		ShopCenterActivity centre = Robolectric.buildActivity(ShopCenterActivity.class, next).setup().get();
		// A newly opened shop is still under review, so its management tab carries 审核中.
		waitFor("the mall shop's state", () -> "店铺管理（审核中）".equals(ScreenSupport.text(centre, R.id.tab_1)));
	}

	@Test
	public void editTheMallShopKeepingOrChangingItsPicture() throws Exception {
		ScreenSupport.startFtp();
		CustomApplication.getDataIndex().put("FoodShop_img", "foodshop/");
		String shopId = OrderTestData.id();
		// The shop is inserted with img old.jpg, so the edits below can show whether the picture
		// is kept or replaced.
		exec("INSERT INTO food_shop (id, member_id, name, img, tel, area, locaddress, shop_type) VALUES (?, ?, 'Corner store', 'old.jpg', '13800001111', '110101', 'Road 1', '1')",
				shopId, loggedInMember().getId());
		ShopCenterActivity centre = Robolectric.buildActivity(ShopCenterActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", ShopCenterActivity.SHOPPING_SHOP)).setup().get();
		centre.findViewById(R.id.tab_1).performClick();
		// opened returns the ShoppingShopAddActivity that the tab_1 click started.
		ShoppingShopAddActivity edit = opened(centre, ShoppingShopAddActivity.class);
		// Waiting for the loaded tel keeps the typed value from being overwritten by the screen's
		// own load.
		waitFor("the shop's data", () -> "13800001111".equals(ScreenSupport.text(edit, R.id.shop_tel)));
		type(edit, R.id.shop_tel, "13900002222");
		edit.findViewById(R.id.action).performClick();
		waitFor("the shop to be saved", edit::isFinishing);
		// Saving without choosing a photo leaves img at old.jpg while tel changes.
		assertEquals("13900002222 old.jpg", one("SELECT CONCAT(tel, ' ', img) FROM food_shop WHERE id = ?", shopId));

		centre.findViewById(R.id.tab_1).performClick();
		ShoppingShopAddActivity again = opened(centre, ShoppingShopAddActivity.class);
		waitFor("the shop's data", () -> "13900002222".equals(ScreenSupport.text(again, R.id.shop_tel)));
		// A newly chosen photo makes the next save attempt an upload.
		File photo = photo(again, R.id.upload_button);
		// setProperty returns the previous port, which is restored in finally so the retry below
		// and later tests reach the FTP server again.
		String ftpPort = System.setProperty("fybl.ftp.port", "1"); // no FTP server there: the upload fails, nothing is stored
		try {
			again.findViewById(R.id.action).performClick();
			waitFor("the upload to fail", () -> "上传失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("fybl.ftp.port", ftpPort);
		}
		// The failed upload must leave the stored picture unchanged.
		assertEquals("old.jpg", one("SELECT img FROM food_shop WHERE id = ?", shopId));
		// With the port restored, the same screen and the same photo are saved again, and this
		// time the upload succeeds.
		again.findViewById(R.id.action).performClick();
		waitFor("the shop to be saved", again::isFinishing);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served(shopInfo(again, shopId).getImg()));
	}

	/** 1039's answer for the shop, asked as ShopCenterActivity asks it. */
	private static ShopInfoResponseParam shopInfo(Activity a, String shopId) throws Exception {
		ShopInfoRequestObject request = new ShopInfoRequestObject();
		request.setParam(new ShopInfoRequestParam());
		request.getParam().setShopid(shopId);
		// HttpTool answers through a callback, so the response is written into a one-slot array
		// that the anonymous class can fill and the wait can read.
		ShopInfoResponseObject[] got = new ShopInfoResponseObject[1];
		HttpTool.newInstance(a).post(request, "http://203.0.113.10/fybl_interface/do?c=1039", new HttpTool.HttpCallBack<ShopInfoResponseObject>() {
			@Override
			public void onSuccess(ShopInfoResponseObject o) {
				got[0] = o;
			}

			@Override
			public void onError(ShopInfoResponseObject o) {
			}
		});
		waitFor("the shop's details", () -> got[0] != null);
		return got[0].getParam();
	}

	/** The bytes this test's server gives at the path of an image URL the server answered. */
	private static byte[] served(String url) throws Exception {
		return new URL("http://" + System.getProperty("fybl.server") + new URL(url).getPath()).openStream().readAllBytes();
	}

	@Test
	public void openAFoodShopWhoseFeeAlipayLeavesUnpaid() throws Exception {
		ScreenSupport.startFtp();
		String memberId = loggedInMember().getId();
		// The fee of 100 set here is stored as in_money 100.00 in the row asserted below.
		CustomApplication.getDataIndex().put("SHOP_ADD_FEE", "100");
		FoodShopAddActivity a = Robolectric.buildActivity(FoodShopAddActivity.class, new Intent().putExtra("shopId", "")).setup().get();
		photo(a, R.id.upload_button);
		type(a, R.id.shop_name, "Noodle house");
		type(a, R.id.shop_tel, "13800003333");
		type(a, R.id.return_bate, "10");
		type(a, R.id.shop_code, "LIC-2");
		answer(a, R.id.shop_city, new Intent().putExtra("code", "110101").putExtra("name", "Dongcheng"));
		answer(a, R.id.shop_address, new Intent().putExtra("name", "Road 1").putExtra("code", " No. 2"));
		HashMap<String, String> types = new HashMap<>();
		types.put(OrderTestData.id(), "Noodles");
		// The type answer is a map from type id to name; a freshly generated id is enough for the
		// screen to send.
		answer(a, R.id.shop_type, new Intent().putExtra("data", types));
		// pickTime confirms a whole hour, so 8 is stored as start_time 08:00.
		pickTime(a, R.id.shop_start_time, 8);
		pickTime(a, R.id.shop_end_time, 22);
		answer(a, R.id.shop_code_img, new Intent().putExtra("data", "licence.jpg"));
		answer(a, R.id.license, new Intent().putExtra("data", "permit.jpg"));
		((RadioGroup) a.findViewById(R.id.pay_bar)).check(R.id.ali_pay);
		a.findViewById(R.id.submit_tv).performClick();
		// The wait expects the dialog asking whether to pay again, which appears when the Alipay
		// step does not complete.
		waitFor("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "支付失败，是否重新支付".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The row exists before payment: pay_status 0, pay_type 1 for the Alipay choice, in_money
		// from SHOP_ADD_FEE, and the picked start time.
		assertEquals("0 1 100.00 08:00", one("SELECT CONCAT(pay_status, ' ', pay_type, ' ', in_money, ' ', start_time) FROM food_shop "
				+ "WHERE member_id = ? AND name = 'Noodle house' AND img LIKE '%.jpg'", memberId));
	}

	/**
	 * Clicks the time field and takes the latest dialog, which must be the TimePickerDialog that
	 * the click opened or the cast fails; it then sets hour:00 and presses the positive button.
	 */
	private static void pickTime(Activity a, int id, int hour) {
		a.findViewById(id).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void editTheFoodShop() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		FoodShopAddActivity a = Robolectric.buildActivity(FoodShopAddActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		TextView start = a.findViewById(R.id.shop_start_time);
		// The shop from foodShop is read back with start time 08:00; waiting for it ensures the
		// load has finished before the tel is typed.
		waitFor("the shop's data", () -> "08:00".equals(start.getText().toString()));
		type(a, R.id.shop_tel, "13900002222");
		a.findViewById(R.id.submit_tv).performClick();
		waitFor("the shop to be saved", a::isFinishing);
		assertEquals("13900002222", one("SELECT tel FROM food_shop WHERE id = ?", shopId));
	}

	@Test
	public void goodsTypesAreAddedRenamedAndDeleted() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		GoodsTypeManagerActivity a = Robolectric.buildActivity(GoodsTypeManagerActivity.class, new Intent().putExtra("shopId", shopId)).setup().get();
		ListView list = a.findViewById(R.id.list_view);
		// action_bar opens the add dialog that saveTypeDialog then fills.
		a.findViewById(R.id.action_bar).performClick();
		saveTypeDialog("Soups");
		waitFor("the new type", () -> list.getAdapter().getCount() == 1);
		// performItemClick with a null view passes only position 0, which reopens the dialog for
		// that type so it can be renamed.
		list.performItemClick(null, 0, 0);
		saveTypeDialog("Hot soups");
		waitFor("the renamed type", () -> "Hot soups".equals(((TextView) row(a, R.id.list_view, 0).findViewById(R.id.label_title)).getText()));
		list.performItemClick(null, 0, 0);
		// The neutral button of the row's dialog deletes the type.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor("the type to be deleted", () -> list.getAdapter().getCount() == 0);
		// Checks that the server removed the row, not only the list entry.
		assertEquals("0", one("SELECT COUNT(*) FROM food_category WHERE shop_id = ?", shopId));
	}

	/**
	 * Takes the latest alert dialog, so it must be called right after the click that opened it; it
	 * writes the name into cate_name and presses the positive button.
	 */
	private static void saveTypeDialog(String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.cate_name)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void addGoodsWithItsPhoto() throws Exception {
		ScreenSupport.startFtp();
		CustomApplication.getDataIndex().put("PRODUCT_IMG", "product/"); // the dictionary row SplashActivity loads
		String shopId = foodShop(loggedInMember().getId());
		// goodsType gives the id of a Soups type for this shop, used as the key of the type answer
		// below.
		String soups = goodsType(shopId, "Soups");
		AddGoodsActivity a = Robolectric.buildActivity(AddGoodsActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", 1)).setup().get();
		File photo = photo(a, R.id.goods_img);
		type(a, R.id.goods_name, "Dumplings");
		type(a, R.id.goods_price, "12.5");
		type(a, R.id.goods_num, "30");
		HashMap<String, String> types = new HashMap<>();
		types.put(soups, "Soups");
		answer(a, R.id.goods_type, new Intent().putExtra("data", types));
		a.findViewById(R.id.action).performClick();
		waitFor("the goods to be saved", a::isFinishing);
		String goodsId = one("SELECT id FROM shop_goods WHERE shop_id = ? AND name = 'Dumplings' AND price = 12.5 AND img LIKE '%.jpg'", shopId);
		// The goods are linked to their type through type_check, with objectid set to the goods,
		// objecttypeid set to the type, and flag '1'.
		assertEquals(soups, one("SELECT objecttypeid FROM type_check WHERE objectid = ? AND flag = '1'", goodsId));
		// 1044 answers the image at RESOURCE_PATH, where Jetty serves what the FTP stand-in stored
		ProductInfoRequestObject request = new ProductInfoRequestObject();
		request.setParam(new ProductInfoRequestParam());
		request.getParam().setGoodsid(goodsId);
		ProductInfoResponseObject[] got = new ProductInfoResponseObject[1];
		// Posts request 1044 the same way shopInfo posts 1039, with the answer captured in a
		// one-slot array.
		HttpTool.newInstance(a).post(request, "http://203.0.113.1/fybl_interface/do?c=1044", new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
			@Override
			public void onSuccess(ProductInfoResponseObject o) {
				got[0] = o;
			}

			@Override
			public void onError(ProductInfoResponseObject o) {
			}
		});
		waitFor("the goods' details", () -> got[0] != null);
		// getRecord().getImg() is the answered image URL, whose path served fetches again from the
		// test's server.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served(got[0].getRecord().getImg()));
	}

	@Test
	public void goodsAreEditedTakenOffSaleAndDeleted() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		String goodsId = OrderTestData.goods(shopId, 9.5f, 20);
		// Links the goods to a Soups type through type_check in the same form the add screen
		// stores it, so the edit screen has a type to show.
		exec("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '1')", OrderTestData.id(), goodsId, goodsType(shopId, "Soups"));
		GoodsManagerActivity m = Robolectric.buildActivity(GoodsManagerActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", 1)).setup().get();
		// The first tab lists goods on sale, where the new goods appear.
		waitFor("the goods on sale", () -> count(m, R.id.list_view) == 1);

		row(m, R.id.list_view, 0).findViewById(R.id.edit_action).performClick();
		AddGoodsActivity edit = opened(m, AddGoodsActivity.class);
		type(edit, R.id.goods_price, "11");
		edit.findViewById(R.id.action).performClick();
		waitFor("the goods to be saved", edit::isFinishing);
		// price is read back with two decimals, so the typed 11 is stored as 11.00.
		assertEquals("11.00", one("SELECT price FROM shop_goods WHERE id = ?", goodsId));

		// Taking the goods off sale removes them from the on-sale list.
		row(m, R.id.list_view, 0).findViewById(R.id.down_action).performClick();
		waitFor("the goods taken off sale", () -> count(m, R.id.list_view) == 0);
		((RadioGroup) m.findViewById(R.id.tab_bar)).check(R.id.tab_2);
		// tab_2 lists the goods that are off sale, where the same goods now appear.
		waitFor("the goods off sale", () -> count(m, R.id.list_view) == 1);
		row(m, R.id.list_view, 0).findViewById(R.id.del_action).performClick();
		waitFor("the goods deleted", () -> count(m, R.id.list_view) == 0);
		// Deleting keeps the row and sets its state to 0.
		assertEquals("0", one("SELECT state FROM shop_goods WHERE id = ?", goodsId));
	}

	@Test
	public void ordersByStateAndOneIsShipped() throws Exception {
		String shopId = foodShop(loggedInMember().getId());
		// One order is in state 1 and one in state 2; the final assertion shows that shipping
		// turns state 1 into 2.
		String paid = order(shopId, "1");
		order(shopId, "2");
		ShopCenterOrderListActivity a = Robolectric.buildActivity(ShopCenterOrderListActivity.class,
				new Intent().putExtra("shopId", shopId).putExtra("shopType", 1)).setup().get();
		// The first tab lists both orders whatever their state.
		waitFor("all the shop's orders", () -> count(a, R.id.list_view) == 2);
		((RadioGroup) a.findViewById(R.id.tab_bar)).check(R.id.tab_3);
		// The third page's fragment is taken from the pager adapter; its view may not exist yet,
		// hence the null check in the wait.
		Fragment page = ((CustomFragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_page)).getAdapter()).getItem(2);
		waitFor("the orders to ship", () -> page.getView() != null && ((ListView) page.getView().findViewById(R.id.list_view)).getCount() == 1);
		ListView toShip = page.getView().findViewById(R.id.list_view);
		// getView builds a fresh row for position 0, whose yes_action starts the shipping screen.
		toShip.getAdapter().getView(0, null, toShip).findViewById(R.id.yes_action).performClick();
		ShopCenterOrderFHActivity ship = opened(a, ShopCenterOrderFHActivity.class);
		type(ship, R.id.kd_code, "SF123");
		type(ship, R.id.kd_name, "SF Express");
		type(ship, R.id.kd_tel, "95338");
		ship.findViewById(R.id.submit).performClick();
		waitFor("the order to be shipped", ship::isFinishing);
		// The paid order has moved from state 1 to 2 and stores the typed express code.
		assertEquals("2 SF123", one("SELECT CONCAT(state, ' ', kdcode) FROM food_orders WHERE id = ?", paid));
	}

	/**
	 * Inserts an order from member 0 for the shop, created an hour ago with total 30 and type '0',
	 * then finds its id again through the fresh order_code, since the insert does not return one.
	 */
	private static String order(String shopId, String state) throws Exception {
		String code = OrderTestData.id();
		exec("INSERT INTO food_orders (member_id, order_code, create_date, total_price, shop_id, state, type) "
				+ "VALUES (?, ?, NOW() - INTERVAL 1 HOUR, 30, ?, ?, '0')", OrderTestData.member(0).getId(), code, shopId, state);
		return one("SELECT id FROM food_orders WHERE order_code = ?", code);
	}
}
