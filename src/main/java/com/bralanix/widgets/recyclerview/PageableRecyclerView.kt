/*
 * Wraps LRecyclerView with a refresh header and a load-more footer, and forwards pull-to-refresh
 * and load-more gestures to one listener. It also records which of the two gestures came last.
 * Callers answer with setDatas, which hands the list and that recorded flag to the inner
 * PageableAdapter and then ends the loading state with pageSize. setError ends the loading state
 * without passing any data.
 */
package com.bralanix.widgets.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.util.WeakHandler

/**
 * recycleview封装
 *
 */

open class PageableRecyclerView(context: Context, attrs: AttributeSet) : LRecyclerView(context, attrs) {

    private var listener: PageableRecyclerViewListener? = null

    /**
     * True after a refresh gesture and false after a load-more gesture. The init block sets it to
     * true, so the first setDatas call is treated as a refresh batch.
     */
    private var refreshing: Boolean = false

    private val handler: WeakHandler = WeakHandler()

    protected var mFootView: MomentsLoadMoreFooter? = null
    protected var mHeadView: MomentsRefreshHeader? = null

    interface PageableRecyclerViewListener {
        fun onRefresh()

        fun onLoadMore()
    }

    init {
        refreshing = true
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet) {

        mHeadView = MomentsRefreshHeader(context)

        mFootView = MomentsLoadMoreFooter(context)


        setRefreshHeader(mHeadView)

        setLoadMoreFooter(mFootView, false)

        // Both handlers set refreshing before they notify the listener, so the flag already
        // matches the request when its data comes back through setDatas.
        setOnRefreshListener { handleRefresh(this) }
        setOnLoadMoreListener { handleLoadMore(this) }

    }

    private fun handleRefresh(view: PageableRecyclerView) {
        refreshing = true
        if (listener != null) {
            listener?.onRefresh()
        }
    }

    private fun handleLoadMore(view: PageableRecyclerView) {
        refreshing = false
        if (listener != null) {
            listener?.onLoadMore()
        }
    }


    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // canScrollVertically(1) returns false once no content remains below, so the footer is
        // told each time a scroll ends at the bottom.
        if (!canScrollVertically(1)) { //到达最底部触发回调
            mFootView?.onReachBottom()
        }
    }


    /** How many rows a full page holds: a shorter answer means no more pages. */
    var pageSize: Int = 10

    fun scrollToTop() {
        refresh()
        // The scroll is posted 200 ms later instead of running at once, so it starts after
        // refresh() has begun.
        handler.postDelayed({ smoothScrollToTop(this) }, 200)
    }


    /**
     * A null list does nothing and leaves the loading state open. A non-null list must fit the
     * casts to PageableAdapter<Any> and MutableList<Any>.
     */
    fun setDatas(list: List<*>?) {
        if (list != null) {
            (lRAdapter.innerAdapter as PageableAdapter<Any>).updateItems(list as MutableList<Any>, refreshing)
            refreshComplete(pageSize)
        }

    }

    fun setError(error: Boolean?) {
        if (error == true) {
              refreshComplete(10)
        }
    }

    private fun smoothScrollToTop(view: PageableRecyclerView) {
        view.smoothScrollToPosition(0)
    }

    fun setPageableRecyclerViewListener(listener: PageableRecyclerViewListener) {
        this.listener = listener
    }

   /**
    * The adapter set on this view must be an LRecyclerViewAdapter, or this cast throws.
    */
   protected val lRAdapter: LRecyclerViewAdapter
        get() = getAdapter() as LRecyclerViewAdapter


}
