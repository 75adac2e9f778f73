/*
 * Hosts the hot-desk booking screen: a pager of day tabs with a line-indicator title bar, plus a
 * city picker whose result flows back into the view model. onCreate must run setupData before
 * setupViewPager, because the pager adapter, the navigator adapter and the page limit all read
 * tabs. Tab changes arrive in three ways: user swipes or taps, the "rxReservationType" and
 * "rxReservationCity" processors, and the hour-based default. A returned city updates the view
 * model and is posted under "rxReservationCity", the same key the activity subscribes to, which
 * moves the pager to the first tab.
 */
package com.bralanix.bookhotdesk.desklist

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.bookhotdesk.R
import com.bralanix.bookhotdesk.databinding.ActivityHotDeskListBinding
import com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragment
import com.bralanix.serviceapi.bean.TabModel
import com.bralanix.widgets.magicindicator.ViewPagerHelper
import com.bralanix.widgets.magicindicator.buildins.UIUtil
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.CommonNavigator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import com.bralanix.widgets.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import java.util.Calendar

@Route(path = "/hotdesk/list")
class HotDeskListActivity : BaseDataBindingActivity<ActivityHotDeskListBinding, HotDeskListViewModel>() {
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.activity_hot_desk_list
    /**
     * Built once in setupData; each position matches a pager page and a title view.
     */
    var tabs: ArrayList<TabModel>? = null
    private var commonNavigator: CommonNavigator? = null
    private val rxViewModel: RxViewModel by lazy { createViewModel(this, RxViewModel::class.java) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request code 1 is the one observeCityEvents passes when opening the city list. A missing
        // "countryCode" stores an empty cityId but still posts the null code.
        intent?.apply {
            if (requestCode == 1) {
                viewModel.cityName.value = getStringExtra("countryName")
                val code = getStringExtra("countryCode")
                viewModel.cityId = code ?: ""
                RxBus.getInstance().post("rxReservationCity", code)
            }
        }
    }

    /**
     * The constructor values are assigned again to the properties, so txtId and fragment hold the
     * arguments whatever the constructor does with them.
     */
    private fun createTab(@StringRes resId: Int, fragment: Fragment?) = TabModel(resId, fragment).apply {
        this.txtId = resId
        this.fragment = fragment
    }

    private fun setupData() {

        viewModel.applyLocationInfo(intent?.extras)

        // The "today" tab exists only before 18:00. At 19:00 the list is tomorrow and pick-a-date,
        // so positions shift down by one.
        tabs = arrayListOf<TabModel>().apply {
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hour in 0..17) {
                add(createTab(R.string.bookhd_today, HotDeskListFragment.newInstance("today")))
            }
            add(createTab(R.string.bookhd_tomorrow, HotDeskListFragment.newInstance("tomorrow")))
            add(createTab(R.string.bookhd_pick_a_date, HotDeskListFragment.newInstance("date")))
        }

        // "today" and "tomorrow" reset the last title to its label. Any other value is shown as
        // that title's text.
        val typeSubscription = rxViewModel.getProcessor("rxReservationType").subscribe {
            when (it) {
                "today" -> {
                    binding.viewPager.setCurrentItem(0, false)
                    updateTabTitle(getString(R.string.bookhd_pick_a_date))
                }
                "tomorrow" -> {
                    // The tomorrow tab is always added, so indexOfFirst finds it. The fallback 1
                    // applies only while tabs is null.
                    binding.viewPager.setCurrentItem(tabs?.indexOfFirst { tab -> tab.txtId == R.string.bookhd_tomorrow } ?: 1, false)
                    updateTabTitle(getString(R.string.bookhd_pick_a_date))
                }
                else -> {
                    updateTabTitle(it as String)
                }
            }
        }

        val citySubscription = rxViewModel.getProcessor("rxReservationCity").subscribe {
            binding.viewPager.setCurrentItem(0, true)
            updateTabTitle(getString(R.string.bookhd_pick_a_date))
        }
        // Both subscriptions live until the activity is destroyed, so they can't outlive its
        // binding.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) { typeSubscription.dispose(); citySubscription.dispose() }
        })
    }

    private fun setupViewPager() {
        // A limit equal to the tab count keeps every day fragment alive while swiping.
        binding.viewPager.offscreenPageLimit = tabs?.size ?: 0
        setupMagicIndicator()
        binding.viewPager.adapter = MyFragmentPageAdapter(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                onTabSelected(position)
            }

        })
    }

    private fun setupMagicIndicator() {
        commonNavigator = CommonNavigator(this)
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineWidth = SizeUtils.dp2px(28f).toFloat()
                    lineHeight = SizeUtils.dp2px(2f).toFloat()
                    setColors(resources.getColor(R.color.bookhd_tab_color))
                }
            }

            // Normal and selected colours are the same, so only the indicator line marks the
            // current tab.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.bookhd_tab_color)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.bookhd_tab_color)
                colorTransitionPagerTitleView.textSize = 18f
                colorTransitionPagerTitleView.text = tabs?.get(index)?.run {
                    getString(this.txtId)
                } ?: ""
                // Tapping the title of the current page fires no onPageSelected, so onTabSelected
                // is called directly. Re-tapping pick-a-date therefore posts its click again.
                colorTransitionPagerTitleView.setOnClickListener { view ->
                    if (index == binding.viewPager.currentItem){
                       onTabSelected(index)
                    }
                    binding.viewPager.setCurrentItem(index, true)
                }
                return colorTransitionPagerTitleView
            }

            override fun getCount(): Int {
                return tabs?.size ?: 0
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // The zero intrinsic width leaves no gap between titles.
        commonNavigator?.titleContainer?.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return UIUtil.dip2px(self, 0.0)
            }
        }
        // Binding keeps indicator scrolling and pager paging in step in both directions.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * The last title is always pick-a-date. With 2 titles it is index 1, with 3 it is index 2, and
     * any other count changes nothing.
     */
    private fun updateTabTitle(text: String) {
        val count = commonNavigator?.titleContainer?.childCount
        val view = when (count) {
            2 -> commonNavigator?.getPagerTitleView(1)
            3 -> commonNavigator?.getPagerTitleView(2)
            else -> null
        }
        if (view != null) {
            (view as SimplePagerTitleView).text = text
        }
    }

    /**
     * This order matters: tabs, then pager and indicator, then default selection, then the city
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupData()
        setupViewPager()
        selectDefaultTab()
        observeCityEvents()
    }

    /**
     * Selects the second tab by default between 14:00 and 18:00
     */
    private fun selectDefaultTab() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour in 14..17) {
            binding.viewPager.currentItem = 1
        }
    }

    override fun onResume() {
        super.onResume()
        val mapAction = hashMapOf<String,String>()
        mapAction["screen_name"] = "reserve_desk"
        mapAction["feature"] = "book_desks"
        mapAction["object"] ="reserve_desk"
        // Sent on every resume, including a return from the city picker.
        AnalyticsUtil.trackScreenEvent("screen_view", mapAction)
    }

    private fun observeCityEvents() {
        // Each clickEvent opens the city list with request code 1, which onActivityResult handles.
        viewModel.clickEvent.observe(self, Observer {
            val bundle = Bundle().apply {
                putBoolean("fromGuest", true)
            }
            Navigator.open(self, "/city/list", bundle, requestCode = 1)
        })
    }

    /**
     * Only the pick-a-date tab reacts. It posts "rxBtClick" with an empty payload, and other tabs
     * do nothing.
     */
    fun onTabSelected(position: Int) {
        val tabTxt = tabs?.get(position)?.run {
            txtId
        }
        when (tabTxt) {
            R.string.bookhd_pick_a_date ->
                RxBus.getInstance().post("rxBtClick", "")
        }

    }

    inner class MyFragmentPageAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * Needs tabs to be set before the adapter is attached, which onCreate's order ensures.
         */
        override fun getCount(): Int = tabs?.size!!
        override fun getItem(position: Int): Fragment = tabs?.get(position)?.run {
            // Every tab built by createTab has a non-null fragment.
            this.fragment!!
        }!!
    }

    override fun initData() {
        // Gives the layout's data binding access to the view model.
        binding.viewModel = viewModel
    }

}
