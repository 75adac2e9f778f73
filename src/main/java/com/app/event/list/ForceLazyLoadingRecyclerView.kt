package com.app.event.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.widgets.recyclerview.PageableAdapter
import com.bralanix.widgets.recyclerview.PageableRecyclerView

/**
 * Fetches more data when the user swipes up at the end of the list,
 * also if the data doesn't fill the screen.
 *
 */
class ForceLazyLoadingRecyclerView(context: Context, attrs: AttributeSet) : PageableRecyclerView(context, attrs) {

    private val threshold = 200 //Minimum upward swipe distance at the end of the list that shows the load view
    private var lastTouchY: Float = 0f
    /**
     * A load starts when the finger lifts more than threshold px above where it went down while
     * the list can't scroll further down. For example, down at y=900 and up at y=650 is 250 > 200.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = e.y
            MotionEvent.ACTION_UP -> {
                if (lastTouchY - e.y > threshold) {
                    if (!canScrollVertically(1)) {
                        // The position is the inner adapter's item count, without header or
                        // footer. It is 0 for any other adapter.
                        val position = if (adapter is LRecyclerViewAdapter) {
                            val lRecyclerViewAdapter = adapter as LRecyclerViewAdapter
                            lRecyclerViewAdapter.innerAdapter.itemCount
                        } else {
                            0
                        }
                        val isRefreshing = mHeadView?.visibility == View.VISIBLE && mHeadView?.getState() != 0
                        // No load starts while the header's pull-to-refresh is showing and active.
                        if (isRefreshing) {
                            return super.onTouchEvent(e)
                        }
                        lRAdapter.footerView?.visibility = View.VISIBLE
                        loadMore(position)
                        // This object's onScrolled is empty, so the parent's scroll handling is
                        // called directly with a synthetic upward scroll.
                        super.onScrolled(0, -threshold)
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        //Scroll callbacks are ignored; loading is triggered from onTouchEvent.
    }

    /**
     * Adds a loaded page, passes the new item count to loadMore, and hides the footer after 100
     * ms. Null items change nothing.
     */
    fun appendItems(items: List<Any>?) {
        if (items != null) {
            // The inner adapter must be a PageableAdapter, or this cast throws.
            val pageableAdapter = lRAdapter.innerAdapter as PageableAdapter<Any>
            pageableAdapter.updateItems(items, true)
            loadMore(pageableAdapter.itemCount)
            mFootView?.postDelayed(Runnable { lRAdapter.footerView.visibility = View.INVISIBLE }, 100)
        }
    }
}
