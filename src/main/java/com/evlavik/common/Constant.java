/*
 * Rounds floats and doubles half up to two or four decimals with null read as zero, masks phone
 * numbers, and draws rounded random amounts from one shared Random.
 */
package com.evlavik.common;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 数值格式化等公共方法
 */
public class Constant {

	private static final Random RANDOM = new Random();

	/** 保留两位小数，null 当 0 */
	public static float formatFloat2Num(Float num) {
		// Rounding works on the decimal text from Float.toString rather than on the binary value,
		// so 2.675f becomes "2.675" and then 2.68. The result is the nearest float to the rounded
		// decimal.
		return num == null ? 0f : new BigDecimal(Float.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/** 保留四位小数，null 当 0 */
	public static float formatFloat4Num(Float num) {
		return num == null ? 0f : new BigDecimal(Float.toString(num)).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/** 保留两位小数，null 当 0 */
	public static double formatDouble2Num(Double num) {
		return num == null ? 0d : new BigDecimal(Double.toString(num)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 保留四位小数，null 当 0 */
	public static double formatDouble4Num(Double num) {
		return num == null ? 0d : new BigDecimal(Double.toString(num)).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** null 当 0 */
	public static int formatIntegerNum(Integer num) {
		return num == null ? 0 : num;
	}

	/** 手机号中间四位隐藏 */
	public static String conventPhone(String phone) {
		// Null or any string shorter than 11 characters is returned unchanged.
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// "12345678901" becomes "123****8901". Characters from index 7 on are kept, so a longer
		// string keeps its whole tail.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** min 与 max 之间的随机数，保留两位小数 */
	public static float getRandomBetween2Num(float min, float max) {
		// nextFloat is in [0, 1), so the raw value lies in [min, max), but rounding can reach max:
		// min 1, max 2 and a draw of 0.999 give 1.999, which rounds to 2.0.
		return formatFloat2Num(min + RANDOM.nextFloat() * (max - min));
	}
}
