/*
 * Opens /feed/list through ARouter with a scope passed as the "type" argument, hosts it with
 * FeedTestKit, and reads posts through the list adapter's FeedItemViewModel items. The building
 * scope follows the saved location: only that building's posts are listed, with the banner above
 * them, and a like sent twice is stored then removed. The "all" scope pages 10 posts at a time;
 * the total it must reach leaves out authors the user has hidden. A post is then translated and
 * its author hidden, which must also show up in the privacy screen's hidden list. The owner of a
 * post changes its status through a popup, which opens the rating screen, and then deletes the
 * post.
 */
package com.app.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.list.FeedItemViewModel
import com.bralanix.foundation.Preference
import com.bralanix.privacy.block.PrivacyBlockActivity
import com.bralanix.privacy.model.PrivacyType
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /feed/list: pages of posts by scope, the banner, likes, translation, hiding an author, my own posts. */
@RunWith(RobolectricTestRunner::class)
class FeedListTest {
    /**
     * Set by open() and read by items() and the dialog helpers.
     */
    private lateinit var list: PageRecyclerView

    /**
     * The route returns a Fragment; its scope goes in the "type" argument before FeedTestKit.host
     * attaches it.
     */
    private fun open(type: String): androidx.fragment.app.FragmentActivity {
        val fragment = ARouter.getInstance().build("/feed/list").navigation() as Fragment
        fragment.arguments = Bundle().apply { putString("type", type) }
        val activity = FeedTestKit.host(fragment)
        list = activity.findViewById(R.id.recycler_view)
        return activity
    }

    /**
     * Items of the adapter wrapped by LRecyclerViewAdapter, or an empty list if the casts fail.
     */
    private fun items(): List<FeedItemViewModel> =
        ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<FeedItemViewModel>)?.getItems() ?: emptyList()


    @Test
    fun buildingFeedLoadsWithItsBannerAndLikes() {
        FeedTestKit.signIn("1001")
        var location by Preference("preferenceLocation", "")
        // The saved location picks the building whose posts the COMMUNITY scope lists.
        location = "{\"uuid\":\"b2001000-0000-4000-8000-000000002001\"}"
        val activity = open("COMMUNITY")
        FeedTestKit.waitFor("the building's posts") { items().any { it.feedId == "feed-101" } }
        val building = FeedTestKit.backend.data.getAsJsonArray("feeds").map { it.asJsonObject }
            .filter { it.get("buildingUuid")?.asString == "b2001000-0000-4000-8000-000000002001" }.map { it.get("feedId").asString }
        // Every listed post must belong to the saved building in the backend data.
        assertTrue(items().all { it.feedId in building })
        // The banner text is only found after the view tree has been laid out.
        FeedTestKit.layout(activity.window.decorView)
        assertTrue(FeedTestKit.texts(activity.window.decorView).any { it.startsWith("Lift maintenance") })

        val post = items().first { it.feedId == "feed-101" }
        // The same call toggles: the first likes the post and the count goes from 1 to 2, the
        // second removes the like.
        post.likeFeed(null)
        FeedTestKit.waitFor("the like") { FeedTestKit.feed("feed-101")!!.getAsJsonArray("likes").contains(JsonPrimitive("1001")) }
        assertEquals(2, post.likeCount.get())
        post.likeFeed(null)
        FeedTestKit.waitFor("the unlike") { !FeedTestKit.feed("feed-101")!!.getAsJsonArray("likes").contains(JsonPrimitive("1001")) }

    }

    @Test
    fun allPostsPageOnTranslateAndHideAnAuthor() {
        FeedTestKit.signIn("1001")
        val activity = open("all")
        FeedTestKit.waitFor("the first page") { items().size == 10 }
        // Hidden authors of account 1001, or null when the backend has no hides.
        val hidden = FeedTestKit.backend.data.getAsJsonObject("hides")?.getAsJsonArray("1001")
        // Posts whose author is not hidden; with no hides every post counts, and this is the total
        // the second page must reach.
        val total = FeedTestKit.backend.data.getAsJsonArray("feeds").count { hidden?.contains(it.asJsonObject.get("userId")) != true }
        list.loadMore()
        FeedTestKit.waitFor("the second page") { items().size == total }
        // Paging must not list a post twice.
        assertEquals(total, items().map { it.feedId }.toSet().size)

        val post = items().first { it.feedId == "feed-103" }
        post.showLanguageDialog(list)
        FeedTestKit.clickInDialog("English")
        // Picking English replaces the post's text with its translation.
        FeedTestKit.waitFor("the translation") { post.contentText.get().toString() == "Coffee tasting in the lobby at 3 pm today" }

        post.showMoreDialog(list)
        FeedTestKit.clickInDialog("Hide their posts")
        // Hiding asks for confirmation, clicked by the confirm string of the widgets library.
        FeedTestKit.clickInDialog(activity.getString(com.bralanix.widgets.R.string.confirm))
        FeedTestKit.waitFor("Chloe's posts hidden") { items().none { it.userId == "1003" } }
        // The hidden author is stored under account 1001 in the backend's hides.
        assertTrue(FeedTestKit.backend.data.getAsJsonObject("hides").getAsJsonArray("1001").contains(JsonPrimitive("1003")))
        // she is one of the hidden members that Privacy lists
        val privacy = com.app.user.UserTestKit.follow(android.content.Intent().setClassName(activity, PrivacyBlockActivity::class.java.name)
            .putExtra("privacyType", PrivacyType.HIDE), PrivacyBlockActivity::class.java)
        // The privacy screen's hidden-member list is read through UserTestKit after opening it
        // with the HIDE type.
        val hiddenList = com.app.user.UserTestKit.pull(privacy.findViewById(com.bralanix.privacy.R.id.recycler_view))
        FeedTestKit.waitFor("Chloe among the hidden members") { com.app.user.UserTestKit.rows(hiddenList)
            .any { it.findViewById<android.widget.TextView>(com.bralanix.privacy.R.id.tv_item_title)?.text == "Chloe Wong" } }
    }

    @Test
    fun ownerChangesThePostsStatusAndDeletesIt() {
        FeedTestKit.signIn("1001")
        val activity = open("COMMUNITY")
        FeedTestKit.waitFor("the building's posts") { items().any { it.feedId == "feed-102" } }
        val post = items().first { it.feedId == "feed-102" }
        // feed-102 starts as a request for help, belonging to the signed-in user.
        assertEquals("Looking for help", post.statusText.get())

        post.showStatusPopup(list)
        // The status popup is taken from the application's shadow as the latest PopupWindow shown.
        val popup = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow
        FeedTestKit.find(popup.contentView, "Solved")!!.performClick()
        // Choosing Solved stores status SOLVED in the backend and then updates the post's status
        // text.
        FeedTestKit.waitFor("the new status") { FeedTestKit.feed("feed-102")!!.get("feedStatus").asString == "SOLVED" }
        FeedTestKit.waitFor("the post to show it") { post.statusText.get() == "Solved" }
        // A solved status also opens the rating screen with the post id as "bn_id".
        val rating = shadowOf(activity).nextStartedActivity
        assertEquals(com.bralanix.businessneed.rating.BusinessNeedRatingActivity::class.java.name, rating.component!!.className)
        assertEquals("feed-102", rating.getStringExtra("bn_id"))

        post.showMoreDialog(list)
        FeedTestKit.clickInDialog("Delete")
        // Deleting removes the post from the backend and the list, while other posts stay listed.
        FeedTestKit.waitFor("the post deleted") { FeedTestKit.feed("feed-102") == null && items().none { it.feedId == "feed-102" } }
        assertFalse(items().isEmpty())
    }
}
