/*
 * Tests that a post to an address where nothing listens still answers through onError, on the main
 * thread, with a response of the callback's type and an error message. The fybl.server property is
 * pointed at a local port that was just freed, and it is cleared after each test.
 */
package com.evlavik.fangyuanbaili.comm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appDicInfo.AppConfigureResponseObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** With no server listening, post still answers: onError, on the main thread, with a typed response and a message. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolTest {

	@After
	public void clearServer() {
		// Cleared so that later tests don't send their requests to the closed port.
		System.clearProperty("fybl.server");
	}

	@Test
	public void noServerGivesOnErrorWithMessageOnMainThread() throws Exception {
		// Binding port 0 gets a free port from the system; closing it at once leaves an address
		// where nothing listens.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("fybl.server", "127.0.0.1:" + port);

		// Filled by the callback with the response and the thread it ran on, so the test can read
		// both afterwards.
		final Object[] got = new Object[2];
		HttpTool.newInstance(RuntimeEnvironment.getApplication()).post(new RequestBaseObject(),
				"http://203.0.113.1/fybl_interface/do?c=1016", new HttpTool.HttpCallBack<AppConfigureResponseObject>() {
					@Override
					public void onSuccess(AppConfigureResponseObject o) {
						fail("nothing listens, so nothing can succeed");
					}

					@Override
					public void onError(AppConfigureResponseObject o) {
						got[0] = o;
						got[1] = Thread.currentThread();
					}
				});

		// Polls for up to 15 s, idling the main looper every 20 ms so that a callback posted to
		// the main thread gets to run; the loop stops as soon as onError has stored its response.
		long end = System.currentTimeMillis() + 15000;
		while (got[0] == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("onError was not called", got[0]);
		assertEquals(AppConfigureResponseObject.class, got[0].getClass());
		assertNotNull(((AppConfigureResponseObject) got[0]).getErrorMsg());
		// The callback must have run on the main looper's thread, not the network thread.
		assertSame(Looper.getMainLooper().getThread(), got[1]);
	}
}
