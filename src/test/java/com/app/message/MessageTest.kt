/*
 * Exercises the notification tab inside the tab shell opened for account 1001, using the backend's
 * seeded notifications. The paging test waits for a first page of 10 items, then lays the list out
 * and reports an idle scroll so it asks for more. It then taps rows found by their text and checks
 * the intents they start. The unread test delivers a push straight to the receiver and then
 * pull-refreshes the list. It counts the backend's unread requests to tell when each new answer
 * has come. Each test's shell is closed after it.
 */
package com.app.message

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.wwc.ShellTestKit.idle
import com.app.wwc.ShellTestKit.openShell
import com.app.wwc.ShellTestKit.texts
import com.app.wwc.TabActivity
import com.app.wwc.WebViewActivity
import com.app.wwc.receive.MyReceiver
import com.bralanix.bookroom.RoomTestKit
import com.bralanix.bookroom.roomconfirmation.RoomReservationDetailActivity
import com.bralanix.widgets.recyclerview.PageableRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The notification tab (/message/main): the paged list, opening a notification, the unread dot. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    /**
     * Runs after every test, so a shell from one test cannot keep loading or reacting during the
     * next.
     */
    @After
    fun closeShells() = com.app.wwc.ShellTestKit.closeShells()

    /**
     * The unread dot lives in the custom view of the tab at index 3, the fourth tab of the shell's
     * tab layout.
     */
    private fun dot(shell: TabActivity): ImageView =
        shell.findViewById<com.google.android.material.tabs.TabLayout>(com.bralanix.gcapp.R.id.tab_layout)
            .getTabAt(3)!!.customView!!.findViewById(com.bralanix.gcapp.R.id.iv_dot)

    /**
     * Counts the recorded requests equal to the GET line for this path; a rising count shows a new
     * request reached the backend.
     */
    private fun served(path: String) = LoginTestKit.backend.requests.count { it == "GET /$path" }

    @Test
    fun listLoadsAndPagesAndANotificationOpensItsPage() {
        val shell = openShell("1001").get()
        val page = shell.supportFragmentManager.fragments.first { it is MessageMainFragment }.requireView()
        val list = page.findViewById<PageableRecyclerView>(R.id.recycler_view)
        // A function rather than a value, so every poll reads the current inner adapter behind the
        // list's wrapping adapter.
        val adapter = { (list.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter }
        waitFor("the first page") { adapter().itemCount == 10 }
        // Gives the list a size and lays it out, so its rows become children for the idle-scroll
        // check and the row lookups.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // The second page adds 3 items to the first 10, for 13.
        waitFor("the second page") { adapter().itemCount == 13 }
        // Lays out again, taller, so the rows added by the second page are children too.
        list.measure(0, 0); list.layout(0, 0, 1000, 6000)
        val first = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Read the new house rules.") }
        first.performClick()
        val next = LoginTestKit.nextStarted(shell.application)
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://www.example.com/house-rules", next.getStringExtra("url"))

        // a reservation notification opens its booking's detail, through the room module's service
        val booking = "rsv-9001"
        // Takes the room id from the room module's seeded reservation, so the room's name can be
        // looked up for the detail screen's check.
        val room = RoomTestKit.reservation(booking).get("roomUuid").asString
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Your meeting room 12A at Harbour Tower is booked.") }.performClick()
        val opened = LoginTestKit.nextStarted(shell.application)
        assertEquals(RoomReservationDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(booking, opened.getStringExtra("reservationId"))
        // hold and release bracket the detail screen's build and setup. The finally releases the
        // backend even if setup throws.
        LoginTestKit.backend.hold()
        val detail = try { Robolectric.buildActivity(RoomReservationDetailActivity::class.java, opened).setup().get() } finally { LoginTestKit.backend.release() }
        RoomTestKit.waitShows(detail, LoginTestKit.backend.data.getAsJsonArray("meetingRooms").map { it.asJsonObject }
            .first { it.get("uuid").asString == room }.get("name").asString)
    }

    @Test
    fun unreadDotShowsForAPushAndClearsOnceTheListIsRead() {
        val shell = openShell("1001").get()
        val unread = "chinaos/messageService/api/v1/notifications/unread"
        // Waits for the shell's own first unread request and idles, so the push below comes after
        // that first answer.
        waitFor("the first unread state") { served(unread) >= 1 }
        idle()
        // Calls the receiver directly with the notification-received action and a notification id,
        // as a delivered push.
        MyReceiver().onReceive(shell, Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7))
        idle()
        assertEquals(View.VISIBLE, dot(shell).visibility)

        // the tab's pull refresh loads the list again and asks for the unread state: nothing is unread now
        val list = shell.supportFragmentManager.fragments.first { it is MessageMainFragment }.requireView()
            .findViewById<PageableRecyclerView>(R.id.recycler_view)
        // Taken before the refresh, so the wait can tell a new unread request from earlier ones.
        val before = served(unread)
        list.refresh()
        // Both conditions must hold: a newer unread request has been served, and the dot has gone.
        waitFor("the refreshed unread state") { idle(); served(unread) > before && dot(shell).visibility == View.GONE }
        // Every stored notification of account 1001 must be marked read once the list has been
        // loaded again.
        assertTrue(LoginTestKit.backend.data.getAsJsonObject("notifications").getAsJsonArray("1001")
            .all { it.asJsonObject.get("isRead").asBoolean })
    }

    @Test
    fun anEventNotificationOpensItsEvent() {
        val shell = openShell("1001").get()
        val list = shell.supportFragmentManager.fragments.first { it is MessageMainFragment }.requireView()
            .findViewById<PageableRecyclerView>(R.id.recycler_view)
        waitFor("the first page") { (list.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount == 10 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Friday breakfast is on in the lounge.") }.performClick()
        // Builds the event screen from the intent the tap started, so the check shows that intent
        // carries enough for the event to load.
        val detail = org.robolectric.Robolectric.buildActivity(com.app.event.detail.EventDetailActivity::class.java,
            LoginTestKit.nextStarted(shell.application)).setup().get()
        waitFor("the event") { detail.findViewById<android.widget.TextView>(com.app.event.R.id.tv_title).text.toString() == "Founders breakfast" }
    }
}
