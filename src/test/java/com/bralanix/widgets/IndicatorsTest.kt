/*
 * Exercises the pager indicators, the banner, the tab layout and the tag and photo layouts on a
 * host activity. Each view is measured and laid out by hand at a fixed size, since none is
 * attached to a real screen. Pages gives each ViewPager a page count with blank views. drawn()
 * runs a full draw pass before reading an indicator's items, so they match the pager's current
 * page. laidOut() does the same for the banner, so its pager creates or replaces page views.
 */
package com.bralanix.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.businesstag.BusinessTagItem
import com.bralanix.widgets.businesstag.BusinessTagLayout
import com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout
import com.bralanix.widgets.infiniteindicator.slideview.DefaultSliderView
import com.bralanix.widgets.magicindicator.MagicIndicator
import com.bralanix.widgets.magicindicator.ViewPagerHelper
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.CommonNavigator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.bralanix.widgets.magicindicator.tablayout.WeWorkTabLayout
import com.bralanix.widgets.pageindicaor.ViewPagerIndicator
import com.bralanix.widgets.pageindicaor.bar.BarViewPagerIndicator
import com.bralanix.widgets.pageindicaor.color.ColorViewPagerIndicator
import com.bralanix.widgets.pageindicaor.dot.DotViewPagerIndicator
import com.bralanix.widgets.photo.UserPhotosLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndicatorsTest {

    /**
     * The smallest working adapter: each page is a blank View added to the container and returned
     * as its own key, so isViewFromObject compares identity.
     */
    private class Pages(private val count: Int) : PagerAdapter() {
        override fun getCount() = count
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any = View(container.context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    /**
     * 300 by 40, exact. The items are returned only after measure, layout and draw, so they
     * reflect the pager's page as of this pass.
     */
    private fun <T> ViewPagerIndicator<T>.drawn(): List<T> {
        measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        layout(0, 0, 300, 40)
        draw(Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888)))
        return getItems()
    }

    /**
     * 300 by 150, exact; returns the layout so calls can chain.
     */
    private fun InfiniteIndicatorLayout.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
        layout(0, 0, 300, 150)
    }

    @Test
    fun dotBarAndColourIndicatorsFollowThePager() {
        val activity = hostActivity()
        // Three pages, page 0 selected.
        val pager = ViewPager(activity).apply { adapter = Pages(3) }
        val attrs = Robolectric.buildAttributeSet().build()
        val dot = DotViewPagerIndicator(activity, attrs).apply { setupWithViewPager(pager) }
        val bar = BarViewPagerIndicator(activity, attrs).apply { setupWithViewPager(pager) }
        val colour = ColorViewPagerIndicator(activity, attrs).apply { setupWithViewPager(pager) }

        assertEquals(3, dot.drawn().size)
        assertEquals(3, colour.drawn().size)
        val bars = bar.drawn()
        // On page 0 the first bar is the selected one and drawn wider.
        assertTrue(bars[0].width() > bars[1].width())

        // After moving to page 2, each indicator is redrawn before reading, so the wide bar and
        // the selected colour have moved to index 2.
        pager.currentItem = 2
        val after = bar.drawn()
        assertTrue(after[2].width() > after[0].width())
        val colours = colour.drawn().map { it.color }
        assertEquals(activity.getColor(R.color.indicator_selected), colours[2])
        assertEquals(activity.getColor(R.color.indicator_normal), colours[0])
    }

    @Test
    fun bannerShowsTheSlidesThatReplacedItsFirstOnes() {
        val activity = hostActivity()
        val banner = InfiniteIndicatorLayout(activity, null).also { activity.setContentView(it) }
        banner.setSliderViews(listOf(DefaultSliderView(activity)))
        // The first slide is laid out so its view is already in the pager when the list is
        // replaced.
        banner.laidOut()
        val next = DefaultSliderView(activity)
        banner.setSliderViews(listOf(next))

        assertSame(next.getView(), banner.laidOut().getmViewPager().getChildAt(0))
    }

    @Test
    fun aBannerOfTwoSlidesShowsTheSlideOfEachPageItMovesTo() {
        val activity = hostActivity()
        val banner = InfiniteIndicatorLayout(activity, null).also { activity.setContentView(it) }
        val slides = listOf(DefaultSliderView(activity), DefaultSliderView(activity))
        banner.setSliderViews(slides)
        val pager = banner.laidOut().getmViewPager()
        // Three steps, wrapping at the adapter's page count with %, so the pager also goes back to
        // page 0.
        repeat(3) {
            // the next page, as the auto scroll moves
            pager.setCurrentItem((pager.currentItem + 1) % banner.recyleAdapter.count, false)
            banner.laidOut()
            // getRealPosition maps the pager's page to a slide index; that slide's view must be
            // attached to this pager.
            assertSame(pager, slides[banner.recyleAdapter.getRealPosition(pager.currentItem)].getView().parent)
        }
    }

    @Test
    fun tabLayoutAndTagAndPhotoLayoutsShowTheirItems() {
        val activity = hostActivity()
        val attrs = Robolectric.buildAttributeSet().build()
        val tabs = WeWorkTabLayout(activity, attrs)
        val indicator = tabs.findViewById<MagicIndicator>(R.id.magic_indicator)
        tabs.viewPager.adapter = Pages(2)
        val navigator = CommonNavigator(activity)
        // Two titles, gray when normal and black when selected, with a line indicator.
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = 2
            override fun getTitleView(context: Context, index: Int): IPagerTitleView = ColorTransitionPagerTitleView(context).apply {
                text = listOf("Desks", "Rooms")[index]
                normalColor = Color.GRAY
                selectedColor = Color.BLACK
            }
            override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
        }
        indicator.navigator = navigator
        // Binding forwards the pager's page changes to the indicator, so the title colours follow
        // the selected page.
        ViewPagerHelper.bind(indicator, tabs.viewPager)
        tabs.viewPager.currentItem = 1
        // Page 1 is selected, so title 1 takes the selected colour and title 0 the normal one.
        assertEquals(Color.BLACK, (navigator.getPagerTitleView(1) as TextView).currentTextColor)
        assertEquals(Color.GRAY, (navigator.getPagerTitleView(0) as TextView).currentTextColor)

        val tagLayout = BusinessTagLayout(activity, attrs)
        var clicked: BusinessTagItem? = null
        tagLayout.setOnItemClick(object : BusinessTagLayout.BusinessTagListener {
            override fun onItemClick(item: BusinessTagItem, position: Int) { clicked = item }
        })
        tagLayout.setDatas(mutableListOf(BusinessTagItem("Design"), BusinessTagItem("Legal")))
        // Width exact at 1080, height at most 400, so the inner RecyclerView creates both tag
        // rows.
        tagLayout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        tagLayout.layout(0, 0, 1080, 400)
        val rows = tagLayout.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("Legal", rows.getChildAt(1).findViewById<TextView>(R.id.tv_tag_title).text.toString())
        rows.getChildAt(1).performClick()
        // A new item with the same text: assertEquals compares with equals, not identity.
        assertEquals(BusinessTagItem("Legal"), clicked)

        val photos = UserPhotosLayout(activity, attrs)
        // A null entry still gets a visible slot, so both images count as shown.
        photos.bindPhotos(listOf("a.png", null))
        val shown = (0 until photos.childCount).map { photos.getChildAt(it) as ImageView }.filter { it.visibility == View.VISIBLE }
        assertEquals(2, shown.size)
    }
}
