/*
 * CommonNavigator reads this on each rebuild: getCount, then one title per index and one
 * indicator, which may be null.
 */
package com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs

import android.content.Context

/**
 * Supplies a CommonNavigator's titles and its indicator.
 */
abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int

    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    abstract fun getIndicator(context: Context): IPagerIndicator?
}
