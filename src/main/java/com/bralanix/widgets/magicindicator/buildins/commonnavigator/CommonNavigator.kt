/*
 * Builds one title view per adapter position in a horizontal row, gives each an equal share of the
 * width, and stacks the adapter's indicator view over the row. Setting adapter rebuilds both.
 * Pager events mark one title as selected and move the indicator. Each layout first passes the
 * titles' bounds to the indicator, so it has nothing to place before the row has been laid out.
 */
package com.bralanix.widgets.magicindicator.buildins.commonnavigator

import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bralanix.widgets.magicindicator.abs.IPagerNavigator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A row of titles sharing the width, with the adapter's indicator laid over them; the selected
 * title and the indicator follow the pager.
 */
class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    val titleContainer: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }
    private var indicator: IPagerIndicator? = null
    /**
     * Holds the last selected page, which rebuilds and layouts use to restore the titles and the
     * indicator.
     */
    private var selected = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            rebuild()
        }

    init {
        addView(titleContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun rebuild() {
        titleContainer.removeAllViews()
        (indicator as? View)?.let { removeView(it) }
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i) as View
            // A width of zero with weight 1 splits the row evenly, so three titles in a 300 px row
            // get 100 px each.
            titleContainer.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }
        // Re-applies the old selection, clamped to the last index; with no titles it becomes 0.
        // For example, selected 5 with 3 titles becomes 2.
        onPageSelected(selected.coerceAtMost((adapter.getCount() - 1).coerceAtLeast(0)))
    }

    fun getPagerTitleView(index: Int): IPagerTitleView? = titleContainer.getChildAt(index) as? IPagerTitleView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        indicator?.onPositionDataProvide((0 until titleContainer.childCount).map {
            val v = titleContainer.getChildAt(it)
            RectF(v.left.toFloat(), v.top.toFloat(), v.right.toFloat(), v.bottom.toFloat())
        })
        // Snaps the indicator to the selected title with no offset, because this layout may have
        // changed the bounds it draws from.
        indicator?.onPageScrolled(selected, 0f, 0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        selected = position
        val count = titleContainer.childCount
        for (i in 0 until count) {
            // Children that do not implement IPagerTitleView are skipped.
            val title = titleContainer.getChildAt(i) as? IPagerTitleView ?: continue
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator?.onPageScrolled(position, 0f, 0)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
