/*
 * Checks which discover tabs an account gets, based on discover permissions seeded in the backend.
 * The open helper signs in and stubs the board, event and VR routes with an empty fragment. It
 * then hosts the routed discover fragment and waits for the pager adapter. Tests read the tab
 * count and ask the adapter for pages by index. The last test edits the permissions in place and
 * marks the hosting fragment visible so it rebuilds the tabs.
 */
package com.bralanix.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.bralanix.appkit.base.BaseViewPager1FragmentPagerAdapterV2
import com.bralanix.community.main.CommunityMainFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An empty page registered under the board, event and VR routes, so building those tabs yields a
 * fragment.
 */
class OtherAreaPage : Fragment()

/** /discover/main: the tabs the member's discover permissions allow, each tab's page from its route. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTabsTest {
    private fun open(accountId: String): Pair<TabLayout, ViewPager> {
        FeedTestKit.signIn(accountId)
        // The routes must be stubbed before the discover fragment is built, because it looks up
        // each tab's page by route.
        for (path in listOf("/businessneed/board", "/event/fragment", "/vr/main")) FeedTestKit.stubRoute(path, RouteType.FRAGMENT, OtherAreaPage::class.java)
        val activity = FeedTestKit.host(ARouter.getInstance().build("/discover/main").navigation() as Fragment)
        val tabs = activity.findViewById<TabLayout>(R.id.discover_tab_main)
        val pager = activity.findViewById<ViewPager>(R.id.discover_vp_main)
        // A set adapter is taken as the sign that the permissions arrived and the tabs were built.
        FeedTestKit.waitFor("the discover tabs") { pager.adapter != null }
        return tabs to pager
    }

    @Test
    fun memberWithAllPermissionsSeesBoardCommunityEventsAndVr() {
        val (tabs, pager) = open("1001")
        assertEquals(4, tabs.tabCount)
        // The pages come from the adapter's getItem, not from the tab views.
        val pages = (0 until 4).map { (pager.adapter as BaseViewPager1FragmentPagerAdapterV2).getItem(it) }
        assertTrue(pages[1] is CommunityMainFragment)
        // With all four tabs the community page sits at index 1, behind the board, and is given
        // showPostAction true.
        assertEquals(true, pages[1].arguments!!.getBoolean("showPostAction"))
    }

    @Test
    fun memberWithoutTheBoardSeesCommunityFirst() {
        val (tabs, pager) = open("1002")
        // Without the board there is one tab fewer, and the community page moves to index 0.
        assertEquals(3, tabs.tabCount)
        assertTrue((pager.adapter as BaseViewPager1FragmentPagerAdapterV2).getItem(0) is CommunityMainFragment)
    }

    @Test
    fun tabsRebuiltForChangedPermissionsStillShowTheirPages() {
        val (_, pager) = open("1001")
        val adapter = pager.adapter as BaseViewPager1FragmentPagerAdapterV2
        val before = adapter.getItem(1)
        // Replaces account 1001's permissions with an object that holds only communityPost set to
        // false.
        FeedTestKit.backend.data.getAsJsonObject("discoverPermissions").add("1001", JsonParser.parseString("{\"communityPost\": false}"))
        // findFragment walks up from the pager to its hosting fragment. Marking that fragment
        // visible makes it fetch the permissions again.
        FragmentManager.findFragment<Fragment>(pager).setUserVisibleHint(true)  // the tab shown again
        // An identity check: a rebuilt adapter returns a new fragment instance for the same index.
        FeedTestKit.waitFor("the rebuilt tabs") { adapter.getItem(1) !== before }
        // Extra idle passes give the fragment manager time to attach the rebuilt pages before
        // isAdded is checked.
        repeat(5) { FeedTestKit.idle() }
        // Four pages are still expected, and every one must be attached.
        assertTrue((0 until 4).all { adapter.getItem(it).isAdded })
    }
}
