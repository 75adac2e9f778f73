/*
 * Follows one ViewPager at a time and keeps one dot child per slide. notifyDataSetChanged rebuilds
 * the dots from the adapter's count and then runs onPageSelected for the pager's current page.
 * onPageSelected colours, flags and scales every dot according to whether it stands for the
 * selected slide.
 */
package com.bralanix.widgets.infiniteindicator.indicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.R

/**
 * A row of dots, one per real slide of the pager it follows; the current slide's dot is dark and
 * grows, the others shrink back, with a short animation.
 */
class AnimIndicator(context: Context) : LinearLayout(context), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(pager: ViewPager) {
        // Detaches from the previous pager first, so its page changes no longer move these dots.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    /** Rebuilds the dots for the pager's current slides. */
    fun notifyDataSetChanged() {
        removeAllViews()
        val adapter = viewPager?.adapter
        // For a RecyleAdapter the real slide count is used, not the looped page count; e.g. 3
        // looping slides report 3000 pages but get 3 dots.
        val count = if (adapter is RecyleAdapter) adapter.getRealCount() else adapter?.count ?: 0
        // This is 6 dp in pixels; each dot also gets half of it as margin on every side.
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            }, LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) })
        }
        // Marks the current page at once, without waiting for a page change.
        onPageSelected(viewPager?.currentItem ?: 0)
    }

    override fun onPageSelected(position: Int) {
        val adapter = viewPager?.adapter
        // Maps a looped page back to its slide; e.g. page 1004 with 3 slides is 1004 % 3 = dot 2.
        val real = if (adapter is RecyleAdapter) adapter.getRealPosition(position) else position
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            val selected = i == real
            (dot.background as GradientDrawable).setColor(ContextCompat.getColor(context,
                if (selected) R.color.indicator_selected else R.color.indicator_normal))
            dot.isSelected = selected
            val scale = if (selected) 1.3f else 1f
            // Every selection animates all dots over 200 ms, so the old dot shrinks back to 1
            // while the new one grows to 1.3.
            dot.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
