/*
 * Opens another member's post on the detail screen, likes it and reports it. The like is checked
 * in the backend's likes array and in the count label, going from 1 to 2. Reporting from the more
 * menu must start ReportEditActivity with the post id.
 */
package com.app.feed

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.feed.detail.FeedDetailActivity
import com.bralanix.privacy.report.edit.ReportEditActivity
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /feed/detail of another member's post: like it, then report it (the report screen gets the post). */
@RunWith(RobolectricTestRunner::class)
class FeedDetailLikeAndReportTest {
    @Test
    fun likeThenReportThePost() {
        FeedTestKit.signIn("1001")
        val intent = Intent(ApplicationProvider.getApplicationContext(), FeedDetailActivity::class.java).putExtra("feed_id", "feed-101")
        // The activity is only created first, and the main looper is idled before the rest of the
        // lifecycle runs.
        val controller = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).create()
        FeedTestKit.idle()
        val activity = controller.start().postCreate(null).resume().visible().get()
        // Reads the like count label, or null while the view or its text is missing.
        val count = { activity.findViewById<TextView>(R.id.tv_like_count)?.text?.toString() }
        // Lays the view tree out on each check before reading the count, which must start at 1.
        FeedTestKit.waitFor("the post") { FeedTestKit.layout(activity.window.decorView); count() == "1" }

        activity.findViewById<android.view.View>(R.id.like_button).performClick()
        // The backend must record the like under account 1001 before the label is checked.
        FeedTestKit.waitFor("the like kept") { FeedTestKit.feed("feed-101")!!.getAsJsonArray("likes").contains(JsonPrimitive("1001")) }
        FeedTestKit.waitFor("two likes") { count() == "2" }

        activity.findViewById<android.view.View>(R.id.iv_more).performClick()
        FeedTestKit.clickInDialog("Report")
        // The report choice starts the report screen, passing the post id as "report_feed_id".
        val report = shadowOf(activity).nextStartedActivity
        assertEquals(ReportEditActivity::class.java.name, report.component!!.className)
        assertEquals("feed-101", report.getStringExtra("report_feed_id"))
    }
}
