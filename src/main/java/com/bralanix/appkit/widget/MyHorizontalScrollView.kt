/*
 * A HorizontalScrollView whose touch handling can be switched off: while scrollEnabled is false
 * both intercept and touch callbacks return false without reaching the superclass. An
 * IllegalArgumentException from the superclass is printed and treated as not handled.
 */
package com.bralanix.appkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * 可禁止滚动的横向scrollview
 */
class MyHorizontalScrollView(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs){
    /**
     * Readable from outside but written only through setScrollble.
     */
    var scrollEnabled: Boolean = true
        private set

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }

        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            try {
                super.onTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }

        } else {
            false
        }
    }

    fun setScrollble(scrollable: Boolean) {
        this.scrollEnabled = scrollable
    }
}
