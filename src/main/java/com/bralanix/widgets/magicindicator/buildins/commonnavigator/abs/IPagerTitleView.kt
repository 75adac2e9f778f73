package com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs

/**
 * One title of a CommonNavigator; it is a View.
 */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)

    fun onDeselected(index: Int, totalCount: Int)
}
