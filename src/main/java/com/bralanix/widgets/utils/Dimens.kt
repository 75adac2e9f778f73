package com.bralanix.widgets.utils

import android.content.Context

/**
 * dp to pixels, truncated like dpToPx.
 */
fun Context.dp2px(dp: Float): Int = dpToPx(dp)
