/*
 * Binds BusinessTagItem rows into the widgets' list views through setUp, setUpMulti,
 * PageableAdapter and Skeleton, and reads titles from each row's tv_tag_title. Each list is laid
 * out 20000 pixels tall so every row is created without scrolling. The first test drives paging by
 * hand. Loading data and then an idle scroll state requests the next page. A short page shows the
 * "No more" footer and stops further requests.
 */
package com.bralanix.widgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.businesstag.BusinessTagItem
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.bralanix.widgets.recyclerview.PageableAdapter
import com.bralanix.widgets.recyclerview.PageableRecyclerView
import com.bralanix.widgets.recyclerview.setUp
import com.bralanix.widgets.recyclerview.setUpMulti
import com.bralanix.widgets.skeleton.Skeleton
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import io.supercharge.shimmerlayout.ShimmerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListsTest {

    /**
     * Items named by number from from up to from + count - 1; tags(10, 3) gives Tag 10, Tag 11 and
     * Tag 12.
     */
    private fun tags(from: Int, count: Int) = (from until from + count).map { BusinessTagItem("Tag $it") }

    /**
     * 20000 pixels tall, so every row is laid out at once and nothing depends on scrolling.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /**
     * mapNotNull skips children without a tag title, such as a footer.
     */
    private fun RecyclerView.texts(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.tv_tag_title)?.text?.toString()
    }

    @Test
    fun pageRecyclerViewBindsPagesLoadsTheNextOnScrollAndShowsNoMore() {
        val activity = hostActivity()
        val list = PageRecyclerView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(list)
        // Starts empty, so the rows counted below come only from onDataLoaded.
        list.setUp(emptyList<BusinessTagItem>(), BR.businessTagItem, { R.layout.item_business_tag })
        val requested = ArrayList<Int>()
        list.setLoadMoreListener { page -> requested.add(page) }
        // The refresh action records into the same list; false is passed so only the load-more
        // request is expected below.
        list.setRefreshAction({ page -> requested.add(page) }, false)
        idle()

        list.onDataLoaded(tags(0, 10))
        list.layOut()
        assertEquals(10, list.texts().size)
        assertEquals("Tag 9", list.texts().last())

        // After the first ten rows, an idle scroll state asks for page 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(listOf(2), requested)
        list.onDataLoaded(tags(10, 3))
        list.layOut()
        assertEquals(13, list.texts().size)
        // The footer's text sits inside a box within its row: the last child, its first child,
        // then that box's second child.
        val footer = (list.getChildAt(list.childCount - 1) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup  // in its row's box
        assertEquals("No more", (footer.getChildAt(1) as TextView).text.toString())

        // Once "No more" shows, an idle scroll asks for nothing further; the list still holds only
        // 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        assertEquals(listOf(2), requested)
    }

    @Test
    fun multiAndPageableAdaptersBindTheirItems() {
        val activity = hostActivity()
        val multi = RecyclerView(activity)
        // The view type is position % 2, so item 1 has type 1 and items 0 and 2 have type 0.
        multi.setUpMulti(tags(0, 3), BR.businessTagItem, { R.layout.item_business_tag }, { position -> position % 2 })
        multi.layOut()
        assertEquals(listOf("Tag 0", "Tag 1", "Tag 2"), multi.texts())
        assertEquals(1, multi.adapter!!.getItemViewType(1))

        val pageable = PageableRecyclerView(activity, Robolectric.buildAttributeSet().build())
        pageable.layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty; the rows come from the view's setDatas.
        pageable.adapter = LRecyclerViewAdapter(object : PageableAdapter<BusinessTagItem>(emptyList(), BR.businessTagItem, { R.layout.item_business_tag }) {})
        pageable.setDatas(tags(0, 2))
        pageable.layOut()
        assertEquals(listOf("Tag 0", "Tag 1"), pageable.texts())
    }

    @Test
    fun skeletonShowsPlaceholderRowsUntilTheListIsShown() {
        val activity = hostActivity()
        val list = PageRecyclerView(activity, Robolectric.buildAttributeSet().build())
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = LRecyclerViewAdapter(object : AbstractAdapter<BusinessTagItem>(tags(0, 1).toMutableList(), BR.businessTagItem, { R.layout.item_business_tag }) {})
        // Four placeholder rows, with layout not frozen.
        val screen = Skeleton.bind(list).setAdapter(adapter).setItemCount(4).setFreezeLayout(false).build()
        list.layOut()
        // While the skeleton shows, the inner adapter holds the four placeholders, not the one
        // real item.
        assertEquals(4, (list.adapter as LRecyclerViewAdapter).innerAdapter.itemCount)
        assertTrue((0 until list.childCount).any { list.getChildAt(it) is ShimmerLayout })

        // showOriginal must put back the very adapter passed to the skeleton, and the real row
        // must then show.
        screen.showOriginal()
        assertSame(adapter, list.adapter)
        list.layOut()
        assertEquals(listOf("Tag 0"), list.texts())
    }
}
