/*
 * Shows a collapsing app bar over a list of pages with a scrollable tab strip, and keeps the
 * selected tab and the list position in step both ways. Picking a tab smooth-scrolls the list to
 * the matching page, and when the list comes to rest the tab of the first visible page is
 * selected. scrollMode is shared by the two handlers so each ignores the event the other has just
 * caused. App bar offsets fade the toolbar and tab strip, and tab selection is only handled once
 * setAdapter has run.
 */
package com.bralanix.widgets.tab

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.bralanix.building.R
import com.bralanix.building.databinding.WidgetTabPositionBinding
import com.bralanix.building.widget.TopSmoothScroller
import com.bralanix.widgets.recyclerview.AbstractAdapter

class TabPositionLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {

    private val binding: WidgetTabPositionBinding = WidgetTabPositionBinding.inflate(LayoutInflater.from(context), this, true)

    private var scrollMode = 0 //0:手动滚动，1:标签改变，2:页面滚动

    /**
     * Only a custom view that is itself a TextView gets its typeface changed; tabs with default or
     * other custom views give null and are left as they are.
     */
    private fun findTabTextView(tab: TabLayout.Tab): TextView? {
        val customView = tab.customView
        if (customView is TextView) {
            return customView
        }
        return null
    }

    /**
     * Source of the tab and page lists, read fresh on every event, so while it is unset the tab
     * and scroll handlers do nothing.
     */
    private var listener: TabPositionListener? = null

    /**
     * Tabs and pages are matched by item equality when a tab is picked, and by name when the list
     * settles.
     */
    interface TabPositionListener {
        val tabs: List<TabPositionListItem>?
        val pages: List<TabPositionListItem>?
    }

    fun setTabPositionListener(listener: TabPositionListener) {
        this.listener = listener
    }

    private fun initTabLayout() {
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findTabTextView(tab)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // A selection made by the scroll listener only clears the flag, so the list is not
                // scrolled again to where it already stopped.
                if (scrollMode == 1) {
                    scrollMode = 0
                } else {
                    val name = listener?.tabs?.get(tab.position)
                    var position: Int? = null
                    if (name != null) {
                        // indexOf relies on TabPositionListItem.equals, so a tab matches a page
                        // only when both are the same class with the same non-null name; a miss
                        // gives -1, which is dropped.
                        position = listener?.pages?.indexOf(name)?.takeIf { it >= 0 }
                    }
                    if (position != null) {
                        // Marks the scroll as caused by a tab, so its idle event resets the flag
                        // instead of reselecting a tab. The list position is the page index plus
                        // one, the same offset the scroll listener subtracts: page 2 is scrolled
                        // to position 3.
                        scrollMode = 2
                        (binding.recyclerView.layoutManager as LinearLayoutManager)
                                .startSmoothScroll(TopSmoothScroller(context).apply { targetPosition = position + 1 })
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                findTabTextView(tab)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }


    companion object

    /**
     * @param mAdapter 每一项需提供名称
     */
    fun setAdapter(mAdapter: AbstractAdapter<TabPositionListItem>) {
        initTabLayout()
        val recyclerView = binding.recyclerView
        // The page adapter is wrapped in LRecyclerViewAdapter, and pull-refresh and load-more are
        // turned off so the list only shows the pages.
        val lrvAdapter = LRecyclerViewAdapter(mAdapter)
        recyclerView.adapter = lrvAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadMoreEnabled(false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state is handled, so the tab follows the list once a drag or fling
                // has come to rest, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollMode == 2) {
                        scrollMode = 0
                    } else {
                        val pagesSize = listener?.pages?.size ?: 0
                        if (pagesSize == 0) {
                            return
                        }
                        val manager = recyclerView.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                        val pages = listener?.pages
                        // The first visible position minus one is the page index; position 4 reads
                        // pages[3].
                        val curPage: TabPositionListItem? = pages?.get(firstVisibleItemPosition - 1)
                        // Lookup here is by name only, unlike indexOf in the tab handler; a page
                        // with no such tab gives -1, and getTabAt(-1) returns null, so nothing is
                        // selected.
                        val selectTab = curPage?.let { page ->
                            listener?.tabs?.indexOfFirst { page.name == it.name }
                        }
                        if (selectTab != null) {
                            val tabFinal = binding.tabLayout.getTabAt(selectTab)
                            if (tabFinal != null && !tabFinal.isSelected) {
                                // Set before select() so that onTabSelected, which select()
                                // triggers, skips its scroll.
                                scrollMode = 1
                                tabFinal.select()
                            }
                        }
                    }
                }
            }
        })
    }

    private var maxOffset: Int? = null

    private var fadeDistance: Int? = null

    private fun updateToolbarAlpha(offset: Int) {
        // Collapsed distance over maxOffset, clamped to 1: with maxOffset 200, an offset of 100
        // gives 0.5 and a background alpha of 127. Without maxOffset the divisor is 1, so any
        // offset from 1 up is fully opaque.
        var alpha = offset.toFloat() / (maxOffset ?: 1)
        if (alpha > 1) {
            alpha = 1f
        }
        val bgAlpha: Int = (alpha * 255).toInt()
        // The color is set again on every call before its alpha is changed.
        binding.toolBar.setBackgroundColor(ContextCompat.getColor(context, R.color.b))
        binding.toolBar.background.alpha = bgAlpha
        binding.toolBar.setCenterTitleAlpha(alpha)
        // The left drawable changes only at fully clear and fully opaque; values in between keep
        // the last one set.
        when (bgAlpha) {
            0 -> binding.toolBar.setLeftDrawable(R.drawable.f)
            255 -> binding.toolBar.setLeftDrawable(R.drawable.e)
        }
    }

    private fun updateTabLayoutAlpha(offset: Int) {
        // The tab strip stays hidden until the app bar has collapsed past maxOffset, then fades in
        // over the span up to fadeDistance: with 200 and 400, an offset of 300 gives alpha 0.5.
        if (offset <= maxOffset ?: 0) {
            binding.tabLayout.alpha = 0f
            return
        }
        var alpha = (offset.toFloat() - (maxOffset ?: 0)) / ((fadeDistance ?: 1) - (maxOffset ?: 0))
        if (alpha > 1) {
            alpha = 1f
        }
        binding.tabLayout.alpha = alpha
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // AppBarLayout reports zero or a negative offset as it collapses, so negating it gives the
        // distance collapsed.
        val offSetAbs = (-offset)
        updateToolbarAlpha(offSetAbs)
        updateTabLayoutAlpha(offSetAbs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached and removed on detach, so the app bar keeps no reference
        // to a detached view.
        binding.appBar.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.appBar.removeOnOffsetChangedListener(this)
    }
}
