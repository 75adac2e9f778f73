/*
 * Converts dp to pixels; for example, 2 dp at density 2.75 gives 5.5 + 0.5, which truncates to 6.
 */
package com.bralanix.widgets.magicindicator.buildins

import android.content.Context

object UIUtil {
    /** dp to pixels, rounded. */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Double): Int = (dpValue * context.resources.displayMetrics.density + 0.5).toInt()
}
