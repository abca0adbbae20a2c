/*
 * Converts dp to pixels.
 */
package com.evlavik.fangyuanbaili.comm.app;

import android.content.Context;

public class Utils {

	/** dp 转 px */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the cast rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5,
		// so 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
