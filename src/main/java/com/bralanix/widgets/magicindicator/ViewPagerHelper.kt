/*
 * Forwards each of a ViewPager's page-change callbacks to a MagicIndicator, which passes them on
 * to its navigator.
 */
package com.bralanix.widgets.magicindicator

import androidx.viewpager.widget.ViewPager

object ViewPagerHelper {
    /**
     * The indicator follows the pager from now on.
     */
    @JvmStatic
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
        // Syncs the indicator with the pager's current page at once, since the listener only fires
        // when the pager next scrolls or changes page.
        magicIndicator.onPageSelected(viewPager.currentItem)
    }
}
