package com.bralanix.appkit.base

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class BaseViewPager1FragmentPagerAdapterV2(
    private val fm: FragmentManager,
    fragmentList: List<Fragment>
) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments = fragmentList

    /**
     * Null until setFragments is called. After that there is one flag per page, set while that
     * page still needs rebuilding.
     */
    private var reloadFlags: BooleanArray? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val reloadFlag = reloadFlags
        // For a flagged page, the fragment returned by super is removed in its own transaction
        // and the page's fragment from the current list is added in its place.
        // The flag is then cleared, so this happens once per position.
        return if (reloadFlag != null && reloadFlag!![position]) {
            val f = super.instantiateItem(container, position) as Fragment
            val ft = fm.beginTransaction()
            ft.remove(f)
            val newFragment = getItem(position)
            ft.add(container.id, newFragment, f.tag)
            ft.commit()
            reloadFlags!![position] = false
            newFragment
        } else
            super.instantiateItem(container, position)
    }

    fun setFragments(fragmentList: List<Fragment>) {
        fragments = fragmentList
        // Every position is flagged so each page is rebuilt from the new list.
        reloadFlags = BooleanArray(fragmentList.size) { true }
        notifyDataSetChanged()
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }


    override fun getCount(): Int {
        return fragments.size
    }
}
