/*
 * Posts a request object and delivers a typed response on the UI thread. post fills in the user id
 * and token from the stored user, plus version, platform and device number, and turns the request
 * into JSON with fastjson. Then, on a new thread, the JSON is gzipped and DES-encrypted, and the
 * reply goes through the same steps in reverse. The response class comes from the callback's
 * generic type. Any failure, or a null parse result, becomes an instance of that class that
 * carries only an error message.
 */
package com.evlavik.fangyuanbaili.comm.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口请求工具：请求体 = DES(gzip(JSON))，响应同样解开；在后台线程请求，回调回到 UI 线程。
 * 请求地址的协议和主机部分换成 "http://" + 系统属性 fybl.server（默认 127.0.0.1:8080）。
 */
public class HttpTool {
	/**
	 * Only this errorCode counts as success. A locally built error response sets only errorMsg.
	 */
	private static final String SUCCESS = "00000";

	public interface HttpCallBack<T extends ResponseBaseObject> {
		void onSuccess(T o);

		void onError(T o);
	}

	public static HttpTool newInstance(Context context) {
		return new HttpTool();
	}

	public <T extends ResponseBaseObject> void post(final RequestBaseObject request, final String url, final HttpCallBack<T> callBack) {
		// Resolved on the calling thread before any network work.
		final Class<T> type = responseType(callBack);
		// The stored user is read on each call, so a login or logout takes effect with the next
		// request.
		UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
		request.setUserId(user.getMemberId());
		request.setToken(user.getToken());
		request.setVersion(CustomConfig.API_VERSION);
		request.setPlatform(CustomConfig.PLATFORM);
		request.setAppDeviceNumber(SystemUtil.getIMEI());
		// Serialised on the caller's thread, so later changes to request do not affect what is
		// sent.
		final String body = JSON.toJSONString(request);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				T response;
				try {
					// Any exception from send or from parsing becomes the generic network error: a
					// timeout, an HTTP error status, a key mismatch or a broken gzip stream.
					response = JSON.parseObject(send(url, body), type);
					// A null parse result becomes a "no response" error instead of reaching the
					// callback as null.
					if (response == null) {
						response = error(type, "服务器无响应");
					}
				} catch (Exception e) {
					response = error(type, "网络连接失败，请稍后再试");
				}
				final T result = response;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// SUCCESS is the receiver, so a null errorCode goes to onError.
						if (SUCCESS.equals(result.getErrorCode())) {
							callBack.onSuccess(result);
						} else {
							callBack.onError(result);
						}
					}
				});
			}
		}).start();
	}

	/** T of the callback's HttpCallBack&lt;T&gt; supertype */
	@SuppressWarnings("unchecked")
	private static <T> Class<T> responseType(Object callBack) {
		// Only interfaces declared directly on the callback's own class are checked, e.g. an
		// anonymous new HttpCallBack<R>() {...} with a concrete class R yields R. A subclass of an
		// implementing class, or a type variable as the argument, falls back to
		// ResponseBaseObject.
		for (Type type : callBack.getClass().getGenericInterfaces()) {
			if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == HttpCallBack.class) {
				Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof Class) {
					return (Class<T>) arg;
				}
			}
		}
		return (Class<T>) ResponseBaseObject.class;
	}

	/**
	 * The response class must have an accessible no-arg constructor. Otherwise this throws out of
	 * the worker thread and the callback never runs.
	 */
	private static <T extends ResponseBaseObject> T error(Class<T> type, String errorMsg) {
		T response;
		try {
			response = type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot make " + type, e);
		}
		response.setErrorMsg(errorMsg);
		return response;
	}

	private static String send(String url, String json) throws Exception {
		String address = "http://" + System.getProperty("fybl.server", "127.0.0.1:8080") + url.substring(url.indexOf('/', "http://".length()));
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			// In milliseconds: 10 s to connect and 30 s for each read.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
			// The JSON is gzipped in memory first. close writes the gzip trailer, so it must come
			// before toByteArray.
			GZIPOutputStream gzip = new GZIPOutputStream(gzipped);
			gzip.write(json.getBytes("UTF-8"));
			gzip.close();
			OutputStream out = connection.getOutputStream();
			out.write(des(Cipher.ENCRYPT_MODE, gzipped.toByteArray()));
			out.close();
			// The reply is decrypted first, then gunzipped, then decoded as UTF-8, the reverse of
			// the sending order.
			byte[] reply = des(Cipher.DECRYPT_MODE, readAll(connection.getInputStream()));
			return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(reply))), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] des(int mode, byte[] data) throws Exception {
		// A new cipher is built for each call, since send needs one for each direction and several
		// posts may run at once. PKCS5 padding always adds bytes, e.g. 16 bytes of input become
		// 24.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec takes the first 8 bytes of the UTF-8 key and throws if there are fewer.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(CustomConfig.NET_KEY.getBytes("UTF-8"))));
		return cipher.doFinal(data);
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// read returns -1 only at end of stream, so everything is copied. The stream is closed
		// here, so callers need not close it.
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
