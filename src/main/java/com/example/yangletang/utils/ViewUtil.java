/*
 * Converts dp to whole pixels using the display density.
 */
package com.example.yangletang.utils;

import android.content.Context;

public class ViewUtil {

	/** dp to pixels, rounded. */
	public static int dip2px(Context context, float dpValue) {
		// For example, 10 dp at density 1.5 gives 15 plus 0.5, which truncates to 15.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
