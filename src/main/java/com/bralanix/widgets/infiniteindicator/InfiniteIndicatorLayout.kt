/*
 * Stacks a ViewPager under an AnimIndicator inside a RelativeLayout, with one RecyleAdapter shared
 * by both. The pager shows the adapter's pages, and the indicator reads the adapter's real slide
 * count. Each method that changes the slides goes through the adapter and then rebuilds the
 * indicator's dots. The optional auto-scroll is a Runnable that reposts itself on this view's
 * queue until stopped.
 */
package com.bralanix.widgets.infiniteindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.infiniteindicator.indicator.AnimIndicator
import com.bralanix.widgets.infiniteindicator.indicator.RecyleAdapter
import com.bralanix.widgets.infiniteindicator.slideview.BaseSliderView

/**
 * A banner: a pager of slider views (looping when infinite) with a page indicator laid over it.
 */
class InfiniteIndicatorLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    enum class IndicatorPosition { Center_Bottom }

    val recyleAdapter = RecyleAdapter()

    private val viewPager = ViewPager(context).apply {
        // A generated id makes the pager's id unique in the hierarchy, so its state can be saved
        // and restored.
        id = View.generateViewId()
        adapter = recyleAdapter
    }

    val pagerIndicator: View = AnimIndicator(context)

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The indicator is added after the pager, so it draws on top of it.
        addView(pagerIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        (pagerIndicator as AnimIndicator).setViewPager(viewPager)
    }

    fun setInfinite(infinite: Boolean) {
        recyleAdapter.setInfinite(infinite)
    }

    /** Makes the indicator follow the pager's current slides again. */
    fun updateIndicator() {
        (pagerIndicator as AnimIndicator).notifyDataSetChanged()
    }

    /** Shows these slides in place of the old ones, from the first. */
    fun setSliderViews(sliders: List<BaseSliderView>) {
        // Clearing before adding makes this a replacement; addSliders alone appends.
        recyleAdapter.removeAllSliders()
        recyleAdapter.addSliders(sliders)
        // Passing false jumps without animation, so the first slide shows at once.
        viewPager.setCurrentItem(0, false)
        updateIndicator()
    }

    fun setIndicatorPosition(position: IndicatorPosition) {
        val lp = pagerIndicator.layoutParams as LayoutParams
        when (position) {
            IndicatorPosition.Center_Bottom -> {
                lp.addRule(CENTER_HORIZONTAL)
                lp.addRule(ALIGN_PARENT_BOTTOM)
            }
        }
        // Reassigning the params makes the new rules take effect on the next layout pass.
        pagerIndicator.layoutParams = lp
    }

    fun addSliders(sliders: List<BaseSliderView>) {
        recyleAdapter.addSliders(sliders)
        updateIndicator()
    }

    fun removeAllSliders() {
        recyleAdapter.removeAllSliders()
        updateIndicator()
    }

    fun getmViewPager(): ViewPager = viewPager

    private val autoScroll = object : Runnable {
        override fun run() {
            // The next index wraps to 0 after the adapter's last page; with one slide or none the
            // pager stays put, but the task still reposts.
            if (recyleAdapter.count > 1) viewPager.setCurrentItem((viewPager.currentItem + 1) % recyleAdapter.count, true)
            postDelayed(this, AUTO_SCROLL_INTERVAL)
        }
    }

    /** Moves to the next slide every AUTO_SCROLL_INTERVAL ms until stopAutoScroll. */
    fun startAutoScroll() {
        // Removing first stops a second call from queuing a second loop, which would double the
        // scroll rate.
        removeCallbacks(autoScroll)
        postDelayed(autoScroll, AUTO_SCROLL_INTERVAL)
    }

    fun stopAutoScroll() {
        removeCallbacks(autoScroll)
    }

    companion object {
        private const val AUTO_SCROLL_INTERVAL = 3000L
    }
}
