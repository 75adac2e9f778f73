/*
 * Opens the tab shell for an account through ShellTestKit and checks the home fragment it hosts.
 * The checks cover the function tools, the upcoming bookings list, the banner and
 * recommended-event child fragments, pulling down to refresh, and a scanned result passed in
 * through onActivityResult. home finds that fragment among the shell's fragments. Several tests
 * first drain the application's started-activity queue, so the next intent they read is the one
 * the action under test caused. closeShells runs after every test.
 */
package com.bralanix.homepage

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.wwc.ShellTestKit.idle
import com.app.wwc.ShellTestKit.openShell
import com.app.wwc.ShellTestKit.texts
import com.app.wwc.TabActivity
import com.app.wwc.WebViewActivity
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.model.Event
import com.bralanix.appkit.widget.UpdatableContainerView
import com.bralanix.homepage.main.HomePageMainFragment
import com.ww.tars.core.WebConsts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The member home (/homepage/main) in the tab shell: its backend data, its tools, a scanned code. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @After
    fun closeShells() = com.app.wwc.ShellTestKit.closeShells()

    /**
     * first throws if the shell holds no home fragment.
     */
    private fun home(shell: TabActivity) = shell.supportFragmentManager.fragments.first { it is HomePageMainFragment } as HomePageMainFragment

    @Test
    fun memberHomeShowsToolsBookingsBannersAndEventsAndATourOpensItsRoute() {
        val shell = openShell("1001").get()
        val home = home(shell)
        val view = home.requireView()
        // The wait ends once any tool label is shown, and then the whole ordered list is compared.
        waitFor("the function tools") { texts(view.findViewById(R.id.flexbox_functions)).isNotEmpty() }
        assertEquals(listOf("Book a room", "Book a desk", "Register a guest", "Events", "Support", "Notifications"),
            texts(view.findViewById(R.id.flexbox_functions)))

        val upcoming = view.findViewById<RecyclerView>(R.id.upcoming_recycler_view)
        waitFor("the upcoming bookings") { upcoming.adapter!!.itemCount == 2 }
        // Measuring and laying out by hand gives the list a size, so it creates child cards that
        // can be read.
        upcoming.measure(0, 0); upcoming.layout(0, 0, 2000, 600)
        assertEquals(listOf("Hot desk", "Meeting room Lotus"), (0 until upcoming.childCount).map {
            // Index 1 of each card's texts is taken as its title.
            texts(upcoming.getChildAt(it))[1] })

        val now = System.currentTimeMillis() / 1000
        // Counts the seeded events flagged recommended whose end, in epoch seconds, is still
        // ahead. That is the size the recommend fragment is expected to receive.
        val recommended = LoginTestKit.backend.data.getAsJsonArray("events").map { it.asJsonObject }
            .count { it.get("recommended")?.asBoolean == true && it.get("endTimestamp").asLong > now }
        waitFor("the banners and events") {
            // the home page hands its events on half a second after they arrive
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // Both child fragments are found by their route tag and checked by the size of the
            // list in their arguments.
            home.childFragmentManager.findFragmentByTag("/banner/main")?.arguments?.getParcelableArrayList<BannerItem>("banners")?.size == 2 &&
                home.childFragmentManager.findFragmentByTag("/event/recommend")?.arguments?.getParcelableArrayList<Event>("events")?.size == recommended
        }

        // the Notifications tool opens the shell on its notification tab
        val tools = view.findViewById<android.view.ViewGroup>(R.id.flexbox_functions)
        // Child 5 is Notifications in the list checked above.
        tools.getChildAt(5).performClick()
        val next = LoginTestKit.nextStarted(shell.application)
        assertEquals(TabActivity::class.java.name, next.component!!.className)
        // The shell is started again with tabType 3.
        assertEquals(3, next.getIntExtra("tabType", -1))
    }

    @Test
    fun aRoomBookingIsAmongTheUpcomingAndItsCardOpensIt() {
        LoginTestKit.start()
        // The room is booked for the next day before the shell opens, so the home's first load
        // sees three upcoming items.
        val id = com.bralanix.bookroom.RoomTestKit.booked("1001", "room-302-maple", java.time.LocalDate.now().plusDays(1), "10:00", "11:00")
        val shell = openShell("1001").get()
        val upcoming = home(shell).requireView().findViewById<RecyclerView>(R.id.upcoming_recycler_view)
        waitFor("the upcoming bookings") { upcoming.adapter!!.itemCount == 3 }
        // Laid out wider than in the two-card test, so all three cards are created.
        upcoming.measure(0, 0); upcoming.layout(0, 0, 4000, 600)
        // Loops until the queue returns null, so earlier starts cannot be mistaken for the card's.
        while (shadowOf(shell.application).nextStartedActivity != null) Unit  // a first start's permission request
        (0 until upcoming.childCount).map { upcoming.getChildAt(it) }.first { texts(it).contains("Meeting room Maple") }.performClick()
        // The card's intent carries the id that booked returned.
        assertEquals(id, LoginTestKit.nextStarted(shell.application).getStringExtra("reservationId"))
    }

    @Test
    fun anEventTheMemberAttendsIsShownAttendedOnTheHomePage() {
        LoginTestKit.start()
        // Adds account 1001 to one event's attendees before the shell loads the events.
        LoginTestKit.backend.data.getAsJsonArray("events").map { it.asJsonObject }
            .first { it.get("eventUUId").asString == "evt-001" }.getAsJsonArray("attendees").add("1001")
        val home = home(openShell("1001").get())
        var events: List<Event>? = null
        waitFor("the events") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            events = home.childFragmentManager.findFragmentByTag("/event/recommend")?.arguments?.getParcelableArrayList<Event>("events")
            events != null
        }
        // Of the events handed on, only that one reports attending.
        assertEquals(listOf("evt-001"), events!!.filter { it.isAttending() }.map { it.eventUUId })
    }

    @Test
    fun scannedAppLinkOpensTheScreenItLeadsTo() {
        val shell = openShell("1001").get()
        val home = home(shell)
        while (shadowOf(shell.application).nextStartedActivity != null) Unit  // a first start's permission request
        // Calls the result handler directly, with request code 1000 and the scanned text under the
        // result key.
        home.onActivityResult(1000, Activity.RESULT_OK,
            Intent().putExtra("result", "https://applink.example/chinaos/baseService/api/link?entry=rl-house-rules"))
        val next = LoginTestKit.nextStarted(shell.application)
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        // The link's entry resolves to a web page opened in the web view screen, and the check
        // below confirms nothing else was started.
        assertEquals("https://www.example.com/house-rules", next.getStringExtra("url"))
        assertTrue(shadowOf(shell.application).nextStartedActivity == null)
    }

    @Test
    fun pullingTheHomeDownRefreshesItEachTime() {
        val shell = openShell("1001").get()
        val container = home(shell).updatableView!!
        // Counts requests to the full-time endpoint while holding the lock on the request list.
        val fullTime = { synchronized(LoginTestKit.backend.requests) { LoginTestKit.backend.requests.count { it.endsWith("/app/user/full-time") } } }
        // The container's private loading flag is read by reflection, because each pull is made
        // only after the previous load has ended.
        val loading = UpdatableContainerView::class.java.getDeclaredField("loading").apply { isAccessible = true }
        waitFor("the home data") { fullTime() > 0 }
        // Two pulls in a row check that a refresh works again after the first one finishes.
        for (n in 1..2) {
            waitFor("the last load's end") { !loading.getBoolean(container) }
            val before = fullTime()
            val t = SystemClock.uptimeMillis()
            // A synthetic drag at x 100: down at y 10, moves to 300 and 700, up at 700, all with
            // one timestamp. The test relies on this 690-pixel pull to start a refresh.
            for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f))
                container.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
            // Each refresh must add at least one more full-time request.
            waitFor("refresh $n") { fullTime() > before }
        }
    }

    @Test
    fun scannedAppLinkWithoutAnEntryShowsTheWarning() {
        val shell = openShell("1001").get()
        while (shadowOf(shell.application).nextStartedActivity != null) Unit  // a first start's permission request
        home(shell).onActivityResult(1000, Activity.RESULT_OK,
            Intent().putExtra("result", "https://applink.example/chinaos/baseService/api/link"))
        // Without an entry, the link starts a screen whose bundle name extra is miniapp-result.
        assertEquals("miniapp-result", LoginTestKit.nextStarted(shell.application).getStringExtra(WebConsts.bundleNameKey))
    }
}
