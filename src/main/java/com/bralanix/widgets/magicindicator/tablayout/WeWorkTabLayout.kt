/*
 * Hosts a tab strip and a ViewPager inside one FrameLayout by inflating a prepared layout while
 * the view is being constructed. It keeps references to the binding's pager and indicator so that
 * callers can reach the pager through the public viewPager property.
 */
package com.bralanix.widgets.magicindicator.tablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.bralanix.foundation.inflateGroup
import com.bralanix.widgets.R
import com.bralanix.widgets.databinding.MagicLayoutWeworkTabBinding
import com.bralanix.widgets.magicindicator.MagicIndicator

class WeWorkTabLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Assigned in initViews during construction, so it is ready as soon as the constructor
     * returns.
     */
    lateinit var viewPager: ViewPager
    private lateinit var magicIndicator: MagicIndicator

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // The returned binding is the only source for both child references stored below.
        val binding = inflateGroup<MagicLayoutWeworkTabBinding>(R.layout.magic_layout_wework_tab, true)
        viewPager = binding.viewPager
        magicIndicator = binding.magicIndicator
    }
}
