/*
 * Formats numbers for display with DecimalFormat, either with exactly two decimals or with at most
 * two and no trailing zeros, e.g. 3.0 gives "3".
 */
package com.evlavik.fangyuanbaili.comm.app;

import java.text.DecimalFormat;

/**
 * 金额、数字的显示格式
 */
public class NumberFormatTool {

	/** 保留两位小数，如 12.50 */
	public static String floatFormat(float number) {
		return new DecimalFormat("0.00").format(number);
	}

	/** 最多两位小数，去掉末尾的 0，如 12.5 */
	public static String numberFormat(double number) {
		return new DecimalFormat("0.##").format(number);
	}
}
