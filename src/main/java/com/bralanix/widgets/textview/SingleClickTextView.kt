/*
 * Wraps TextView click handling so that clicks arriving within 250 ms of the last accepted click
 * are dropped.
 */
package com.bralanix.widgets.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class SingleClickTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    companion object {
        private const val MIN_CLICK_INTERVAL = 250
    }

    private var lastClickTime: Long = 0

    override fun performClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Only accepted clicks update lastClickTime, so with clicks at 1000, 1200 and 1300 ms, the
        // 1200 click is dropped and the 1300 click passes.
        return if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime
            super.performClick()
        } else false
    }
}
