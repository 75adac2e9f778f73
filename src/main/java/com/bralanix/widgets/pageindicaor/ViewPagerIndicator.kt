package com.bralanix.widgets.pageindicaor

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Base of the page indicators: follows a ViewPager, keeps one item per page (built by
 * populateItems), and redraws as pages are scrolled and selected.
 */
abstract class ViewPagerIndicator<T>(context: Context?, attrs: AttributeSet?) : View(context, attrs),
    ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    protected val items: MutableList<T> = ArrayList()

    protected var viewPager: ViewPager? = null

    @JvmName("itemList")
    fun getItems(): MutableList<T> = items

    @JvmName("pager")
    fun getViewPager(): ViewPager? = viewPager

    /** Builds items for the pager's pages and current position. */
    protected abstract fun populateItems()

    protected abstract fun drawItems(cvs: Canvas)

    /** True when items match the pages; otherwise they are rebuilt before drawing. */
    protected open fun isItemCountValid(): Boolean = items.size == (viewPager?.adapter?.count ?: 0)

    fun setupWithViewPager(viewPager: ViewPager?) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager?.removeOnAdapterChangeListener(this)
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(this)
        viewPager?.addOnAdapterChangeListener(this)
        items.clear()
        requestLayout()
        invalidate()
    }

    protected fun dimenPixelSize(res: Int): Int = resources.getDimensionPixelSize(res)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isItemCountValid()) {
            populateItems()
        }
        drawItems(canvas)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        populateItems()
        postInvalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        items.clear()
        postInvalidate()
    }
}
