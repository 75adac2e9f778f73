/*
 * Opens an event's detail screen as account 1001 and taps the toolbar menu to bring up the share
 * sheet. The test then reads what the sheet was given in its arguments: the event's share url from
 * the backend, a card title built from the event title, and the channel type list. Its dialog
 * shows its title, but no channel views are added.
 */
package com.app.event

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.app.event.detail.EventDetailActivity
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.bralanix.sharing.ShareDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sharing an event from its detail: the share sheet gets the event's link and card (its WeChat channels need WeChat, not installed here). */
@RunWith(RobolectricTestRunner::class)
class EventShareTest {
    @Test
    fun shareOpensTheSheetWithTheEventsLinkAndCard() {
        // Starts the application and signs in inside the test, as this class has no setUp.
        val app = LoginTestKit.start()
        LoginTestKit.signIn("1001")
        val intent = Intent(app, EventDetailActivity::class.java).putExtra("event_uuid", "evt-002")
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        waitFor("the event") { activity.findViewById<TextView>(R.id.tv_title).text.toString() == "Founders breakfast" }

        activity.findViewById<android.view.View>(com.bralanix.appkit.R.id.tv_tool_bar_menu).performClick()
        // The sheet is added as a fragment after the click, so the test waits for it before taking
        // the single instance.
        waitFor("the share sheet") { activity.supportFragmentManager.fragments.any { it is ShareDialogFragment } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ShareDialogFragment>().single()
        val args = sheet.requireArguments()
        val event = LoginTestKit.backend.data.getAsJsonArray("events").map { it.asJsonObject }.first { it.get("eventUUId").asString == "evt-002" }
        // The page url passed to the sheet must equal the event's "openShareUrl" field in the
        // backend data.
        assertEquals(event.get("openShareUrl").asString, args.getString("sharing_webpage_url"))
        assertEquals("Event: Founders breakfast", args.getString("wechat_share_card_title"))
        // Channel types 1 and 5 are requested, in that order.
        assertEquals(arrayListOf(1, 5), args.getIntegerArrayList("sharing_channel_types"))
        val root = sheet.dialog!!.window!!.decorView
        assertEquals("Share to", root.findViewById<TextView>(com.bralanix.sharing.R.id.tv_title).text.toString())
        // The channel row stays empty because the requested channels depend on an app that is not
        // installed.
        assertEquals(0, root.findViewById<LinearLayout>(com.bralanix.sharing.R.id.ll_share_channels).childCount)
    }
}
