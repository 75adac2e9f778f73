/*
 * Hosts the discover screen, a TabLayout tied to a ViewPager whose pages and titles come from
 * DiscoverMainViewModel. Creating the activity marks a cold boot. observeViewModel then starts the
 * tab load, wires tab-click analytics, links the tabs to the pager and starts observing. The
 * fragments LiveData drives the pager adapter and the tab texts. A separate rx subscription lets
 * other code switch the current page, and it is disposed when the view is destroyed.
 */
package com.bralanix.discover.main

import android.os.Bundle
import android.util.SparseArray
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.base.BaseViewPager1FragmentPagerAdapterV2
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.discover.R
import com.bralanix.discover.databinding.FragmentDiscoverMainBinding

@Route(path = "/discover/main")
class DiscoverMainFragment : BaseDataBindingFragment<FragmentDiscoverMainBinding, DiscoverMainViewModel>() {
    private val layoutId: Int = R.layout.fragment_discover_main

    private var initialized: Boolean = false
    /**
     * Maps a tab index to its analytics name. The order depends on the access level and follows
     * the fragment order the view model builds. Without full access the VR space comes first.
     */
    private val tabNames: SparseArray<String> = run {
        val arr = SparseArray<String>()
        when (ActiveUserManager.hasFullAccess()) {
            true -> {
                arr.put(0, "bulletin_board")
                arr.put(1, "community")
                arr.put(2, "event")
                arr.put(3, "vr_space")
            }
            false -> {
                arr.put(0, "vr_space")
                arr.put(1, "bulletin_board")
                arr.put(2, "community")
                arr.put(3, "event")
            }
        }
        arr
    }
    private var disposeRxSwitch: (() -> Unit)? = null
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this)
            .get(RxViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Set only on a fresh start, not on restore from saved state, and before the base
            // class runs its own onActivityCreated.
            viewModel.getColdBootLiveData().value = true
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadTabs()
        initialized = true
        binding.discoverTabMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting a tab is tracked the same way as selecting it. A null tab is
                // reported as index 0.
                trackTabClick(tab?.position ?: 0)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                trackTabClick(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        // setupWithViewPager links tab selection to page changes. The tab texts are later
        // overwritten by index in bindObservers.
        binding.discoverTabMain.setupWithViewPager(binding.discoverVpMain)
        bindObservers()
    }


    override fun initView() {
        binding.viewModel = viewModel
    }

    override fun getLayoutId(): Int = layoutId


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // Tabs are requested again each time the fragment becomes visible. With full access
            // this means another permission request.
            viewModel.loadTabs()
        }
    }

    private fun trackTabClick(index: Int) {
        val analyticsMap = HashMap<String, String>()
        val objectName = tabNames.get(index)
        analyticsMap["object"] = objectName
        analyticsMap["screen_name"] = "discover"
        analyticsMap["feature"] = "discover"
        AnalyticsUtil.trackEvent("click", analyticsMap)
    }

    private fun bindObservers() {
        viewModel
            .getFragmentsLiveData()
            .observe(
                viewLifecycleOwner,
                { fragments ->
                    with(binding) {
                        // When an adapter already exists, its fragment list is replaced and the
                        // pager jumps back to the first page instead of a new adapter being built.
                        if (discoverVpMain.adapter != null) {
                            (discoverVpMain.adapter as BaseViewPager1FragmentPagerAdapterV2).setFragments(fragments)
                            discoverVpMain.setCurrentItem(0)
                        } else {
                            discoverVpMain.setAdapter(BaseViewPager1FragmentPagerAdapterV2(childFragmentManager, fragments))
                        }

                        // A limit of size minus one keeps every page alive when the user swipes.
                        // For four fragments the limit is 3.
                        discoverVpMain.setOffscreenPageLimit(fragments.size - 1)
                    }
                    // Titles are matched to tabs by index. An existing tab gets its text replaced,
                    // and a missing one is appended.
                    viewModel.getTabTitlesLiveData().value?.forEachIndexed { index, title ->
                        binding.discoverTabMain.getTabAt(index)?.let {
                            it.setText(title)
                        } ?: run {
                            binding.discoverTabMain.addTab(binding.discoverTabMain.newTab().setText(title))
                        }
                    }
                })
        // Switch to the page requested through the rx message
        disposeRxSwitch?.invoke()
        val rxSwitch = rxViewModel
            .getCategoryProcessor("rx_switch_discover_tap")
            .subscribe { rxMessage ->
                if (rxMessage.what == "rx_switch_data" && binding.discoverVpMain.getCurrentItem() != rxMessage.arg1Int) {
                    binding.discoverVpMain.setCurrentItem(rxMessage.arg1Int)
                }
            }
        disposeRxSwitch = { rxSwitch.dispose() }
    }

    override fun onDestroyView() {
        disposeRxSwitch?.invoke()
        disposeRxSwitch = null
        super.onDestroyView()
    }

}
