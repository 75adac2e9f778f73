package com.bralanix.appkit.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed list of fragment instances given at construction. Only the visible
 * page is resumed; the other pages stop at STARTED.
 */
class BaseViewPager1FragmentPagerAdapter(
    fm: FragmentManager,
    fragmentList: List<Fragment>
) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments = fragmentList

    override fun getItem(position: Int): Fragment {
        // Returns the existing instance; a position outside the list throws.
        return fragments[position]
    }


    override fun getCount(): Int {
        return fragments.size
    }
}
