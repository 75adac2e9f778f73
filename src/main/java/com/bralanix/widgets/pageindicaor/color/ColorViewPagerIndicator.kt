/*
 * Draws one shape per ViewPager page in a centered row, and blends each shape between an inactive
 * and an active color as the pager scrolls. populateItems builds one ColorItem per page in the
 * shared items list and gives the current page the active color. drawItems paints that list, while
 * onPageScrolled recolors its entries in place and then requests a redraw. onAdapterChanged
 * empties the list, so colors only move again after populateItems rebuilds it.
 */
package com.bralanix.widgets.pageindicaor.color

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bralanix.widgets.R
import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.pageindicaor.ViewPagerIndicator

// Indicator shapes, any other value draws a round rectangle
private const val CIRCLE = 0
/**
 * shape starts at 0, so CIRCLE is what draws unless shape is changed.
 */
private const val SQUARE = 1

class ColorViewPagerIndicator(context: Context, attrs: AttributeSet?) : ViewPagerIndicator<ColorItem>(context, attrs) {

    /**
     * Indicator item size
     */
    private var itemSize: Float = 0F

    /**
     * Spacing between indicator items
     */
    private var spacing: Int = 0

    /**
     * Indicator corner radius in case of using round rectangle shape
     */
    private var cornerRadius: Float = 0f

    /**
     * Inactive indicator item color
     */
    @ColorInt
    private var inactiveColor: Int = 0

    /**
     * Active indicator item color
     */
    @ColorInt
    private var activeColor: Int = 0

    /**
     * Indicator shape: circle, square or round rectangle
     */
    private var shape: Int = 0

    private lateinit var paint: Paint
    private lateinit var argbEvaluator: ArgbEvaluator

    /**
     * Defaults are dp values scaled by display density; at density 2 an item is 16 px wide, with
     * 12 px gaps and 4 px corners.
     */
    init {
        val density = resources.displayMetrics.density
        itemSize = 8 * density
        spacing = (6 * density).toInt()
        cornerRadius = 2 * density
        inactiveColor = ContextCompat.getColor(context, R.color.indicator_normal)
        activeColor = ContextCompat.getColor(context, R.color.indicator_selected)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        argbEvaluator = ArgbEvaluator()
    }

    /**
     * Build list of item points based on [ViewPager] adapter size and [ViewPager] current position
     */

    override fun populateItems() {
        // Clearing first makes a repeat call rebuild the row instead of appending a second one;
        // with no adapter or no pages the list stays empty.
        items.clear()
        val itemCount = viewPager?.adapter?.count ?: 0

        if (itemCount <= 0) return

        val currentPosition = viewPager?.currentItem ?: 0
        val centerVertical = height / 2f
        // Left edge that centers the row: at width 100 and density 1, three items span 6*2 + 8*3 =
        // 36, so startX is 50 - 18 = 32 and the items cover 32-40, 46-54 and 60-68.
        var startX = width / 2 - (spacing * (itemCount - 1) + itemSize * itemCount) / 2f

        for (position in 0 until itemCount) {

            val item = ColorItem(
                RectF(
                    startX,
                    centerVertical - itemSize / 2,
                    startX + itemSize,
                    centerVertical + itemSize / 2
                ),
                if (position == currentPosition) activeColor else inactiveColor
            )

            startX = startX + itemSize + spacing

            items.add(item)
        }
    }

    override fun drawItems(cvs: Canvas) {
        if ((viewPager == null)) return

        val itemCount = viewPager?.adapter?.count ?: 0

        if (itemCount <= 0) return

        for (item in items) {
            paint.color = item.color

            when (shape) {
                // The circle is inscribed in the item rectangle, with half of itemSize as its
                // radius.
                CIRCLE -> cvs.drawCircle(item.rect.centerX(), item.rect.centerY(), itemSize / 2, paint)
                SQUARE -> cvs.drawRect(item.rect, paint)
                else -> cvs.drawRoundRect(
                    item.rect,
                    cornerRadius,
                    cornerRadius,
                    paint
                )
            }
        }
    }

    /**
     * Updating view to have up to date indication of current [ViewPager] state
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // With fewer than two items there is no neighbour to blend towards, and the index math
        // below needs at least two.
        if (items.size <= 1) return

        // While scrolling from position towards position + 1 the two colors trade places: at
        // offset 0.25 the next item is a quarter of the way to active and the current one three
        // quarters; all other items keep their color.
        if (position < items.size - 1) {
            items[position + 1].color = interpolateColor(positionOffset)
            items[position].color = interpolateColor(1 - positionOffset)
        } else {
            // On the last page there is no next item, so the last one is forced active and its
            // left neighbour inactive.
            items[position].color = activeColor
            items[position - 1].color = inactiveColor
        }

        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val itemCount = viewPager?.adapter?.count ?: 0

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // Without an exact width the content size is used: padding, all items and gaps plus 2 px,
        // e.g. 38 px for three items at density 1 with no padding.
        val measuredWidth = when {
            widthMode == MeasureSpec.EXACTLY -> widthSize
            widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED -> {
                (paddingLeft + paddingRight + spacing * (itemCount - 1) + itemSize * itemCount).toInt() + 2
            }
            else -> widthSize
        }

        // Measure Height
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val measuredHeight = when {
            heightMode == MeasureSpec.EXACTLY -> heightSize
            // Height fits one item plus padding and 2 px.
            heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED -> {
                (paddingTop.toFloat() + paddingBottom.toFloat() + itemSize + 2).toInt()
            }
            else -> heightSize
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    @ColorInt
    private fun interpolateColor(fraction: Float): Int {
        // ArgbEvaluator returns a boxed value, turned back into an Int through its string form;
        // fraction 0 gives inactiveColor and 1 gives activeColor.
        return argbEvaluator.evaluate(fraction, inactiveColor, activeColor).toString().toInt()
    }

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        // With the list empty, drawItems paints nothing until populateItems runs again.
        items.clear()
    }
}
