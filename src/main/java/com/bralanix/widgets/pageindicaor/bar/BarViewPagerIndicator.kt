/*
 * Draws one rounded bar per ViewPager page, with the current page's bar wider and in a different
 * colour, and moves that extra width between neighbouring bars while the pager scrolls.
 * populateItems builds the RectF list held by the base class from the view size and adapter count.
 * drawItems paints that list, and onPageScrolled reshapes the two bars around the scroll position
 * in place before requesting a redraw. onMeasure fits the view to the bars unless an exact size is
 * given.
 */
package com.bralanix.widgets.pageindicaor.bar

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bralanix.widgets.R
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.pageindicaor.ViewPagerIndicator

class BarViewPagerIndicator(context: Context, attrs: AttributeSet?) : ViewPagerIndicator<RectF>(context, attrs) {

    private var orientation: Int = 0
    private var barHeight: Float = 0f
    private var normalBarWidth: Float = 0f
    private var selectedBarWidth: Float = 0f
    private var barSpacing: Int = 0
    private var normalColor: Int = 0
    private var selectedColor: Int = 0
    private lateinit var paint: Paint

    /**
     * Sizes are given in dp and scaled by screen density. At density 2 the bars are 6 px tall, 16
     * px or 40 px wide, and 8 px apart.
     */
    init {
        val density = resources.displayMetrics.density
        orientation = RecyclerView.HORIZONTAL
        barHeight = 3 * density
        normalBarWidth = 8 * density
        selectedBarWidth = 20 * density
        barSpacing = (4 * density).toInt()
        normalColor = ContextCompat.getColor(context, R.color.indicator_normal)
        selectedColor = ContextCompat.getColor(context, R.color.indicator_selected)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    override fun populateItems() {
        items.clear()

        val count = viewPager?.adapter?.count ?: 0

        if (count > 0) {
            val selectedItem = viewPager?.currentItem ?: 0

            val center = height / 2F


            if (orientation == RecyclerView.HORIZONTAL) {
                // The row is one selected bar plus count-1 normal bars with their gaps, centred in
                // the view. At density 1 with three pages and width 100, the row is 12*2+20 = 44
                // wide, so left starts at 28. With page 0 selected, the bars span 28-48, 52-60 and
                // 64-72.
                var left: Float = width / 2 - ((normalBarWidth + barSpacing) * (count - 1) + selectedBarWidth) / 2F

                for (i in 0 until count) {
                    val right = left + if (selectedItem == i) selectedBarWidth else normalBarWidth

                    items.add(RectF(left, center - barHeight / 2F, right, center + barHeight / 2F))

                    left = right + barSpacing
                }
            } else {
                // Otherwise bars sit on a fixed centre-to-centre pitch of half a selected bar,
                // half a normal bar and one gap, and each bar is centred on its slot. With the
                // same numbers the pitch is 18, left starts at 22 and the first centre is at 32.
                var left: Float =
                    width / 2 - ((barSpacing + selectedBarWidth / 2F + normalBarWidth / 2F) * (count - 1) + selectedBarWidth) / 2F

                left += selectedBarWidth / 2F

                for (i in 0 until count) {
                    val rate = if (selectedItem == i) selectedBarWidth / 2F else
                        normalBarWidth / 2F

                    val right = left + rate
                    val left1 = left - rate

                    items.add(RectF(left1, center - barHeight / 2F, right, center + barHeight / 2F))

                    left += selectedBarWidth / 2F + normalBarWidth / 2F + barSpacing
                }
            }
        }
    }

    override fun drawItems(cvs: Canvas) {
        if (viewPager != null) {
            val count = viewPager?.adapter?.count ?: 0

            if (count > 0) {
                // The colour follows currentItem, while the widths come from layout and scroll
                // updates. A corner radius of half the bar height fully rounds both ends.
                items.forEachIndexed { index, rectF ->
                    paint.color = if (index == (viewPager?.currentItem ?: 0)) selectedColor else normalColor

                    cvs.drawRoundRect(rectF, barHeight / 2F, barHeight / 2F, paint)
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // At least two bars are needed, since every branch resizes a pair of neighbours.
        if (items.size > 1) {
            if (position < items.size - 1) {
                if (orientation == RecyclerView.HORIZONTAL) {
                    // The next bar keeps its right edge and widens by widthOffset*positionOffset,
                    // while the current bar keeps its left edge and narrows by the same amount.
                    // Their combined width stays normal plus selected, so the gap between them is
                    // unchanged. At offset 0.5 with widths 8 and 20, both bars are 14 wide.
                    items[position + 1].apply {

                        set(
                            right - normalBarWidth - widthOffset * positionOffset,
                            top,
                            right,
                            bottom
                        )
                    }

                    items[position].apply {

                        set(
                            left,
                            top,
                            left + normalBarWidth + widthOffset * (1 - positionOffset),
                            bottom
                        )
                    }
                } else {
                    // In this layout each bar keeps its centre and grows or shrinks equally on
                    // both sides.
                    items[position + 1].apply {
                        val center = centerX()
                        val rate = (normalBarWidth + widthOffset * positionOffset) / 2F

                        set(
                            center - rate,
                            top,
                            center + rate,
                            bottom
                        )
                    }

                    items[position].apply {
                        val center = centerX()
                        val rate = (normalBarWidth + widthOffset * (1 - positionOffset)) / 2F

                        set(
                            center - rate,
                            top,
                            center + rate,
                            bottom
                        )
                    }
                }
            } else {
                // When position is the last bar there is no next one. The last bar is set to full
                // selected width anchored at its right edge, and the bar before it goes back to
                // normal width.
                if (orientation == RecyclerView.HORIZONTAL) {
                    items[position].apply {
                        set(
                            right - normalBarWidth - widthOffset,
                            top,
                            right,
                            bottom
                        )
                    }

                    items[position - 1].apply {
                        set(left, top, left + normalBarWidth, bottom)
                    }
                } else {
                    items[position].apply {
                        val center = centerX()
                        val rate = selectedBarWidth / 2F

                        set(
                            center - rate,
                            top,
                            center + rate,
                            bottom
                        )
                    }

                    items[position - 1].apply {
                        val center = centerX()
                        val rate = normalBarWidth / 2F

                        set(
                            center - rate,
                            top,
                            center + rate,
                            bottom
                        )
                    }
                }
            }

            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val count = viewPager?.adapter?.count ?: 0

        val widthSpec = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightSpec = View.MeasureSpec.getMode(heightMeasureSpec)

        // Any mode other than EXACTLY uses the row width from the matching populateItems formula,
        // plus padding and 2 extra pixels.
        val resWidth = if (widthSpec == View.MeasureSpec.EXACTLY) {
            View.MeasureSpec.getSize(widthMeasureSpec)
        } else {
            if (orientation == RecyclerView.HORIZONTAL) {
                (paddingLeft + paddingRight
                        + (normalBarWidth + barSpacing) * (count - 1)
                        + selectedBarWidth).toInt() + 2
            } else {
                (paddingLeft + paddingRight +
                        (barSpacing + selectedBarWidth / 2 + normalBarWidth / 2) * (count - 1) +
                        selectedBarWidth).toInt() + 2
            }
        }

        val resHeight = if (heightSpec == View.MeasureSpec.EXACTLY) {
            View.MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (paddingTop + paddingBottom + barHeight + 2).toInt()
        }

        setMeasuredDimension(
            resWidth,
            resHeight
        )
    }

    /**
     * The extra width the selected bar has over a normal one, 12 at density 1. Scroll updates hand
     * this amount from one bar to its neighbour.
     */
    private val widthOffset: Float
        get() = selectedBarWidth - normalBarWidth

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // Drops bars laid out for the old adapter, which leaves onPageScrolled with nothing to
        // resize until the list is rebuilt.
        items.clear()
    }

}
