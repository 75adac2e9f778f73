/*
 * Hosts the community feed screen: a tab strip over a ViewPager whose pages are feed list
 * fragments, one per feed type. onResume compares the current access level with the role kept from
 * the last resume and calls initViewPager only on first load or when that level flips.
 * observeViewModel seeds the view model from the fragment arguments and the active user. It then
 * turns the login and new-post events into navigation plus a click analytics event, and each page
 * selection is reported to analytics under a name derived from the tab's title resource.
 */
package com.bralanix.community.main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.community.R
import com.bralanix.community.databinding.FragmentCommunityMainBinding
import com.bralanix.community.databinding.LayoutCommunityTabBinding
import com.bralanix.serviceapi.bean.TabModel

@Route(path = "/community/main")
class CommunityMainFragment : BaseDataBindingFragment<FragmentCommunityMainBinding, CommunityMainViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_community_main
    private var hasInitialized = false
    /**
     * UNDEFINED until the first onResume, which is how onResume tells a first load from a return
     * to the screen.
     */
    private var role: RoleType = RoleType.UNDEFINED


    override fun initView() {
        binding.viewModel = viewModel

    }

    override fun onResume() {
        super.onResume()

        // Refreshed on every resume because the view model's post check reads this flag to choose
        // between opening the post editor and asking to bind a mobile.
        viewModel.setLoggedIn(ActiveUserManager.hasMobile())
        val hasFullAccess = ActiveUserManager.hasFullAccess()

        // For example, a MEMBER who returns without full access gets initViewPager, which now
        // builds only the all-posts tab, and becomes GUEST; a GUEST who is still a guest keeps the
        // existing pages.
        role = when (role) {
            RoleType.UNDEFINED -> {
                /// 首次页面加载的时候
                initViewPager()
                if (hasFullAccess) {
                    RoleType.MEMBER
                } else {
                    RoleType.GUEST
                }
            }
            RoleType.MEMBER -> {
                /// 之前已经有登录态
                if (hasFullAccess) {
                    RoleType.MEMBER
                } else {
                    initViewPager()
                    RoleType.GUEST
                }
            }
            RoleType.GUEST -> {
                /// 之前已经是游客
                if (hasFullAccess) {
                    initViewPager()
                    RoleType.MEMBER
                } else {
                    RoleType.GUEST
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // No arguments or no key both give false.
        val showPostAction = arguments?.getBoolean("showPostAction") ?: false
        viewModel.setInitialState(
            postAction = showPostAction,
            isLoggedIn = ActiveUserManager.hasMobile()
        )


        hasInitialized = true

        viewModel.loginRequiredEvent.observe(this) { event ->

            handleLoginAndPost(event)
        }

        viewModel.newPostEvent.observe(this) { event ->
            openNewPost(event)
        }
    }

    private fun handleLoginAndPost(event: ViewEvent<Boolean>?) {
        event?.getContentIfNotHandled()?.let {
            // Emitted when the user lacks the feed.post privilege; it records the same click event
            // as opening a new post.
            RouterPath.getLoginService()?.navigateToLogin(view)
            trackClick("posts", "new_post_button")
        }
    }

    private fun openNewPost(event: ViewEvent<Boolean>?) {
        // With no attached context the event is dropped, with no navigation and no tracking.
        context?.let {
            Navigator.open(it, "/feed/post")
            trackClick("posts", "new_post_button")
        }
    }



    private fun initViewPager() {

        // Clears the old adapter and its page listener before its tabs are replaced, because this
        // also runs on a rebuild after the access level changes.
        binding.feedViewPager.setAdapter(null)
        binding.feedViewPager.clearOnPageChangeListeners()

        var list = mutableListOf<TabModel>()
        // Reads the access level itself at call time, so with full access the tab order is
        // building, city, all; without it only the all-posts tab exists, at position 0.
        if (ActiveUserManager.hasFullAccess()) {
            buildFragment("/feed/list").apply {
                arguments = Bundle().apply { putString("type", "COMMUNITY") }
                list.add(createTabModel(R.string.community_my_building, this))
            }
            buildFragment("/feed/list").apply {
                arguments = Bundle().apply { putString("type", "CITY") }
                list.add(createTabModel(R.string.community_my_city, this))
            }

        }

        buildFragment("/feed/list").apply {
            arguments = Bundle().apply { putString("type", "all") }
            list.add(createTabModel(R.string.community_all_posts, this))
        }

        binding.feedViewPager.setLocked(true)

        /* 设置所有页面为预加载 */
        binding.feedViewPager.offscreenPageLimit = list.size - 1

        // Tabs are linked to the pager before the adapter is attached, and setupTabTitles runs
        // only after it, so titles go on the tabs present once the adapter is in place.
        setupTabLayout(list)
        binding.feedViewPager.adapter = MyFragmentPageAdapter(childFragmentManager, list)

        binding.feedViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

                // The title resource is the analytics key, so one position can report different
                // objects: position 0 reports my_building with full access but all_posts without
                // it, and an unknown id reports an empty object.
                val type = list[position].txtId
                val params = hashMapOf<String, String>()
                params["feature"] = "posts"
                params["object"] = when (type) {
                    R.string.community_my_building -> {
                        "my_building"
                    }
                    R.string.community_my_city -> {
                        "my_city"
                    }
                    R.string.community_all_posts -> {
                        "all_posts"
                    }
                    else -> {
                        ""

                    }
                }

                params["screen_name"] = "community"

                AnalyticsUtil.trackEvent("click", params)


            }

        })
        setupTabTitles(list)
    }

    private fun trackClick(feature: String, objectName: String) {
        AnalyticsUtil.trackEvent(
            "click", hashMapOf(
                "feature" to feature,
                "object" to objectName,
                "screen_name" to "community"
            )
        )
    }

    /**
     * txtId later serves as the adapter's item id and the analytics key, so each tab needs a
     * distinct title resource.
     */
    private fun createTabModel(txtId: Int, fragment: Fragment) =
        TabModel(txtId, fragment).apply {
            this.txtId = txtId
            this.fragment = fragment
        }

    private fun setupTabLayout(list: MutableList<TabModel>) {

        binding.communityTabLayout.setupWithViewPager(binding.feedViewPager)

        for (i in 0 until list.count()) {
            binding.communityTabLayout.addTab(binding.communityTabLayout.newTab())
        }
    }

    private fun setupTabTitles(list: MutableList<TabModel>) {

        // Indexes list by tab position, so the tab count must not exceed list.size; each tab gets
        // its position as tag and an inflated custom title view.
        for (i in 0 until binding.communityTabLayout.tabCount) {
            val tab = binding.communityTabLayout.getTabAt(i)
            if (tab != null) {
                tab.setTag(i)
                LayoutCommunityTabBinding.inflate(LayoutInflater.from(activity)).apply {
                    tab.setCustomView(root)
                    communityTvTitle.text = resources.getString(list[i].txtId)
                }
            }
        }
    }




    private fun buildFragment(path: String): Fragment {
        // The cast requires each path to be registered in ARouter as a fragment route.
        return ARouter.getInstance().build(path).navigation() as Fragment

    }

    inner class MyFragmentPageAdapter(fm: FragmentManager, tabModels: MutableList<TabModel>) :
        FragmentPagerAdapter(fm) {

        private var tabModels = tabModels
        override fun getCount(): Int {
            return tabModels.size
        }

        override fun getItem(position: Int): Fragment {


            // Returns the fragment built in initViewPager rather than creating one; the !! relies
            // on createTabModel setting it.
            return tabModels[position].fragment!!

        }

        // Pages are kept in the fragment manager under this id, so a rebuilt tab set does not get
        // the page of another tab that stood at the same position.
        override fun getItemId(position: Int): Long = tabModels[position].txtId.toLong()
    }
}
