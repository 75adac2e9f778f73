/*
 * Shows the followed-users list as a tabbed pager whose tab titles are drawn by a magic-indicator
 * navigator. initViews fills tabs with a single entry holding a FollowedListFragment created with
 * "M2M". Both the navigator adapter and the pager adapter read tabs for their count, titles and
 * pages. initData relies on tabs already being filled: it sets up the pager and binds indicator
 * and pager so swipes and title clicks stay in step.
 */
package com.app.user.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.R
import com.app.user.databinding.ActivityUserFollowedListBinding
import com.app.user.model.TabModel
import com.app.user.ui.fragment.FollowedListFragment
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.widgets.magicindicator.ViewPagerHelper
import com.bralanix.widgets.magicindicator.buildins.UIUtil
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.CommonNavigator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/user/followlists")
class UserFollowedListActivity : BaseActivity<ActivityUserFollowedListBinding>() {

    /**
     * Only this class can replace the list, and it stays null until initViews runs.
     */
    var tabs: ArrayList<TabModel>? = null
        private set

    override fun getLayoutId() = R.layout.activity_user_followed_list

    override fun initViews() {
        tabs = arrayListOf<TabModel>().apply {
            add(createTab(R.string.user_followed_tab,
                FollowedListFragment.newInstance("M2M")))
        }
    }

    override fun initData() {
        // Matching the limit to the tab count keeps every tab's fragment alive instead of
        // recreating it on swipe; null tabs give 0.
        binding.viewPager.offscreenPageLimit = tabs?.size ?: 0

        setupNavigator()

        val adapter = MyFragmentPageAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter

        binding.toolBar.setLeftOnClickListener {
            closeActivity()
        }
    }

    private fun setupNavigator() {
        val commonNavigator = CommonNavigator(this).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context).apply {
                        // Normal and selected colors are the same, so the title color does not
                        // change on selection. The !! below throws if tabs is null.
                        this.normalColor = resources.getColor(R.color.followed_tab_color)
                        this.selectedColor = resources.getColor(R.color.followed_tab_color)
                        this.textSize = 18f

                        this.text = getString(tabs?.get(index)?.txtId!!)
                        this.setOnClickListener {
                            // Clicking a title scrolls the pager to that tab with animation.
                            binding.viewPager.setCurrentItem(index, true)
                        }
                    }
                    return colorTransitionPagerTitleView
                }

                override fun getCount(): Int = tabs?.size ?: 0

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context).apply {
                        this.mode = 1
                        this.setColors(resources.getColor(R.color.followed_tab_color))
                    }
                    return indicator
                }
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // A divider whose intrinsic width is converted from 0 dp leaves no gap between titles.
        commonNavigator.titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(this@UserFollowedListActivity, 0.0)
            }
        }
        // Binding forwards the pager's scroll and selection changes to the indicator so it follows
        // swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    fun createTab(txtId: Int, fragment: Fragment): TabModel {
        // The apply block assigns the same values the constructor already received.
        return TabModel(txtId, fragment).apply {
            this.txtId = txtId
            this.fragment = fragment
        }
    }

    /**
     * An inner class so it can read the activity's tabs. getCount and getItem throw if tabs is
     * null, so the adapter may only be created after initViews.
     */
    inner class MyFragmentPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return tabs?.size!!
        }

        override fun getItem(position: Int) = tabs?.get(position)?.fragment!!
    }

}
