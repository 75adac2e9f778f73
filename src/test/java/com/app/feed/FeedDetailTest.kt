/*
 * Opens the detail screen of post feed-101 and works on its comment list through the adapter's
 * items, not through the rows on screen. open() holds backend answers until the activity is
 * created and the main looper idled, then releases them and runs the rest of the lifecycle. send()
 * types into the mention box and presses send, and each step is checked both in the list and in
 * the comments the backend stores. The test adds a comment with a mention, a reply to another
 * comment, and deletes the comment with id 202 from its more menu.
 */
package com.app.feed

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.facade.enums.RouteType
import com.app.feed.detail.FeedCommentAdapterViewModel
import com.app.feed.detail.FeedDetailActivity
import com.bralanix.appkit.router.RouterPath
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /feed/detail (the feed module service's detail route): comments load, comment and reply with a mention, delete my comment. */
@RunWith(RobolectricTestRunner::class)
class FeedDetailTest {
    private lateinit var activity: FeedDetailActivity
    private lateinit var list: PageRecyclerView

    /**
     * Items of the adapter wrapped by LRecyclerViewAdapter; the casts give an empty list if the
     * adapter is missing or of another type.
     */
    private fun comments(): List<FeedCommentAdapterViewModel> =
        ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<FeedCommentAdapterViewModel>)?.getItems() ?: emptyList()


    /**
     * Also checks that the feed service route for the detail screen is "/feed/detail".
     */
    private fun open(feedId: String) {
        assertEquals("/feed/detail", RouterPath.getFeedService()!!.getFeedDetailPath())
        val intent = Intent(ApplicationProvider.getApplicationContext(), FeedDetailActivity::class.java).putExtra("feed_id", feedId)
        // the page's first answer comes after its list is ready (it waits a moment before taking data)
        FeedTestKit.backend.hold()
        val controller = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).create()
        FeedTestKit.idle()
        // Answers held since before create are released once the activity exists and the looper
        // has run.
        FeedTestKit.backend.release()
        activity = controller.start().postCreate(null).resume().visible().get()
        list = activity.findViewById(R.id.recycler_view)
    }

    /**
     * Sets the text and puts the cursor at its end before adding an optional mention as a name to
     * id pair, then presses send.
     */
    private fun send(text: String, mention: Pair<String, String>? = null) {
        val box = activity.findViewById<com.bralanix.appkit.widget.edittext.MentionEditText>(R.id.ed_comment)
        box.requestFocus()
        box.setText(text)
        box.setSelection(text.length)
        mention?.let { box.addMention(it.first, it.second) }
        activity.findViewById<android.view.View>(R.id.button_send).performClick()
    }

    /**
     * The stored comments of feed-101, oldest first as the backend keeps them.
     */
    private fun stored() = FeedTestKit.feed("feed-101")!!.getAsJsonArray("comments").map { it.asJsonObject }

    @Test
    fun commentsLoadThenCommentReplyAndDeleteMine() {
        FeedTestKit.signIn("1001")
        open("feed-101")
        FeedTestKit.waitFor("the comments") { comments().size == 2 }

        send("Great idea ", "Ben Li" to "1002")
        FeedTestKit.waitFor("my comment") { comments().size == 3 }
        // The backend stores the mention in a tagged form naming user 1002, while the list shows
        // it as "@" and the name.
        assertTrue(stored().last().get("content").asString.startsWith("Great idea (^toUserId:1002,"))
        // A comment just sent shows "Just now" as its time.
        assertEquals("Just now", comments().first { it.formattedContent.toString() == "Great idea @Ben Li " }.createTime.get())

        // Choosing reply on a comment makes the next send a reply, stored with replyTo 1003 and
        // shown with the replied-to name in front.
        comments().first { it.formattedContent.toString() == "See you there!" }.onRelayClicked()
        send("Thanks Chloe")
        FeedTestKit.waitFor("my reply") { comments().size == 4 }
        assertEquals("1003", stored().last().get("replyTo").asString)
        assertTrue(comments().any { it.formattedContent.toString() == "@Chloe WongThanks Chloe" })

        // Opens the more menu of the comment with id 202; after Delete it must leave both the list
        // and the backend.
        comments().first { it.data.id == "202" }.showMoreMenu(list)
        FeedTestKit.clickInDialog("Delete")
        FeedTestKit.waitFor("the comment deleted") { comments().none { it.data.id == "202" } }
        assertTrue(stored().none { it.get("id").asString == "202" })
    }
}
