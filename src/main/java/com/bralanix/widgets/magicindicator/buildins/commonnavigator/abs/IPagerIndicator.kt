package com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs

import android.graphics.RectF

/**
 * The mark under the current title of a CommonNavigator; it is a View laid over the titles.
 */
interface IPagerIndicator {
    /** The titles' bounds, left to right, in the navigator's coordinates. */
    fun onPositionDataProvide(titleBounds: List<RectF>)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
}
