/*
 * Drives the post editor and the mention search screen. The first test tries an empty post, adds a
 * mention and then a generated PNG by answering the screens the editor starts, posts, and inspects
 * the feeds array the backend stores. The second test loads the nearby members list, runs a search
 * and checks that the chosen member comes back as the activity's result. Child screens are never
 * launched: their intents are read from the shadow and answered with receiveResult.
 */
package com.app.feed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.test.core.app.ApplicationProvider
import com.app.feed.edit.PostFeedActivity
import com.app.feed.mention.SearchAtActivity
import com.app.feed.mention.SearchAtItemViewModel
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** /feed/post with text, a mention picked on /feed/search and a photo uploaded to the stand-in; an empty post is refused. */
@RunWith(RobolectricTestRunner::class)
class PostFeedTest {
    /**
     * Reads the backend's feed list afresh on each call, so counts taken before and after posting
     * can be compared.
     */
    private fun posts() = FeedTestKit.backend.data.getAsJsonArray("feeds").map { it.asJsonObject }

    @Test
    fun postWithTextMentionAndPhoto() {
        FeedTestKit.signIn("1001")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Grants the camera and media permissions before the editor is built, so the later photo
        // click runs with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO)
        val activity = Robolectric.buildActivity(PostFeedActivity::class.java).setup().get()
        val before = posts().size

        // With nothing typed, Post must leave the backend's feed count unchanged.
        FeedTestKit.click(activity, "Post")
        assertEquals(before, posts().size)

        val box = activity.findViewById<MentionEditText>(R.id.et_msg)
        box.setText("Lunch run at noon with ")
        // The cursor goes to the end so the mention lands after the typed words, as the expected
        // text below requires.
        box.setSelection(box.length())
        activity.findViewById<android.view.View>(R.id.iv_at).performClick()
        FeedTestKit.idle()
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchAtActivity::class.java.name, search.intent.component!!.className)
        // Answers the search screen as a pick would: a UserBean under FEED_SEARCH_AT_MODEL, cast
        // to Parcelable so the Parcelable overload of putExtra is chosen.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("FEED_SEARCH_AT_MODEL", UserBean(id = "1002", nickName = "Ben Li") as android.os.Parcelable))
        // The box shows the picked nickname after an at sign, followed by a trailing space.
        assertEquals("Lunch run at noon with @Ben Li ", box.text.toString())

        val file = File(app.cacheDir, "lunch.png")
        // A 40 by 30 bitmap compressed into a real PNG file, so the upload has bytes to send.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<android.view.View>(R.id.iv_add_photo).performClick()
        FeedTestKit.idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", arrayListOf(Photo(1, file.absolutePath))))
        // The grid fills only after the result is handled, so its item count is polled rather than
        // read once.
        FeedTestKit.waitFor("the photo in the grid") { activity.findViewById<com.bralanix.widgets.recyclerview.grid.GridRecyclerView>(R.id.m_recycler_view).adapter?.itemCount ?: 0 > 0 }

        FeedTestKit.click(activity, "Post")
        FeedTestKit.waitFor("the new post") { posts().size == before + 1 }
        val post = posts().last()
        // The stored content carries the mention as a (^toUserId:1002, marker in place of the
        // display name; only the prefix is checked.
        assertTrue(post.get("content").asString.startsWith("Lunch run at noon with (^toUserId:1002,"))
        // A picture path that begins with the backend's base URL shows the file went through the
        // upload rather than staying a local path.
        assertTrue(post.getAsJsonArray("pictures")[0].asJsonObject.get("path").asString.startsWith(FeedTestKit.backend.baseUrl()))
        FeedTestKit.waitFor("the screen closed") { activity.isFinishing }
    }

    @Test
    fun mentionSearchListsNearbyMembersAndPicksASearchedOne() {
        FeedTestKit.signIn("1001")
        val activity = Robolectric.buildActivity(SearchAtActivity::class.java).setup().get()
        FeedTestKit.idle()
        val near = activity.findViewById<ExpandableListView>(R.id.list_view)
        // Both names must be present first, so the absence check below runs against a loaded list.
        FeedTestKit.waitFor("the nearby members") { FeedTestKit.texts(near).containsAll(listOf("Ben Li", "Chloe Wong")) }
        assertTrue("Ada Chen" !in FeedTestKit.texts(near))

        val input = activity.findViewById<EditText>(R.id.edit_text)
        input.setText("chl")
        // Fires the keyboard's search action on the field to submit the query typed above.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<PageRecyclerView>(R.id.recycler_view)
        val items = { ((results.adapter as LRecyclerViewAdapter).innerAdapter as AbstractAdapter<SearchAtItemViewModel>).getItems() ?: emptyList() }
        FeedTestKit.waitFor("the search result") { items().size == 1 }
        // The results must be laid out so their rows exist before click searches the views for the
        // name.
        FeedTestKit.layout(results)
        FeedTestKit.click(activity, "Chloe Wong")
        // The picked member returns in the activity's result intent; 1003 is the id of the single
        // match for the query.
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("1003", result.getParcelableExtra<UserBean>("FEED_SEARCH_AT_MODEL")!!.id)
    }
}
