package com.bralanix.foundation

import android.os.SystemClock

/** Drops a click that follows the previous one too closely. */
object ButtonUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL
        lastClickTime = now
        return fast
    }
}
