package com.app.event

import android.os.SystemClock
import android.view.View

/**
 * Keys and checks the event screens share.
 */
object EventConst {
    /** The filter dialog's result extra holding the title of the chosen locations. */
    const val BUNDLE_LOCATION_NAME = "bundle_location_name"

    private const val CLICK_INTERVAL = 500L

    /** True when a click on [view] goes through: not within 500 ms of the last one that did. */
    fun isChecked(view: View): Boolean? {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.event_item_attend_btn) as? Long
        if (last != null && now - last < CLICK_INTERVAL) return false
        view.setTag(R.id.event_item_attend_btn, now)
        return true
    }
}
