/*
 * A NestedScrollView that declines to intercept gestures whose accumulated horizontal movement
 * exceeds the vertical, so such swipes stay with child views, and whose scrolling can be switched
 * off with setScrollble. onInterceptTouchEvent sums movement since the last ACTION_DOWN;
 * onTouchEvent only applies the enabled switch and the IllegalArgumentException guard.
 */
package com.bralanix.appkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 本Scrollview只允许竖滚动
 */
class MyNestedScrollView(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {
    /**
     * Only setScrollble changes this; when false both touch methods return false.
     */
    private var scrollEnabled: Boolean = true

    /**
     * 记录上次滑动的坐标
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * 记录X和Y轴移动的总距离
     */
    private var totalDx = 0f
    private var totalDy = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (scrollEnabled) {
            try {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //每次down操作记得重置
                        totalDy = 0f
                        totalDx = totalDy //0f
                        lastX = ev.x
                        lastY = ev.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val curX = ev.x
                        val curY = ev.y
                        // Absolute steps are added, so back-and-forth motion still counts: x moves
                        // of +10 then -10 give totalDx 20.
                        totalDx += Math.abs(curX - lastX)
                        totalDy += Math.abs(curY - lastY)

                        lastX = curX
                        lastY = curY

                        // Example: totals of dx 30 and dy 12 return false and leave the move to
                        // children; a tie falls through to the superclass.
                        if (totalDx > totalDy)
                            return false
                    }
                }
                return super.onInterceptTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return false
            }

        } else {
            return false
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            try{
                super.onTouchEvent(ev)
            }catch (e: IllegalArgumentException){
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
