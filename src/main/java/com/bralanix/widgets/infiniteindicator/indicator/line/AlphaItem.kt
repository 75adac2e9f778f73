/*
 * Holds the rectangle and alpha of one indicator bar; the rectangle can be reshaped in place
 * through getRect.
 */
package com.bralanix.widgets.infiniteindicator.indicator.line

import android.graphics.RectF

class AlphaItem(private val rect: RectF, private var alpha: Int) {

    fun getAlpha(): Int {
        return alpha
    }

    fun getRect(): RectF {
        return rect
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

}
