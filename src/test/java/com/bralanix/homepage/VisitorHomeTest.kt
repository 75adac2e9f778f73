/*
 * Robolectric tests of the visitor home inside the tab shell opened for account "1008". The first
 * test waits for the function tools and the recommended spaces to load from the seeded backend,
 * then lays the space list out by hand so its rows exist. It then clicks one space and the "All"
 * link, checking the activity that starts and the shell's pager page. The second test gives the
 * visitor a company role in the backend data and triggers a refresh through the view model,
 * expecting the shell to swap in the member home.
 */
package com.bralanix.homepage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.wwc.ShellTestKit.idle
import com.app.wwc.ShellTestKit.openShell
import com.app.wwc.ShellTestKit.texts
import androidx.lifecycle.ViewModelProvider
import com.bralanix.homepage.main.HomePageMainFragment
import com.bralanix.homepage.main.HomePageMainFragmentNonMember
import com.bralanix.homepage.main.HomePageMainViewModel
import com.ww.tars.core.WebConsts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The visitor home (/homepage/main/nonmember) in the tab shell of a user without full access. */
@RunWith(RobolectricTestRunner::class)
class VisitorHomeTest {
    @After
    fun closeShells() = com.app.wwc.ShellTestKit.closeShells()

    @Test
    fun visitorHomeShowsToolsAndRecommendedSpacesAndASpaceOpensItsInformation() {
        val shell = openShell("1008").get()
        val view = shell.supportFragmentManager.fragments.first { it is HomePageMainFragmentNonMember }.requireView()
        // the cooperation inquiry carries its "new" tag until it is first opened
        waitFor("the function tools") { texts(view.findViewById(R.id.flexbox_functions)).isNotEmpty() }
        // The tag's text comes back from texts as an entry of its own in this list, placed right
        // after "Work with us".
        assertEquals(listOf("Book a tour", "VR tour", "Events", "Work with us", "NEW", "Support"),
            texts(view.findViewById(R.id.flexbox_functions)))

        // The expected row names and row count are read from the backend's seeded "buildings"
        // array, so this test follows the seed data instead of a fixed list.
        val buildings = LoginTestKit.backend.data.getAsJsonArray("buildings").map { it.asJsonObject }
        val spaces = view.findViewById<RecyclerView>(R.id.recommend_space_recycler_view)
        waitFor("the recommended spaces") { spaces.adapter?.itemCount == buildings.size }
        // Robolectric runs no layout pass here, so the list is measured and laid out by hand at
        // 4000 by 1000 pixels; only then does childCount reach the building count that the next
        // assertion maps over.
        spaces.measure(0, 0); spaces.layout(0, 0, 4000, 1000)
        assertEquals(buildings.map { it.get("name").asString }, (0 until spaces.childCount).map { texts(spaces.getChildAt(it))[0] })
        // The first row's texts in order: building name, address, price line.
        assertEquals(listOf("Harbour Tower", "1 Harbour Road", "From 1800 a month"), texts(spaces.getChildAt(0)))

        // Drains every intent already started on the application, so that the nextStarted call
        // after the click returns the one the click starts.
        while (shadowOf(shell.application).nextStartedActivity != null) Unit  // a first start's permission request
        // a space opens the building's information
        spaces.getChildAt(1).performClick()
        val next = LoginTestKit.nextStarted(shell.application)
        assertEquals("miniapp-building-info", next.getStringExtra(WebConsts.bundleNameKey))
        // The params extra must equal a map holding only the uuid of the second building, the row
        // clicked at index 1.
        assertEquals(hashMapOf("uuid" to buildings[1].get("uuid").asString), next.getSerializableExtra(WebConsts.bundleParamsKey))

        // "All" goes to the shell's discover tab
        view.findViewById<View>(R.id.tv_all_recommend_space).performClick()
        idle()
        // idle lets the click's posted work run; pager index 1 is the tab this test expects "All"
        // to select.
        assertEquals(1, shell.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun aVisitorWhoJoinedACompanyGetsTheMemberHomeOnTheNextRefresh() {
        val shell = openShell("1008").get()
        val visitorHome = shell.supportFragmentManager.fragments.first { it is HomePageMainFragmentNonMember }
        val accounts = LoginTestKit.backend.data.getAsJsonArray("accounts").map { it.asJsonObject }
        // Copies account "1001"'s companyRole onto account "1008" in the backend data; deepCopy
        // keeps the two JSON trees apart, so the edit does not share one element between both
        // accounts.
        accounts.first { it.get("id").asString == "1008" }.add("companyRole",
            accounts.first { it.get("id").asString == "1001" }.get("companyRole").deepCopy())
        // The refresh is triggered on the view model scoped to the visitor fragment; the test then
        // only waits for a member home fragment to appear in the shell.
        ViewModelProvider(visitorHome).get(HomePageMainViewModel::class.java).onPullUpdate()
        waitFor("the member home") { shell.supportFragmentManager.fragments.any { it is HomePageMainFragment } }
    }
}
