/*
 * Checks the request body round trip: the client encodes JSON as UTF-8, gzips it and encrypts it
 * with DES, and the server reverses those steps in the opposite order. The non-ASCII name shows
 * that UTF-8 text survives the round trip.
 */
package com.evlavik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.evlavik.servlet.Do;

/** The request body as the client packs it: JSON, gzip, then DES with the server's key. */
public class WirePackingTest {

	private static final String KEY = Do.DES_SECRET_KEY;
	private static final String JSON = "{\"userId\":\"1\",\"param\":{\"name\":\"方圆百里\"}}";

	private static byte[] pack(String json, String key) throws Exception {
		return EncryptUtil.encryptDES(CompressUtil.compressByGzip(json.getBytes("UTF-8")), key);
	}

	@Test
	public void bodyComesBackWhole() throws Exception {
		// Unpacking reverses the steps in the opposite order: decrypt first, then gunzip.
		byte[] plain = CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(pack(JSON, KEY), KEY), "UTF-8");
		assertEquals(JSON, new String(plain, "UTF-8"));
	}

	@Test
	public void wrongKeyFails() throws Exception {
		byte[] body = pack(JSON, KEY);
		try {
			CompressUtil.uncompressByGzip(EncryptUtil.decryptDES(body, "WRONGKEY"), "UTF-8");
			// fail throws an AssertionError, which is not an Exception, so the catch below does
			// not swallow it. The test passes only if decrypting or gunzipping throws.
			fail("a body packed with another key must not read back");
		} catch (Exception expected) {
		}
	}
}
