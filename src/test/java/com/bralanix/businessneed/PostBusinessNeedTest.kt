/*
 * Publishes business needs through the post screen as 1001 and checks what reaches the backend's
 * feeds, counting only COMMERCIAL ones. One test walks the refusals first, text without a type and
 * then a type without a subject, before publishing a complete need with a keyword tag inserted at
 * the caret and a mention. The other renames a seeded type in the backend and starts the tab
 * shell, which fetches the types into Cache. tearDown closes the shell and clears that cache.
 */
package com.bralanix.businessneed

import android.app.Activity
import android.widget.TextView
import com.app.feed.FeedTestKit
import com.app.login.LoginTestKit
import com.app.wwc.ShellTestKit
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.businessneed.post.PostBusinessNeedActivity
import com.bralanix.serviceapi.cache.Cache
import com.bralanix.widgets.businesstag.BusinessTagLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /businessneed/post: a need with a type, a keyword tag and a mention is published; without a type or text nothing is sent; the types are the backend's once the tab shell has started. */
@RunWith(RobolectricTestRunner::class)
class PostBusinessNeedTest {
    @After
    fun tearDown() {
        ShellTestKit.closeShells()
        Cache.clear()  // the types stay in memory, and later tests expect the seed's
    }

    private fun needs() = BusinessNeedTestKit.backend.data.getAsJsonArray("feeds").map { it.asJsonObject }
        .filter { it.get("feedType").asString == "COMMERCIAL" }

    @Test
    fun postANeedWithTypeTagAndMention() {
        BusinessNeedTestKit.signIn("1001")
        val activity = LoginTestKit.launch(PostBusinessNeedActivity::class.java).get()
        val before = needs().size
        val subject = activity.findViewById<TextView>(R.id.et_bn_subject)
        val description = activity.findViewById<MentionEditText>(R.id.et_bn_description)

        // text but no type: refused, and the type is asked for
        subject.text = "Office plants supplier"
        description.setText("Plants for two floors")
        FeedTestKit.click(activity, activity.getString(R.string.business_need_publish))
        assertTrue(activity.findViewById<TextView>(R.id.tv_no_type).isShown)
        // a type but no text: refused
        FeedTestKit.click(activity, "Find vendors")
        subject.text = ""
        FeedTestKit.click(activity, activity.getString(R.string.business_need_publish))
        // A refusal leaves nothing to poll for, so the sleep and idle let any publish land before
        // counting.
        Thread.sleep(300)
        FeedTestKit.idle()
        assertEquals(before, needs().size)

        subject.text = "Office plants supplier"
        // The assertion below expects the tag after the existing text, at the caret placed here.
        description.requestFocus()
        description.setSelection(description.text!!.length)
        val tags = activity.findViewById<BusinessTagLayout>(R.id.layout_business_type_keywords)
        FeedTestKit.idle()
        // These keyword tags belong to the Find vendors type chosen above.
        assertEquals(listOf("Background", "Detailed need", "Budget"), tags.getAdapter().getItems()!!.map { it.title })
        // Lays out the whole screen so the tag view can be found and clicked by its text.
        FeedTestKit.layout(activity.window.decorView)
        FeedTestKit.click(activity, "Budget")
        description.append(" ask ")
        description.setSelection(description.text!!.length)
        description.addMention("Ben Li", "1002")
        FeedTestKit.click(activity, activity.getString(R.string.business_need_publish))
        BusinessNeedTestKit.waitFor("the need published") { needs().size == before + 1 }
        // The newest createTime picks out the need just posted among all COMMERCIAL feeds.
        val posted = needs().maxByOrNull { it.get("createTime").asLong }!!
        assertEquals("Office plants supplier", posted.get("title").asString)
        assertEquals(3, posted.get("tagId").asInt)
        assertEquals("1001", posted.get("userId").asString)
        // Trace: "Plants for two floors" gains "\r\n【Budget】" from the tag, then " ask " and the
        // mention, which the content carries as toUserId:1002.
        assertTrue(posted.get("content").asString.startsWith("Plants for two floors\r\n【Budget】 ask "))
        assertTrue(posted.get("content").asString.contains("toUserId:1002"))
        BusinessNeedTestKit.waitFor("the screen closed") { activity.isFinishing }
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theTypesAreTheBackendsOnceTheShellStarts() {
        // Renames the seed's second type. If only the new label shows, the screen is reading the
        // types the shell fetched, not the seed's.
        BusinessNeedTestKit.backend.data.getAsJsonArray("businessNeedTypes")[1].asJsonObject.addProperty("tagName", "Find suppliers")
        ShellTestKit.openShell("1001")
        BusinessNeedTestKit.waitFor("the types fetched") { Cache.getBusinessNeedTypeBeans().size == 2 }
        val activity = LoginTestKit.launch(PostBusinessNeedActivity::class.java).get()
        assertTrue(FeedTestKit.find(activity.window.decorView, "Find suppliers") != null)
        assertTrue(FeedTestKit.find(activity.window.decorView, "Find vendors") == null)
    }
}
