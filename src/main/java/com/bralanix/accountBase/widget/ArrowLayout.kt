/*
 * Draws its own background: a filled box, plus a triangle in the strip to its right. The children
 * are padded out of that strip.
 */
package com.bralanix.accountBase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A popup's frame: a dark box with an arrow on its right edge pointing at the anchor, [setArrowPosition] pixels
 * below the box's top.
 */
class ArrowLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * This is 5 dp in pixels. At density 2 it is 10 px, which is the strip's width and half the
     * arrow's height.
     */
    private val arrowSize = (resources.displayMetrics.density * 5).toInt()
    private var arrowPosition = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3A3A3A") }

    init {
        // A FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false)
        setPadding(paddingLeft, paddingTop, paddingRight + arrowSize, paddingBottom)
    }

    fun setArrowPosition(position: Int) {
        arrowPosition = position
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val right = (width - arrowSize).toFloat()
        canvas.drawRect(0f, 0f, right, height.toFloat(), paint)
        val top = arrowPosition.toFloat()
        val path = Path()
        path.moveTo(right, top)
        // With width 200, arrowSize 10 and position 30, the box's right edge is at 190, the tip is
        // at (200, 40) and the base runs from y 30 to 50.
        path.lineTo(width.toFloat(), top + arrowSize)
        path.lineTo(right, top + arrowSize * 2)
        path.close()
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
