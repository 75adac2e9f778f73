/*
 * Tracks whether a horizontal scroll is idle, being dragged or still flinging, and reports scroll
 * offsets and the moment scrolling settles to a ScrollViewListener. A touch move marks a drag and
 * cancels any pending check. Lifting or cancelling the touch posts scrollRunnable, which samples
 * scrollX every 50 ms until two samples match. Only the IDLE state reaches the outer listener, as
 * onScrollIdle, through the built-in statusListener.
 */
package com.bralanix.widgets.numberpicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.github.jdsjlzx.util.WeakHandler

class TimePickerScrollView(context: Context, attrs: AttributeSet) :
    HorizontalScrollView(context, attrs) {

    private var handler: WeakHandler = WeakHandler()
    /**
     * Last sampled scroll offset. It starts far out of range so that the first check after a touch
     * ends counts as still moving and takes another sample. It is not reset after settling.
     */
    private var targetScrollX: Int = -9999999
    private var scrollType: ScrollType = ScrollType.IDLE
    private var statusListener: ScrollChangeStatusListener? =
        object : ScrollChangeStatusListener {
            override fun onScrollStatusChanged(scrollType: ScrollType) {
                if (scrollType == ScrollType.IDLE) {
                    scrollViewListener?.onScrollIdle()
                }
            }
        }
    private var scrollViewListener: ScrollViewListener? = null

    //敲定本次滚动位置的任务
    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Scrolling has settled when the offset is unchanged since the previous sample. For
            // example, after release at 120, the first run compares 120 with the old sample,
            // stores 120 and waits 50 ms. If the next run also reads 120, the state becomes IDLE.
            if (scrollX == targetScrollX) {
                scrollType = ScrollType.IDLE
                statusListener?.onScrollStatusChanged(scrollType)
                handler.removeCallbacks(this)
            } else {
                scrollType = ScrollType.FLING
                statusListener?.onScrollStatusChanged(scrollType)
                targetScrollX = scrollX
                handler.postDelayed(this, 50)
            }
        }
    }

    override fun onScrollChanged(
        l: Int,
        t: Int,
        oldl: Int,
        oldt: Int
    ) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrolled(this, l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                scrollType = ScrollType.TOUCH_SCROLL
                statusListener?.onScrollStatusChanged(scrollType)
                // A new drag cancels any pending settle check, so idle is never reported in the
                // middle of a gesture.
                handler.removeCallbacks(scrollRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.post(scrollRunnable)
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        this.scrollViewListener = scrollViewListener
    }

    interface ScrollViewListener {
        fun onScrolled(
            scrollView: TimePickerScrollView?,
            x: Int,
            y: Int,
            oldx: Int,
            oldy: Int
        )

        fun onScrollIdle()
    }

    enum class ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    interface ScrollChangeStatusListener {
        fun onScrollStatusChanged(scrollType: ScrollType)
    }

}
