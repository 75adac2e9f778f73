/*
 * Draws a row of rounded bars, one per real page of the attached ViewPager: the current page's bar
 * is wider and opaque, and the others are narrower and translucent. populateItems rebuilds the
 * AlphaItem list from the view size and the current page, and drawItems paints that list.
 * onPageScrolled reshapes the two bars involved in a swipe in place, so the list must already be
 * populated before scrolling changes it. Positions and counts go through toRealPosition and
 * getItemCount, which defer to RecyleAdapter when the adapter is one. Clearing the list when the
 * adapter changes makes isItemCountValid report a mismatch whenever the new count is nonzero.
 */
package com.bralanix.widgets.infiniteindicator.indicator.line

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bralanix.widgets.R
import com.bralanix.widgets.infiniteindicator.indicator.RecyleAdapter
import com.bralanix.widgets.pageindicaor.ViewPagerIndicator

class LineIndicator @JvmOverloads constructor(ctx: Context, attrs: AttributeSet) :
        ViewPagerIndicator<AlphaItem>(ctx, attrs) {

    /**
     * Paint alpha runs from 0 to 255, so inactive bars are partly transparent and the active bar
     * is fully opaque; scrolling interpolates between the two values.
     */
    private val inactiveAlpha = 130
    private val activeAlpha = 255
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // IndicatorStyleAttribute
    private val lineHeight: Float
    private val inactiveWidth: Float
    private val activeWidth: Float
    private var color: Int
    private val spacing: Int

    init {
        // Each styled attribute falls back to a dimension or color resource when the layout leaves
        // it unset.
        val array = resources.obtainAttributes(attrs, R.styleable.LineIndicator)
        lineHeight = array.getDimensionPixelSize(
            R.styleable.LineIndicator_lineHeight,
            dimenPixelSize(R.dimen.line_indicator_height)
        ).toFloat()
        inactiveWidth = array.getDimensionPixelSize(
            R.styleable.LineIndicator_inactiveWidth,
            dimenPixelSize(R.dimen.line_indicator_inactive_width)
        ).toFloat()
        activeWidth = array.getDimensionPixelSize(
            R.styleable.LineIndicator_activeWidth,
            dimenPixelSize(R.dimen.line_indicator_active_width)
        ).toFloat()
        color = array.getColor(
            R.styleable.LineIndicator_lineColor,
            resources.getColor(R.color.line_indicator_color)
        )
        spacing = array.getDimensionPixelSize(
            R.styleable.LineIndicator_spacing,
            dimenPixelSize(R.dimen.line_indicator_spacing)
        )
        // Recycled only after every attribute has been read, because the TypedArray cannot be used
        // afterwards.
        array.recycle()
        paint.apply {
            style = Paint.Style.FILL_AND_STROKE
            // Qualified because inside apply a bare color would resolve to the Paint's own color
            // property.
            color = this@LineIndicator.color
        }
    }

    override fun populateItems() {
        getItems().clear()
        val count = getItemCount()
        if (count <= 0) {
            return
        }

        // With no pager attached, page 0 is treated as current.
        val currentPos = toRealPosition(getViewPager()?.currentItem ?: 0)
        val centerY = height / 2f
        val centerX = width / 2
        // This is the center of the first bar. For example, with count 3, spacing 10, active width
        // 20, inactive width 10 and view width 200, the step is 25, the span is 25*2+20=70, and
        // the first center is 100-35+10=75.
        var previousLeft = centerX - ((spacing + activeWidth / 2 + inactiveWidth / 2) * (count - 1) + activeWidth) / 2 + activeWidth / 2
        val items = getItems()

        for (i in 0 until count) {
            // Only the bar at the current real position gets the active width and alpha.
            val halfWidth = (if (currentPos == i) activeWidth else inactiveWidth) / 2
            val alpha = if (currentPos == i) activeAlpha else inactiveAlpha
            val left = previousLeft - halfWidth
            val right = previousLeft + halfWidth
            // Centers advance by the same step whichever bar is active, so in the example the
            // centers are 75, 100 and 125.
            previousLeft += activeWidth / 2 + inactiveWidth / 2 + spacing
            items.add(
                AlphaItem(
                    RectF(
                        left,
                        centerY - lineHeight / 2,
                        right,
                        centerY + lineHeight / 2
                    ),
                    alpha
                )
            )
        }
    }

    override fun drawItems(canvas: Canvas) {
        if (getViewPager() == null || getItemCount() <= 0) {
            // no need to continue
            return
        }

        for (item in getItems()) {
            // Color is set again on every pass because assigning a color also overwrites the
            // paint's alpha with that color's alpha.
            paint.color = color
            paint.alpha = item.getAlpha()
            // A corner radius of half the line height gives each bar semicircular ends.
            canvas.drawRoundRect(item.getRect(), lineHeight / 2f, lineHeight / 2f, paint)
        }
    }

    /**
     * Uses RecyleAdapter's real count when available, otherwise the adapter's count, and 0 when
     * there is no pager or adapter.
     */
    fun getItemCount(): Int {
        val adapter = getViewPager()?.adapter
        return if (adapter is RecyleAdapter) {
            adapter.getRealCount()
        } else {
            adapter?.count ?: 0
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // With one bar or none there is no partner bar to morph into.
        if (getItems().size <= 1) {
            return
        }

        val currentPos = toRealPosition(position)

        // The next bar grows toward active and the current one shrinks by the same fraction. With
        // widths 10 and 20 at offset 0.5, both bars get half width (10+10*0.5)/2=7.5 and alpha
        // 130+125*0.5, which truncates to 192.
        if (currentPos < getItems().size - 1) {
            var item = getItems()[currentPos + 1]
            var centerX = item.getRect().centerX()
            var halfWidth = (inactiveWidth + getWidthOffset() * positionOffset) / 2
            item.setAlpha((inactiveAlpha + getAlphaOffset() * positionOffset).toInt())
            item.getRect().set(
                centerX - halfWidth,
                item.getRect().top,
                centerX + halfWidth,
                item.getRect().bottom
            )

            item = getItems()[currentPos]
            centerX = item.getRect().centerX()
            halfWidth =
                (inactiveWidth + getWidthOffset() * (1 - positionOffset)) / 2
            item.setAlpha((inactiveAlpha + getAlphaOffset() * (1 - positionOffset)).toInt())
            item.getRect().set(
                centerX - halfWidth,
                item.getRect().top,
                centerX + halfWidth,
                item.getRect().bottom
            )
        } else {
            // On the last bar the growing partner wraps around to bar 0.
            var item = getItems()[currentPos]
            var centerX = item.getRect().centerX()
            var halfWidth =
                (inactiveWidth + getWidthOffset() * (1 - positionOffset)) / 2
            item.setAlpha((inactiveAlpha + getAlphaOffset() * (1 - positionOffset)).toInt())
            item.getRect().set(
                centerX - halfWidth,
                item.getRect().top,
                centerX + halfWidth,
                item.getRect().bottom
            )

            item = getItems()[0]
            centerX = item.getRect().centerX()
            halfWidth = (inactiveWidth + getWidthOffset() * positionOffset) / 2
            item.setAlpha((inactiveAlpha + getAlphaOffset() * positionOffset).toInt())
            item.getRect().set(
                centerX - halfWidth,
                item.getRect().top,
                centerX + halfWidth,
                item.getRect().bottom
            )
        }

        // The rectangles were mutated in place, so a redraw is requested to show them.
        postInvalidate()
    }

    /**
     * Passes the position through unchanged unless the adapter is a RecyleAdapter, whose
     * getRealPosition maps it.
     */
    fun toRealPosition(position: Int): Int {
        val adapter = getViewPager()?.adapter
        return if (adapter is RecyleAdapter) {
            adapter.getRealPosition(position)
        } else {
            position
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Despite its name, this holds the bar count.
        var fixedWidth: Int = getItemCount()

        var widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // Wrap-content width is the bar span plus padding plus 2 px; three bars with the sizes
        // above give 70+2=72 before padding. EXACTLY mode keeps the parent's size.
        if (widthMode == View.MeasureSpec.AT_MOST || widthMode == View.MeasureSpec.UNSPECIFIED) {
            widthSize =
                (paddingLeft + paddingRight + (spacing.toFloat() + activeWidth / 2 + inactiveWidth / 2) * (fixedWidth - 1) + activeWidth).toInt() + 2
        }

        var heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // Wrap-content height is one line plus padding plus 2 px.
        if (heightMode == View.MeasureSpec.AT_MOST || heightMode == View.MeasureSpec.UNSPECIFIED) {
            heightSize =
                (paddingTop + paddingBottom + lineHeight + 2).toInt()
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    private fun getAlphaOffset(): Int {
        return activeAlpha - inactiveAlpha
    }

    private fun getWidthOffset(): Float {
        return activeWidth - inactiveWidth
    }

    /**
     * False whenever the built bars no longer match the adapter's page count.
     */
    override fun isItemCountValid(): Boolean {
        return getItems().size == getItemCount()
    }

    override fun onAdapterChanged(
        viewPager: ViewPager,
        oldAdapter: PagerAdapter?,
        newAdapter: PagerAdapter?
    ) {
        // Dropping the bars makes the item count mismatch for any non-empty new adapter.
        getItems().clear()
    }

}
