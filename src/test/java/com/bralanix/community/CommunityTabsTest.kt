/*
 * Hosts the /community/main fragment and checks its tabs and the feed list pages behind them,
 * where each page's type argument sets its scope. A member gets three tabs. A user saved as
 * inactive and not full-time gets one tab; once the member is saved again, a pause and resume
 * brings back the three. The last test lets the tab shell set the privileges, then checks that the
 * page's new-post button starts the post screen. Shells are closed after every test.
 */
package com.bralanix.community

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.app.feed.list.FeedListFragment
import com.google.android.material.tabs.TabLayout
import com.app.feed.edit.PostFeedActivity
import com.app.login.LoginTestKit
import com.app.wwc.ShellTestKit
import com.bralanix.appkit.ActiveUserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** /community/main: a member sees the feeds of the building, the city and all, each a /feed/list page of its scope; a visitor sees all posts, and the member's tabs once given full access. */
@RunWith(RobolectricTestRunner::class)
class CommunityTabsTest {
    @After
    fun closeShells() = ShellTestKit.closeShells()

    @Test
    fun memberSeesBuildingCityAndAllPosts() {
        FeedTestKit.signIn("1001")
        val activity = FeedTestKit.host(ARouter.getInstance().build("/community/main").navigation() as Fragment)
        val tabs = activity.findViewById<TabLayout>(R.id.community_tab_layout)
        val pager = activity.findViewById<ViewPager>(R.id.feed_view_pager)

        assertEquals(listOf("My building", "My city", "All posts"), (0 until tabs.tabCount).map {
            FeedTestKit.texts(tabs.getTabAt(it)!!.customView!!).single()
        })
        val pages = (0 until 3).map { (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it) as FeedListFragment }
        assertEquals(listOf("COMMUNITY", "CITY", "all"), pages.map { it.arguments!!.getString("type") })
    }

    @Test
    fun aVisitorWhoGainsFullAccessGetsTheMembersTabsEachWithItsFeed() {
        val member = FeedTestKit.signIn("1001")
        ActiveUserManager.saveUser(member.copy(isFullTime = false, status = "inactive"))
        val page = ARouter.getInstance().build("/community/main").navigation() as Fragment
        val host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        FeedTestKit.idle()
        val tabs = host.get().findViewById<TabLayout>(R.id.community_tab_layout)
        assertEquals(1, tabs.tabCount)

        ActiveUserManager.saveUser(member)
        // The page is expected to re-check the saved user on resume, which brings in the three
        // tabs.
        host.pause().resume()
        FeedTestKit.idle()
        val pager = host.get().findViewById<ViewPager>(R.id.feed_view_pager)
        val adapter = pager.adapter as androidx.fragment.app.FragmentPagerAdapter
        // Finds the pages actually attached, by FragmentPagerAdapter's own tag built from the view
        // id and item id, instead of asking getItem for new ones.
        val shown = (0 until 3).map { page.childFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${adapter.getItemId(it)}")!! }
        assertEquals(listOf("COMMUNITY", "CITY", "all"), shown.map { it.arguments!!.getString("type") })
        // Selecting the third tab moves the pager to item 2.
        tabs.getTabAt(2)!!.select()
        FeedTestKit.idle()
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun memberGivenThePrivilegesByTheShellOpensANewPost() {
        // Clears the privileges so feed.post can only come from the shell's start.
        ActiveUserManager.setPrivileges(null)
        val shell = ShellTestKit.openShell("1001").get()
        LoginTestKit.waitFor("the member's privileges") { ActiveUserManager.getPrivilege("feed.post", false) }
        // Drains the activities the shell started, so nextStarted below returns the one the button
        // starts.
        while (org.robolectric.Shadows.shadowOf(shell.application).nextStartedActivity != null) Unit
        // showPostAction asks the page to offer its new-post button.
        val page = ARouter.getInstance().build("/community/main").withBoolean("showPostAction", true).navigation() as Fragment
        val activity = FeedTestKit.host(page)
        activity.findViewById<android.view.View>(R.id.community_new_post).performClick()
        assertEquals(PostFeedActivity::class.java.name, LoginTestKit.nextStarted(activity.application).component!!.className)
    }
}
