/*
 * Null-tolerant string helpers: an emptiness test that treats null as empty, and a conversion of
 * null to "".
 */
package com.evlavik.fangyuanbaili.comm.utils;

public class StringUtils {

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** null 变为 "" */
	public static String avoidNull(String str) {
		return str == null ? "" : str;
	}
}
