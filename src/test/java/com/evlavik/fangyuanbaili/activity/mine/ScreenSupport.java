package com.evlavik.fangyuanbaili.activity.mine;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavik.dao.foodOrder.OrderTestData;
import com.evlavik.fangyuanbaili.R;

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
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Hands what a screen opened for a result returned back to the screen that opened it. */
	public static void returnTo(Activity caller, Activity opened) {
		ShadowActivity shadow = shadowOf(caller);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** Taps a view that opens another screen for a result, and gives back what that screen returns. */
	public static void answer(Activity a, int id, Intent result) {
		a.findViewById(id).performClick();
		answerNext(a, result);
	}

	private static void answerNext(Activity a, Intent result) {
		ShadowActivity shadow = shadowOf(a);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
	}

	/** Takes a photo with the camera from the screen's picture dialog: the camera, then the crop screen, answer OK. */
	public static void photo(Activity a, int id) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(id).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tab_2).performClick();
		answerNext(a, new Intent());
		answerNext(a, new Intent());
	}

	public static int count(Activity a, int listId) {
		View list = a.findViewById(listId);
		return list == null ? -1 : ((AdapterView<?>) list).getAdapter().getCount();
	}

	/** Row position of the list as the screen binds it (its buttons work). */
	public static View row(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** A takeaway shop of the member, open 08:00-22:00, of one business type. */
	public static String foodShop(String memberId) throws Exception {
		String shopId = OrderTestData.foodShop(memberId, 0.1f, 0);
		OrderTestData.exec("UPDATE food_shop SET start_time = '08:00', end_time = '22:00' WHERE id = ?", shopId);
		OrderTestData.exec("INSERT INTO type_check (typeid, objectid, objecttypeid, flag) VALUES (?, ?, ?, '0')",
				OrderTestData.id(), shopId, OrderTestData.id());
		return shopId;
	}

	/** One of the shop's own goods types. */
	public static String goodsType(String shopId, String name) throws Exception {
		String id = OrderTestData.id();
		OrderTestData.exec("INSERT INTO food_category (id, shop_id, name, state) VALUES (?, ?, ?, '1')", id, shopId, name);
		return id;
	}

	/**
	 * Stand-in for the FTP server the screens upload images to: takes any login and directory, reads each
	 * file and keeps nothing. Started once; points fybl.ftp.host / fybl.ftp.port at itself.
	 */
	public static synchronized void startFtp() throws Exception {
		if (System.getProperty("fybl.ftp.port") != null) {
			return;
		}
		ServerSocket control = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket s = control.accept()) {
					serveFtp(s);
				} catch (Exception e) {
					// the next upload gets a new connection
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		System.setProperty("fybl.ftp.host", "127.0.0.1");
		System.setProperty("fybl.ftp.port", String.valueOf(control.getLocalPort()));
	}

	private static void serveFtp(Socket s) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
		ServerSocket data = null;
		reply(out, "220 ready");
		for (String line; (line = in.readLine()) != null;) {
			String command = line.split(" ")[0].toUpperCase();
			if (command.equals("PASV")) {
				data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				reply(out, "227 Entering Passive Mode (127,0,0,1," + data.getLocalPort() / 256 + "," + data.getLocalPort() % 256 + ")");
			} else if (command.equals("STOR")) {
				reply(out, "150 send it");
				try (Socket d = data.accept()) {
					d.getInputStream().transferTo(OutputStream.nullOutputStream());
				}
				data.close();
				reply(out, "226 stored");
			} else if (command.equals("QUIT")) {
				reply(out, "221 bye");
				return;
			} else {
				reply(out, "200 ok");
			}
		}
	}

	private static void reply(Writer out, String line) throws Exception {
		out.write(line + "\r\n");
		out.flush();
	}
}
