package com.bralanix.widgets.magicindicator.abs

/**
 * What a MagicIndicator shows: told about the pager's scrolling and page changes.
 */
interface IPagerNavigator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
