/*
 * Paged list built on LRecyclerView that merges each loaded page into the inner adapter. Callers
 * register a refresh action and a load-more action that fetch a page by index. The fetched list
 * comes back through onDataLoaded, which replaces the items for page 1 and appends them for later
 * pages. The last merged page is kept in the view's tag, so load-more asks for tag + 1. The inner
 * adapter must be a DBRecyclerViewAdapter or an AbstractAdapter wrapped in an
 * LRecyclerViewAdapter.
 */
package com.bralanix.widgets.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.foundation.inflateGroup

class PageRecyclerView(context: Context, attrs: AttributeSet) :
    LRecyclerView(context, attrs) {
    companion object {

    }

    private var wrappedAdapter: LRecyclerViewAdapter? = null
    private var refreshHeader: MomentsRefreshHeader? = null
    private var loadMoreFooter: MomentsLoadMoreFooter? = null

    /**
     * When true, an appended page first drops as many leading items as the adapter already holds.
     */
    private var coverDataWhenLoadMore = false

    private var loadMoreDisabled = false

    /**
     * Page being requested; 1 means the next loaded list replaces the items, and any other value,
     * null included, appends them.
     */
    private var finalPage: Int? = 1
    /**
     * Data arriving during the first 20 ms after construction is dropped by onDataLoaded.
     */
    private var initialLoading: Boolean = true

    private val handler = WeakHandler()

    init {
        initView(context, attrs)
    }


    /**
     * Only an explicit true starts a refresh; null or false does nothing.
     */
    fun startRefresh(start: Boolean? = true) {
        if (start != true) {
            return
        }
        refresh()
        // Scroll back to the top shortly after the refresh has started
        handler.postDelayed({
            smoothScrollToPosition(0)
        }, 200)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setRefreshAction(loadUrl: (pageIndex: Int) -> Unit, refreshNow: Boolean = true) {
        // A refresh always restarts paging from page 1.
        setOnRefreshListener {
            finalPage = 1
            loadUrl(1)
        }
        if (refreshNow) {
            startRefresh()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onDataLoaded(list: List<Any>?) {
        // Ignored until an LRecyclerViewAdapter is set and the startup window has passed; a null
        // list still completes the refresh and marks that there is no more data.
        if (wrappedAdapter != null && !initialLoading) {
            if (list != null) {
                val adapter = wrappedAdapter?.innerAdapter
                if (adapter is DBRecyclerViewAdapter) {
                    if (finalPage == 1) {
                        wrappedAdapter!!.notifyDataSetChanged()
                        adapter.setItems(list)
                    } else {
                        //上拉或者重新加载时候。
                        if (coverDataWhenLoadMore) {
                            adapter.addItems(
                                adapter.itemCount,
                                skipItems(list, adapter.itemCount)
                            )
                        } else {
                            adapter.addItems(adapter.itemCount, list)
                        }
                    }
                } else if (adapter is AbstractAdapter<*>) {
                    adapter as AbstractAdapter<Any>
                    if (finalPage == 1) {
                        wrappedAdapter!!.notifyDataSetChanged()
                        adapter.setItems(list)
                    } else {
                        //上拉或者重新加载时候
                        if (coverDataWhenLoadMore) {
                            adapter.addItems(
                                adapter.itemCount,
                                skipItems(list, adapter.itemCount)
                            )
                        } else {
                            adapter.addItems(adapter.itemCount, list)
                        }
                    }
                }
                // The page just merged is stored here and read back by the load-more listener.
                tag = finalPage
            }
            refreshComplete(10)
            //获取的数据数量小于pageSize，则unable load more
            if ((list?.size ?: 0) < 10) {
                setNoMore(true)
            } else {
                setNoMore(false)
            }
        }
    }


    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // 通过ScrollListener控制footer的状态切换
        if (!canScrollVertically(1)) {
            loadMoreFooter?.onReachBottom()
        }
    }


    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)
        // The load-more flag is applied here, so disableLoadMore must be called before the adapter
        // is set to take effect.
        setLoadMoreEnabled(!loadMoreDisabled)
        if (adapter is LRecyclerViewAdapter) {
            wrappedAdapter = adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setError(error: Boolean?) {
        if (error != true) return
        refreshComplete(10)
    }


    fun addHeader(layoutId: Int, variableId: Int, value: Any) {
        val binding =
            inflateGroup<ViewDataBinding>(layoutId)
        // The context must be an AppCompatActivity or this cast throws; the header is dropped if
        // no wrapped adapter is set yet.
        binding.lifecycleOwner = context as AppCompatActivity
        binding.setVariable(variableId, value)
        binding.executePendingBindings()
        wrappedAdapter?.addHeaderView(binding.root)
    }

    fun addFooter(layoutId: Int, variableId: Int, value: Any) {
        val binding =
            inflateGroup<ViewDataBinding>(layoutId)
        binding.lifecycleOwner = context as AppCompatActivity
        binding.setVariable(variableId, value)
        binding.executePendingBindings()
        wrappedAdapter?.addFooterView(binding.root)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceData(items: List<Any>) {
        // Replaces the items without touching the page counter or tag, so load-more continues from
        // the last merged page.
        val wrapped = wrappedAdapter ?: return
        val adapter = wrapped.innerAdapter
        if (adapter is DBRecyclerViewAdapter) {
            adapter.setItems(items)
        } else if (adapter is AbstractAdapter<*>) {
            (adapter as AbstractAdapter<Any>).setItems(items)
        }
    }

    fun disableLoadMore() {
        loadMoreDisabled = true
    }

    fun setCoverDataWhenLoadMore(cover: Boolean) {
        coverDataWhenLoadMore = cover
    }

    fun setFinalPage(page: Int?) {
        finalPage = page
    }


    /**
     * 跳过items前count个items
     */
    private fun skipItems(list: List<Any>, count: Int): List<Any> {
        val result: MutableList<Any> = ArrayList()
        result.addAll(list)
        // For example, a list of 25 with a count of 20 leaves the last 5; a count at or above the
        // list size leaves an empty list.
        for (i in 0 until count) {
            if (!result.isEmpty())
                result.removeAt(0)
        }
        return result
    }

    fun setLoadMoreListener(loadUrl: ((pageIndex: Int) -> Unit)) {
        setOnLoadMoreListener {
            //仅相对内部page累加
            tag?.let { item ->
                val cur = item as Int
                finalPage = cur + 1
                loadUrl(cur + 1)
            }
        }
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        val ref = MomentsRefreshHeader(context.applicationContext)
        val load = MomentsLoadMoreFooter(context.applicationContext)
        refreshHeader = ref
        loadMoreFooter = load

        setRefreshHeader(ref)
        setLoadMoreFooter(load, false)

        initialLoading = true
        handler.postDelayed({
            initialLoading = false
        }, 20)
    }
}
