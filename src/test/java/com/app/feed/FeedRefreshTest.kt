/*
 * Checks that a pull to refresh on the community feed list picks up a post added to the backend
 * after the first page loaded. The test signs an account in, writes a saved location and builds
 * the list fragment through ARouter with the COMMUNITY type. It then reads rows straight from the
 * adapter, appends a copy of an existing post, calls refresh, and checks the new post leads, its
 * text is drawn, the old post appears once and the spinner has stopped.
 */
package com.app.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.list.FeedItemViewModel
import com.bralanix.foundation.Preference
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** /feed/list: a pull to refresh brings the page up to date (a post made meanwhile comes first). */
@RunWith(RobolectricTestRunner::class)
class FeedRefreshTest {
    @Test
    fun pullToRefreshShowsAPostMadeMeanwhile() {
        FeedTestKit.signIn("1001")
        // Writes the stored location through the delegate before the fragment is built, so the
        // value is already in place when the list starts.
        var location by Preference("preferenceLocation", "")
        location = "{\"uuid\":\"b2001000-0000-4000-8000-000000002001\"}"
        val fragment = ARouter.getInstance().build("/feed/list").navigation() as Fragment
        fragment.arguments = Bundle().apply { putString("type", "COMMUNITY") }
        val activity = FeedTestKit.host(fragment)
        val list = activity.findViewById<PageRecyclerView>(R.id.recycler_view)
        // the list shows a skeleton adapter until its first page is in
        val items = { ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<FeedItemViewModel>)?.getItems().orEmpty() }
        // Waits for the first page, so the refresh below starts from a loaded list and not from
        // the skeleton adapter.
        FeedTestKit.waitFor("the building's posts") { items().any { it.feedId == "feed-101" } }

        // Ben posts in the building while the list is open
        FeedTestKit.feed("feed-101")!!.deepCopy().apply {
            // The current time as createTime makes the copy the newest post, and the emptied likes
            // and comments keep it from inheriting the original's.
            addProperty("id", "190"); addProperty("feedId", "feed-190"); addProperty("createTime", System.currentTimeMillis())
            addProperty("content", "Fresh bagels at the reception desk"); add("likes", JsonArray()); add("comments", JsonArray())
            FeedTestKit.backend.data.getAsJsonArray("feeds").add(this)
        }
        list.refresh()
        FeedTestKit.waitFor("the new post on top") { items().firstOrNull()?.feedId == "feed-190" }
        FeedTestKit.layout(activity.window.decorView)
        assertTrue(FeedTestKit.texts(activity.window.decorView).any { it.startsWith("Fresh bagels") })
        // Exactly one feed-101 row shows the refreshed page replaced the old rows and was not
        // appended after them.
        assertEquals(1, items().count { it.feedId == "feed-101" })
        assertTrue(!list.isRefreshing)
    }
}
