/*
 * Draws one small dot per ViewPager page, plus a larger selected dot that slides between
 * neighbours as the pager scrolls. populateItems computes the dot centers into the shared items
 * list and is rerun on every layout, so positions follow the current size. onPageScrolled only
 * records the page and offset, and drawItems places the selected dot from those two fields. The
 * selected dot is drawn after the plain dots, so it covers the one beneath it.
 */
package com.bralanix.widgets.pageindicaor.dot

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.bralanix.widgets.R
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.bralanix.widgets.pageindicaor.ViewPagerIndicator

class DotViewPagerIndicator(context: Context, attrs: AttributeSet?) : ViewPagerIndicator<PointF>(context, attrs) {
    /**
     * Indicator unselected item radius
     */
    private var radius: Float = 0f

    /**
     * Indicator selected item radius
     */
    private var selectedRadius: Float = 0f

    /**
     * Spacing between indicator items
     */
    private var spacing: Int = 0

    private lateinit var paint: Paint
    private lateinit var selectedPaint: Paint

    /** The page under the selected dot and how far it is scrolled towards the next one. */
    private var currentPosition = 0
    private var currentOffset = 0f

    /**
     * Sizes are dp scaled by density: at density 1 dots have radius 3 px, the selected one 4 px,
     * and gaps are 6 px.
     */
    init {
        val density = resources.displayMetrics.density
        radius = 3 * density
        selectedRadius = 4 * density
        spacing = (6 * density).toInt()
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.indicator_normal) }
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.indicator_selected) }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Rebuilding here keeps the dot centers in step with the width and height just assigned.
        populateItems()
    }

    /**
     * Build list of item points based on [androidx.viewpager.widget.ViewPager] adapter size and [androidx.viewpager.widget.ViewPager] current position
     */
    override fun populateItems() {
        items.clear()

        val itemCount = viewPager?.adapter?.count ?: 0

        if (itemCount <= 0) return

        // Resets the selected dot to the pager's current page, unscrolled.
        currentPosition = viewPager?.currentItem ?: 0
        currentOffset = 0f
        val distanceBetweenCenters = radius * 2 + spacing
        val yPos = height / 2f
        // Centers the row: at width 100, density 1 and three pages, centers are 12 apart, startX
        // is 50 - 12 = 38, and the dots sit at 38, 50 and 62.
        val startX = width / 2 - (itemCount - 1) * distanceBetweenCenters / 2f
        for (position in 0 until itemCount) {
            val item = PointF(position * distanceBetweenCenters + startX, yPos)
            items.add(item)
        }
    }

    override fun drawItems(cvs: Canvas) {
        if ((viewPager == null)) return
        val itemCount = viewPager?.adapter?.count ?: 0
        if (itemCount <= 0) return
        for (point in items) cvs.drawCircle(
            point.x,
            point.y,
            radius,
            paint
        )
        // The selected dot sits over the current page's dot, moved towards the next by the scroll.
        val from = items.getOrNull(currentPosition) ?: return
        // On the last page there is no next dot, so the selected dot stays put.
        val to = items.getOrNull(currentPosition + 1) ?: from
        // Interpolates along x: from page 0 at offset 0.5, with the centers above, it is drawn at
        // 38 + 12 * 0.5 = 44.
        cvs.drawCircle(from.x + (to.x - from.x) * currentOffset, from.y, selectedRadius, selectedPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // With a single dot nothing moves, and the selected dot stays where populateItems put it.
        if (items.size <= 1) return

        currentPosition = position
        currentOffset = positionOffset
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val itemCount = viewPager?.adapter?.count ?: 0

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val measuredWidth = when {
            widthMode == MeasureSpec.EXACTLY -> widthSize
            // Content width adds the selected dot's extra radius at both ends: three dots at
            // density 1 give 18 + 12 + 2 = 32, and the added 2 px make 34.
            widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED -> {
                (paddingLeft.toFloat() + paddingRight.toFloat() + radius * 2 * itemCount + spacing * (itemCount - 1) + getRadiusOffset() * 2).toInt() + 2
            }
            else -> widthSize

        }

        // Measure Height
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val measuredHeight = when {
            heightMode == MeasureSpec.EXACTLY -> heightSize
            heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED -> {
                (paddingTop.toFloat() + paddingBottom.toFloat() + selectedRadius * 2 + 2).toInt()
            }
            else -> heightSize
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Indicator radius offset, needed because selected indicator item might have bigger radius than not
     * selected ones.
     */
    private fun getRadiusOffset(): Float {
        return selectedRadius - radius
    }
}
