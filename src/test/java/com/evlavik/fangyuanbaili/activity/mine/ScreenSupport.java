/*
 * Static helpers shared by the merchant and member screen tests. They read and type text, build
 * the screen an activity started from the intent Robolectric recorded, feed results back to
 * screens that started others for a result, and write a camera photo. The shadow keeps started
 * intents in a queue, and each get call takes the next one off it, so helpers must be called in
 * the order the screen started things. The class also inserts the takeaway shop and goods-type
 * rows those tests need, and starts the FtpUploadServer that uploads go to.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.stubs.FtpUploadServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What the merchant and member screen tests do on a screen, and the rows they need. */
public class ScreenSupport {

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen the activity opened last, started with the intent it was given. */
	public static <T extends Activity> T opened(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so two calls build the next two
		// screens in the order they were started.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Hands what a screen opened for a result returned back to the screen that opened it. */
	public static void returnTo(Activity caller, Activity opened) {
		ShadowActivity shadow = shadowOf(caller);
		// Passes on whatever result code and intent the opened screen set with setResult.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** Taps a view that opens another screen for a result, and gives back what that screen returns. */
	public static void answer(Activity a, int id, Intent result) {
		a.findViewById(id).performClick();
		answerNext(a, result);
	}

	private static void answerNext(Activity a, Intent result) {
		ShadowActivity shadow = shadowOf(a);
		// Always answers RESULT_OK and takes the next for-result intent off the queue.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}

	/** Takes a photo with the camera from the screen's picture dialog: the camera writes it, then it and the crop screen answer OK. */
	public static File photo(Activity a, int id) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tab_2).performClick();
		// peek, unlike get, leaves the camera intent queued for answerNext. EXTRA_OUTPUT names the
		// file the camera would fill.
		Uri output = shadowOf(a).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// nanoTime in the content makes every photo's bytes differ.
		File photo = Files.write(new File(output.getPath()).toPath(), ("photo " + System.nanoTime()).getBytes()).toFile();
		// The first answer goes to the camera and the second to the screen started after it, in
		// that order.
		answerNext(a, new Intent());
		answerNext(a, new Intent());
		return photo;
	}

	public static int count(Activity a, int listId) {
		View list = a.findViewById(listId);
		// Gives -1 when the list is not there yet, so a caller can tell a missing list from an
		// empty one.
		return list == null ? -1 : ((AdapterView<?>) list).getAdapter().getCount();
	}

	/** Row position of the list as the screen binds it (its buttons work). */
	public static View row(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// A null convertView gives a freshly bound row, even for positions off screen.
		return list.getAdapter().getView(position, null, list);
	}

	/** A takeaway shop of the member, open 08:00-22:00, of one business type. */
	public static String foodShop(String memberId) throws Exception {
		String shopId = OrderTestData.foodShop(memberId, 0.1f, 0);
		// Hours are narrowed to 08:00-22:00 after OrderTestData.foodShop creates the shop.
		OrderTestData.exec("UPDATE food_shop SET start_time = '08:00', end_time = '22:00' WHERE id = ?", shopId);
		// flag '0' with a fresh objecttypeid gives the shop one type id of its own.
		OrderTestData.exec("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '0')",
				OrderTestData.id(), shopId, OrderTestData.id());
		return shopId;
	}

	/** One of the shop's own goods types. */
	public static String goodsType(String shopId, String name) throws Exception {
		String id = OrderTestData.id();
		// No sortnum is set, unlike HomeTestData.menu.
		OrderTestData.exec("INSERT INTO food_category (id, shop_id, name, state) VALUES (?, ?, ?, '1')", id, shopId, name);
		return id;
	}

	/** Starts the FTP stand-in once, on a free port, storing into fybl.upload.dir (which Jetty serves); points fybl.ftp.port at it. */
	public static synchronized void startFtp() throws Exception {
		// fybl.ftp.port doubles as the started flag. synchronized keeps two callers from both
		// starting a server.
		if (System.getProperty("fybl.ftp.port") == null) {
			File root = new File(System.getProperty("fybl.upload.dir", "target/upload"));
			// The port the server got is read back with port() and stored as text for the code
			// that reads fybl.ftp.port.
			System.setProperty("fybl.ftp.port", String.valueOf(FtpUploadServer.start(0, root).port()));
		}
	}
}
