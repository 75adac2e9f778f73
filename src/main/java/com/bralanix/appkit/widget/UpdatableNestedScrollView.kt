/*
 * Keeps a nested scroll view from intercepting downward drags while expanded is true, so those
 * moves reach its children instead.
 */
package com.bralanix.appkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class UpdatableNestedScrollView : NestedScrollView {
    private var lastTouchY = 0f
    var expanded: Boolean = true
    /**
     * Pixels of downward movement since the last down needed to count as a swipe; upward moves
     * never count.
     */
    private val touchSlop = 1f // 触摸时判断为滑动的阈值

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isSwipe = false
        // Pointer actions keep lastTouchY; other actions fall into the else branch and reset
        // lastTouchY.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = ev.y
                isSwipe = false
            }
            // Compares against the last down position, or against 0 if an earlier action reset it.
            MotionEvent.ACTION_MOVE -> isSwipe = ev.y - lastTouchY > touchSlop
            MotionEvent.ACTION_UP -> {
                isSwipe = ev.y - lastTouchY > touchSlop
                lastTouchY = 0f
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> isSwipe = false
            else -> {
                isSwipe = false
                lastTouchY = 0f
            }
        }
        return if (expanded && isSwipe) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

}
