/*
 * Opens a need's detail screen directly with its id and works through its view model and views.
 * One test posts a comment with a mention, requests a translation and hides the author, checking
 * the backend's stored JSON after each step. The other uses the toolbar menu: on the member's own
 * need it deletes the need and the screen finishes; on another member's need it reports it, which
 * starts the report editor. Every step polls, because the backend answers asynchronously.
 */
package com.bralanix.businessneed

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.app.feed.FeedTestKit
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.appkit.widget.edittext.MentionEditText
import androidx.lifecycle.ViewModelProviders
import com.bralanix.businessneed.detail.BusinessNeedDetailActivity
import com.bralanix.businessneed.detail.BusinessNeedDetailViewModel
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

/** /businessneed/detail: a need with its comments; I comment with an @mention, translate it and hide its author; its more menu deletes or reports it. */
@RunWith(RobolectricTestRunner::class)
class BusinessNeedDetailTest {
    /**
     * Builds and sets up the activity itself, with the need's id as the bn_id extra, without
     * routing.
     */
    private fun open(id: String): BusinessNeedDetailActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BusinessNeedDetailActivity::class.java).putExtra("bn_id", id)
        return Robolectric.buildActivity(BusinessNeedDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the comment rows from the page list's inner adapter; the list is empty until that
     * adapter is attached.
     */
    private fun comments(activity: BusinessNeedDetailActivity): List<CommentItem> {
        val list = activity.findViewById<PageRecyclerView>(R.id.recycler_view)
        return ((list.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<CommentItem>)?.getItems() ?: emptyList()
    }

    @Test
    fun commentWithAMentionTranslateAndHideTheAuthor() {
        BusinessNeedTestKit.signIn("1001")
        val activity = open("feed-114")
        val root = activity.window.decorView
        BusinessNeedTestKit.waitFor("the need") { FeedTestKit.texts(root).any { it.startsWith("Looking for a part-time bookkeeper") } }
        val model = ViewModelProviders.of(activity).get(BusinessNeedDetailViewModel::class.java)
        BusinessNeedTestKit.waitFor("the first comments page") { model.commentsLiveData.value != null }  // else it may land after mine

        val box = activity.findViewById<MentionEditText>(R.id.ed_comment)
        // Typing, moving the caret to the end, mentioning and appending, in this order, places the
        // mention between the two pieces of text. The stored comment is then expected to carry it
        // as toUserId:1003.
        box.setText("Ask ")
        box.setSelection(box.text!!.length)
        box.addMention("Chloe Wong", "1003")
        box.append("about it")
        // Runs pending work so the box's edits are processed before Send is clicked.
        FeedTestKit.idle()
        activity.findViewById<android.view.View>(R.id.tv_send).performClick()
        // A size of exactly one confirms a single comment was stored for the need.
        BusinessNeedTestKit.waitFor("my comment stored") { BusinessNeedTestKit.need("feed-114")!!.getAsJsonArray("comments").size() == 1 }
        val stored = BusinessNeedTestKit.need("feed-114")!!.getAsJsonArray("comments")[0].asJsonObject
        assertEquals("1001", stored.get("userId").asString)
        assertTrue(stored.get("content").asString.contains("toUserId:1003"))
        BusinessNeedTestKit.waitFor("my comment shown") { comments(activity).size == 1 }

        val need = model.businessNeedItemLiveData.value!!
        // Requests a zh_CN translation; the result is compared with the backend's fixed reply.
        need.requestTranslation("zh_CN")
        BusinessNeedTestKit.waitFor("the translation") { need.hasTranslation.value == true }
        assertEquals("\u62db\u8058\u517c\u804c\u8bb0\u8d26\u5458\uff0c\u6bcf\u5468\u4e24\u5929\u3002", need.translationText.value)

        // followAuthor here hides the need's author: 1001's hides list is expected to gain 1002.
        need.followAuthor()
        BusinessNeedTestKit.waitFor("the author hidden") {
            BusinessNeedTestKit.backend.data.getAsJsonObject("hides")?.getAsJsonArray("1001")?.contains(JsonPrimitive("1002")) == true
        }
    }

    @Test
    fun theMoreMenuDeletesMyNeedAndReportsAnothers() {
        BusinessNeedTestKit.signIn("1001")
        val mine = open("feed-113")
        BusinessNeedTestKit.waitFor("my need") { ViewModelProviders.of(mine).get(BusinessNeedDetailViewModel::class.java).businessNeedItemLiveData.value != null }
        // The toolbar's menu button opens a dialog whose options are chosen by their text.
        mine.findViewById<android.view.View>(R.id.tv_tool_bar_menu).performClick()
        FeedTestKit.clickInDialog(mine.getString(R.string.feed_delete))
        BusinessNeedTestKit.waitFor("my need deleted") { BusinessNeedTestKit.need("feed-113") == null }
        // Deleting one's own need also finishes its screen.
        BusinessNeedTestKit.waitFor("its screen closed") { mine.isFinishing }

        val other = open("feed-114")
        BusinessNeedTestKit.waitFor("the need") { ViewModelProviders.of(other).get(BusinessNeedDetailViewModel::class.java).businessNeedItemLiveData.value != null }
        other.findViewById<android.view.View>(R.id.tv_tool_bar_menu).performClick()
        FeedTestKit.clickInDialog(other.getString(R.string.feed_report))
        // Report starts the report editor with the need's id as report_feed_id, taken from the
        // application's queue of started activities.
        val report = shadowOf(other.application).nextStartedActivity
        assertEquals("com.bralanix.privacy.report.edit.ReportEditActivity", report.component?.className)
        assertEquals("feed-114", report.getStringExtra("report_feed_id"))
    }
}
