/*
 * Drives the event list, filter dialog, detail and recommended-events screens under Robolectric
 * against LoginTestKit's backend, with account 1001 signed in and only the "event.rsvp" privilege
 * granted. The tests read results in three places: text found in the view tree, the LiveData of
 * the screen's view model, and the attendee arrays the backend keeps per event. Paging relies on
 * EventsViewModel.loadMore and location changes on setLocation, both called directly on the view
 * model the list fragment owns. Attending is tested as a toggle: click, wait for the backend and
 * the label, let the double-tap guard pass with idle(), then click again to leave. A user without
 * the privilege is sent to login instead.
 */
package com.app.event

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.app.event.detail.EventDetailActivity
import com.app.event.filter.EventFilterDialogFragment
import com.app.event.list.EventListActivity
import com.app.event.list.EventListFragment
import com.app.event.list.EventsViewModel
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.login.login.main.LoginActivity
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.dataprovider.convertor.EventConvertor
import com.bralanix.appkit.router.Navigator
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.event.EventBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The event screens for Ada (1001), signed in with the rsvp privilege the tab shell gives members. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {
    /**
     * Created on first read in setUp, so each test instance starts the application and backend
     * once.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
        LoginTestKit.signIn("1001")
        // Replaces the privilege map with only the rsvp flag; the login-redirect test clears it
        // again with an empty map.
        ActiveUserManager.setPrivileges(mapOf("event.rsvp" to true))
    }

    /**
     * Attendee ids of one event in the order the backend stores them; first throws if no event has
     * that eventUUId.
     */
    private fun attendees(uuid: String) = LoginTestKit.backend.data.getAsJsonArray("events").map { it.asJsonObject }
        .first { it.get("eventUUId").asString == uuid }.getAsJsonArray("attendees").map { it.asString }

    /**
     * Depth-first list of every TextView under v, in child order.
     */
    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /**
     * Exact whole-text match, first in tree order, or null.
     */
    private fun find(root: View, text: String) = texts(root).firstOrNull { it.text.toString() == text }

    /** Past the attend button's double-tap guard. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Finds the row through its name text, then searches the text's parent for the button id, so
     * the button must sit in the same parent as the name.
     */
    private fun rowButton(root: View, name: String, id: Int): TextView = (find(root, name)!!.parent as View).findViewById(id)

    /**
     * The list fragment is looked up by type among the activity's fragments; first throws if it
     * has not been added yet.
     */
    private fun listFragment(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.first { it is EventListFragment } as EventListFragment

    @Test
    fun listPagesByTheSavedLocationAndAttendsAndQuits() {
        // A saved location limits the list to that building, so the first page and the 12-event
        // total belong to it.
        var location by Preference("preferenceLocation", "")
        location = """{"uuid":"b2001000-0000-4000-8000-000000002001","name":"Harbour Tower"}"""
        val activity = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor("the first page") { find(root, "Morning yoga") != null }
        assertEquals("Harbour Tower", activity.findViewById<TextView>(R.id.tv_location).text.toString())
        // The view model is fetched with the fragment as owner; its eventsLiveData is what the
        // page counts are read from.
        val events = ViewModelProvider(listFragment(activity)).get(EventsViewModel::class.java).eventsLiveData
        // A first page holds 10 events; loadMore fetches the remaining 2 of the building's 12.
        assertEquals(10, events.value!!.size)
        ViewModelProvider(listFragment(activity)).get(EventsViewModel::class.java).loadMore()
        waitFor("page 2: the rest of Harbour Tower's 12 events") { events.value!!.size == 12 }

        rowButton(root, "Morning yoga", R.id.event_item_attend_btn).performClick()
        // The backend records the attendance first; the row's label is waited for separately
        // because it updates afterwards.
        waitFor("the attendance") { attendees("evt-001") == listOf("1001") }
        waitFor("the row to say so") { rowButton(root, "Morning yoga", R.id.event_item_attend_btn).text.toString() == "Attending" }
        // Without waiting past the guard, the second click would be ignored and the quit never
        // sent.
        idle()
        rowButton(root, "Morning yoga", R.id.event_item_attend_btn).performClick()
        waitFor("the quit") { attendees("evt-001").isEmpty() }
    }

    @Test
    fun aLocationPickedWhileAPageLoadsIsListed() {
        var location by Preference("preferenceLocation", "")
        location = """{"uuid":"b2001000-0000-4000-8000-000000002001","name":"Harbour Tower"}"""
        val activity = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor("the first page") { find(root, "Morning yoga") != null }
        val viewModel = ViewModelProvider(listFragment(activity)).get(EventsViewModel::class.java)
        // Starts loading page 2 and changes location without waiting, so a page for the old
        // location is still in flight.
        viewModel.loadMore()
        val garden = "b2002000-0000-4000-8000-000000002002"
        // Passes the new building's uuid in the first and third lists, an empty second list, and
        // its display name.
        viewModel.setLocation(arrayListOf(garden), arrayListOf(), arrayListOf(garden), "Garden Place")
        // Passes only when the new location's event is listed and the old location's event is
        // gone.
        waitFor("the list of Garden Place") { find(root, "Design critique night") != null && find(root, "Morning yoga") == null }
    }

    @Test
    fun filterListsCitiesWithTheirBuildingsAndTheListFollowsTheChoice() {
        // No location is saved here, so the list starts with all events.
        val activity = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor("all events") { find(root, "Morning yoga") != null }
        activity.findViewById<View>(R.id.tv_location).performClick()
        // Lets the main looper run so the filter dialog fragment is added before it is looked up;
        // single() fails unless exactly one is shown.
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<EventFilterDialogFragment>().single()
        waitFor("the cities") { find(dialog.dialog!!.window!!.decorView, "Garden Place") != null }
        val filter = dialog.dialog!!.window!!.decorView
        listOf("Shanghai", "Harbour Tower").forEach { assertEquals(it, find(filter, it)?.text?.toString()) }
        // The filter offers two city groups, each with its buildings as children.
        assertEquals(2, filter.findViewById<android.widget.ExpandableListView>(R.id.expandable_lv).expandableListAdapter.groupCount)

        // Picking a building and confirming reloads the list for it and shows its name in the
        // location bar.
        find(filter, "Garden Place")!!.performClick()
        filter.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the list of Garden Place") { find(root, "Design critique night") != null && find(root, "Morning yoga") == null }
        assertEquals("Garden Place", activity.findViewById<TextView>(R.id.tv_location).text.toString())
    }

    @Test
    fun detailShowsTheEventAttendsAndAddsToTheCalendar() {
        // The detail screen loads its event by the "event_uuid" extra.
        val intent = Intent(app, EventDetailActivity::class.java).putExtra("event_uuid", "evt-002")
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        waitFor("the event") { activity.findViewById<TextView>(R.id.tv_title).text.toString() == "Founders breakfast" }
        assertEquals("1 attendee", activity.findViewById<TextView>(R.id.tv_attend_count).text.toString())

        activity.findViewById<View>(R.id.btn_attend).performClick()
        // The new attendee is appended after the one already stored, so the count goes from 1 to
        // 2.
        waitFor("the attendance") { attendees("evt-002") == listOf("1002", "1001") }
        waitFor("the count") { activity.findViewById<TextView>(R.id.tv_attend_count).text.toString() == "2 attendees" }
        assertEquals("Attending", activity.findViewById<TextView>(R.id.btn_attend).text.toString())

        activity.findViewById<View>(R.id.tv_add_calendar).performClick()
        // Adding to the calendar starts an ACTION_EDIT intent with the event's title.
        val calendar = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals("Founders breakfast", calendar.getStringExtra("title"))
    }

    @Test
    fun detailSendsAUserWithoutTheRsvpPrivilegeToLogin() {
        // Clearing the privileges makes the attend button send the user to login.
        ActiveUserManager.setPrivileges(emptyMap())
        val intent = Intent(app, EventDetailActivity::class.java).putExtra("event_uuid", "evt-001")
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        waitFor("the event") { activity.findViewById<TextView>(R.id.tv_title).text.toString() == "Morning yoga" }
        activity.findViewById<View>(R.id.btn_attend).performClick()
        assertEquals(LoginActivity::class.java.name, LoginTestKit.nextStarted(app).component?.className)
        // The login redirect must not record an attendance.
        assertEquals(emptyList<String>(), attendees("evt-001"))
    }

    @Test
    fun recommendedEventsShowTheHomePagesEventsAndAttendAndCancel() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment is created through its route path and attached with commitNow, then the
        // main looper is idled before arguments are handed over.
        val fragment = Navigator.createFragment("/event/recommend")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "/event/recommend").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // as the home page does: its recommended events handed over in the arguments
        val gson = com.google.gson.Gson()
        // Only backend events flagged "recommended" are passed, parsed with Gson into EventBean
        // and converted by EventConvertor, as the home page would pass them.
        val events = LoginTestKit.backend.data.getAsJsonArray("events").filter { it.asJsonObject.get("recommended").asBoolean }
            .map { EventConvertor.toEvent(gson.fromJson(it, EventBean::class.java)) }
        fragment.arguments = Bundle().apply { putParcelableArrayList("events", ArrayList(events)) }
        val root = host.window.decorView
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        val shown = ViewModelProvider(fragment).get(com.app.event.recommend.RecommendEventViewModel::class.java).eventsLiveData
        waitFor("the recommended events") { find(root, "Morning yoga") != null }
        // The list adapter and the view model's LiveData both hold the three recommended events.
        assertEquals(3, list.adapter?.itemCount)
        assertEquals(3, shown.value?.size)

        rowButton(root, "Morning yoga", R.id.tv_attend).performClick()
        waitFor("the attendance") { attendees("evt-001") == listOf("1001") }
        // Waits past the attend button's double-tap guard so the second click cancels.
        idle()
        rowButton(root, "Morning yoga", R.id.tv_attend).performClick()
        waitFor("the cancel") { attendees("evt-001").isEmpty() }
    }
}
