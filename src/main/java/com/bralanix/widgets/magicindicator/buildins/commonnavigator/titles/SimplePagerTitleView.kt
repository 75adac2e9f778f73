/*
 * A centred text title whose colour CommonNavigator switches on each selection change:
 * selectedColor for the selected index and normalColor for every other index.
 */
package com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A text title in normalColor, or selectedColor while its page is selected.
 */
open class SimplePagerTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    /**
     * Both colours default to 0, which is fully transparent, so the text stays invisible until
     * they are set.
     */
    var normalColor: Int = 0
    var selectedColor: Int = 0

    init {
        gravity = Gravity.CENTER
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}
