/*
 * Draws a rounded bar along this view's bottom edge. The bar is placed by blending the current
 * title's span with the next title's span by the pager's scroll offset. Scroll calls do nothing
 * until the titles' bounds have been provided. The colour cycles through the given list by page
 * index.
 */
package com.bralanix.widgets.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

/**
 * A line at the bottom under the current title, moving with the pager. mode: 0 spans the title,
 * 1 spans the title's text, 2 is lineWidth wide, centred.
 */
class LinePagerIndicator(context: Context) : View(context), IPagerIndicator {

    var mode: Int = MODE_MATCH_EDGE
    var lineWidth: Float = 0f
    var lineHeight: Float = 3 * context.resources.displayMetrics.density
    private var colors: List<Int> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var titles: List<RectF> = emptyList()
    val lineRect = RectF()

    fun setColors(vararg colors: Int) {
        this.colors = colors.toList()
    }

    override fun onPositionDataProvide(titleBounds: List<RectF>) {
        titles = titleBounds
    }

    private fun spanOf(title: RectF): Pair<Float, Float> = when (mode) {
        MODE_EXACTLY -> title.centerX() - lineWidth / 2 to title.centerX() + lineWidth / 2
        // Insets a quarter of the width on each side, so a 200 px title gets a 100 px bar centred
        // on it.
        MODE_WRAP_CONTENT -> title.left + title.width() / 4 to title.right - title.width() / 4
        else -> title.left to title.right
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val current = titles.getOrNull(position) ?: return
        // The last title has no next one, so the bar stays on the current span.
        val next = titles.getOrNull(position + 1) ?: current
        val (l1, r1) = spanOf(current)
        val (l2, r2) = spanOf(next)
        // For example, halfway (offset 0.5) from a title spanning 0–100 to one spanning 100–200
        // gives a bar from 50 to 150.
        lineRect.set(l1 + (l2 - l1) * positionOffset, height - lineHeight, r1 + (r2 - r1) * positionOffset, height.toFloat())
        if (colors.isNotEmpty()) paint.color = colors[position % colors.size]
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(lineRect, lineHeight / 2, lineHeight / 2, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_WRAP_CONTENT = 1
        const val MODE_EXACTLY = 2
    }
}
