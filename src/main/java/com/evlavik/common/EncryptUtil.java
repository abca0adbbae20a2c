/*
 * Encrypts and decrypts byte arrays with DES in ECB mode with PKCS5 padding, keyed from a string,
 * and hashes text to MD5 hex. Both DES methods pass through the shared des helper and differ only
 * in cipher mode.
 */
package com.evlavik.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（请求与响应报文）
 */
public class EncryptUtil {

	public static byte[] encryptDES(byte[] data, String key) throws Exception {
		return des(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decryptDES(byte[] data, String key) throws Exception {
		return des(Cipher.DECRYPT_MODE, data, key);
	}

	/** 32 位小写 MD5 */
	public static String Md5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			// Each of the 16 digest bytes prints as two lowercase hex digits, and a negative byte
			// such as -1 prints as "ff". The result is always 32 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static byte[] des(int mode, byte[] data, String key) throws Exception {
		// DESKeySpec takes the first 8 UTF-8 bytes of the key and throws if there are fewer. PKCS5
		// padding rounds the output up to a multiple of 8, so 10 bytes encrypt to 16.
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, secretKey);
		return cipher.doFinal(data);
	}
}
