/*
 * Drives the business-need board as a routed fragment hosted in a plain AppCompat screen, and
 * reads its rows straight from the list's inner adapter. Before each test the login kit starts and
 * account 1001 loses its location; only then does the test sign in and open the board. Results are
 * checked both in the backend's JSON, through BusinessNeedTestKit.need, and in the row models,
 * with polling because requests answer asynchronously. The cold-start case adds is_cold_boot to
 * the fragment's arguments before hosting it, so the reminder dialog appears.
 */
package com.bralanix.businessneed

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.app.login.LoginTestKit
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** /businessneed/board: needs load newest first and page; I close or delete my own; a cold start reminds me of an old open one. */
@RunWith(RobolectricTestRunner::class)
class BusinessNeedBoardTest {
    /**
     * Set by open() or by the cold-start test before any items() call; it is lateinit, so reading
     * it earlier throws.
     */
    private lateinit var list: PageRecyclerView

    /**
     * Unwraps the LRecyclerView wrapper to the inner adapter's row models, returning an empty list
     * while no adapter of those types is attached, so waitFor conditions on its size just keep
     * polling.
     */
    private fun items(): List<BusinessNeedItemViewModel> =
        ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<BusinessNeedItemViewModel>)?.getItems() ?: emptyList()

    /** Her seeded building holds no needs: the board of a member without a building lists every building's. */
    @Before
    fun withoutABuilding() {
        LoginTestKit.start()
        // This edit comes before each test signs in.
        LoginTestKit.account("id", "1001")!!.remove("location")
    }

    private fun open() {
        val fragment = ARouter.getInstance().build("/businessneed/board").navigation() as Fragment
        list = BusinessNeedTestKit.host(fragment).findViewById(R.id.prv_bn_list)
    }

    @Test
    fun needsLoadNewestFirstAndPage() {
        BusinessNeedTestKit.signIn("1001")
        val feeds = BusinessNeedTestKit.backend.data.getAsJsonArray("feeds")
        for (i in 1..10) feeds.add(BusinessNeedTestKit.need("feed-114")!!.deepCopy().apply {
            addProperty("feedId", "feed-9$i"); addProperty("id", "9$i"); addProperty("title", "Need $i")
            // Each copy gets a distinct feedId (feed-91 to feed-910) and an empty comments array.
            // Its createTime is one to ten milliseconds before 1764000000000, so Need 1 is the
            // newest copy. With the three seeded needs that makes 13.
            addProperty("createTime", 1764000000000L - i); add("comments", JsonArray())
        })
        open()
        BusinessNeedTestKit.waitFor("the first page") { items().size == 10 }
        // The seeded needs are expected ahead of all ten copies, so the first page of ten holds
        // them plus seven copies.
        assertEquals(listOf("feed-113", "feed-114", "feed-115"), items().take(3).map { it.businessNeed.businessNeedId })

        // Asks for the next page, where the remaining three arrive; a set of 13 distinct ids shows
        // no need came twice across the pages.
        list.loadMore()
        BusinessNeedTestKit.waitFor("the second page") { items().size == 13 }
        assertEquals(13, items().map { it.businessNeed.businessNeedId }.toSet().size)
    }

    @Test
    fun iCloseAndDeleteMyOwnNeed() {
        BusinessNeedTestKit.signIn("1001")
        open()
        BusinessNeedTestKit.waitFor("the needs") { items().size == 3 }
        val mine = items().first { it.businessNeed.businessNeedId == "feed-113" }
        // feed-113 belongs to 1001 and feed-114 does not, which the later refused close relies on.
        assertEquals(true, mine.ownDemand.value)
        assertEquals(false, items().first { it.businessNeed.businessNeedId == "feed-114" }.ownDemand.value)

        mine.updateStatus("SOLVED")
        BusinessNeedTestKit.waitFor("the need closed") { BusinessNeedTestKit.need("feed-113")!!.get("feedStatus").asString == "SOLVED" }
        // Once the need is SOLVED, the row is expected to stop counting as the owner's open
        // demand.
        BusinessNeedTestKit.waitFor("the status shown") { mine.businessNeed.status == "SOLVED" && mine.ownDemand.value == false }

        // On this row the click ends in deletion, checked in the backend and then by the row
        // leaving the list.
        mine.onItemClick()
        BusinessNeedTestKit.waitFor("the need deleted") { BusinessNeedTestKit.need("feed-113") == null }
        BusinessNeedTestKit.waitFor("the need gone from the board") { items().none { it.businessNeed.businessNeedId == "feed-113" } }

        // another member's need is not mine to close
        items().first { it.businessNeed.businessNeedId == "feed-114" }.updateStatus("SOLVED")
        // Nothing should change here, so there is no condition to poll. Idling, sleeping and
        // idling again gives any request and its answer time to land before the backend is read.
        FeedTestKit.idle()
        Thread.sleep(300)
        FeedTestKit.idle()
        assertEquals("DEMAND", BusinessNeedTestKit.need("feed-114")!!.get("feedStatus").asString)
        // The deleted need has not come back either.
        assertNull(BusinessNeedTestKit.need("feed-113"))
    }

    @Test
    fun aColdStartRemindsMeOfMyOldOpenNeedAndICloseIt() {
        BusinessNeedTestKit.signIn("1001")
        val fragment = ARouter.getInstance().build("/businessneed/board").navigation() as Fragment
        // The flag is added to whatever arguments the route produced, keeping any already there,
        // before the fragment is attached.
        fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putBoolean("is_cold_boot", true) }
        list = BusinessNeedTestKit.host(fragment).findViewById(R.id.prv_bn_list)
        BusinessNeedTestKit.waitFor("the reminder") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // a member answers once the board has loaded; an answer before it would meet a list still on its way
        BusinessNeedTestKit.waitFor("the needs") { items().size == 3 }
        FeedTestKit.clickInDialog(fragment.getString(R.string.feed_post_close_need))
        // Choosing to close and then the solved answer sends SOLVED for feed-113.
        FeedTestKit.clickInDialog(fragment.getString(R.string.businessneedspopup_action_solved))
        BusinessNeedTestKit.waitFor("my old need closed") { BusinessNeedTestKit.need("feed-113")!!.get("feedStatus").asString == "SOLVED" }
        // the answer reaches the board too (else its broadcast would reach the next test's board)
        BusinessNeedTestKit.waitFor("the board to show it") { items().any { it.businessNeed.businessNeedId == "feed-113" && it.businessNeed.status == "SOLVED" } }
        // The flag is expected to be cleared once the reminder has been answered.
        assertEquals(false, fragment.arguments!!.getBoolean("is_cold_boot"))
    }
}
