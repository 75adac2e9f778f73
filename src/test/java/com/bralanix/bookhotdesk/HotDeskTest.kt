/*
 * Runs the hot-desk screens, opened by route, against the backend from LoginTestKit, and checks
 * both what the screen shows and what the backend's JSON data holds. Each test starts from setUp,
 * which starts the app, signs in account 1001 and stores that account as the active user. Desks
 * shown are read from the visible list fragment's view model, while reservations and credits are
 * read straight from backend.data. A booking or a cancel is therefore proven by its stored effect,
 * not only by the screen.
 */
package com.bralanix.bookhotdesk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.signIn
import com.bralanix.bookhotdesk.DeskTestKit.waitFor
import com.bralanix.bookhotdesk.DeskTestKit.open
import com.bralanix.bookhotdesk.DeskTestKit.texts
import com.bralanix.bookhotdesk.DeskTestKit.waitForDialog
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragment
import com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel
import com.bralanix.bookhotdesk.model.HotDesk
import com.bralanix.location.city.CitySelectActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.UserBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Hot desks of a city and day, a desk's detail with the company's credits, reserving, the order and cancelling. */
@RunWith(RobolectricTestRunner::class)
class HotDeskTest {
    private lateinit var app: Application
    /**
     * A getter, so each use reads LoginTestKit.backend anew rather than keeping the one present
     * when the class was built.
     */
    private val backend get() = LoginTestKit.backend
    /**
     * Matched against the "uuid" fields of the backend's hotDesks array by desk() and
     * reservations().
     */
    private val harbour = "d3001000-0000-4000-8000-000000003001"
    private val garden = "d3002000-0000-4000-8000-000000003002"
    /**
     * The key of the companyCredits object that credits() reads and the insufficient-credits test
     * rewrites.
     */
    private val acme = "c0a80101-0000-4000-8000-000000000501"

    @Before
    fun setUp() {
        app = LoginTestKit.start()
        signIn("1001")
        // Stores the same account the sign-in used, parsed by Gson from its JSON into a UserBean,
        // as the active user.
        ActiveUserManager.saveUser(Gson().fromJson(LoginTestKit.account("id", "1001"), UserBean::class.java))
    }

    @Test
    fun desksOfTheCityShowForTheDay() {
        val info = LocationInfoBean(cityId = "310000", cityName = "Shanghai", timezone = "Asia/Shanghai")
        val list = open("/hotdesk/list", Bundle().apply { putParcelable("locationInfo", info) })
        // The list fills after open returns, so the exact comparison waits until something is
        // listed.
        waitFor("the city's desks") { listed(list).isNotEmpty() }
        // The comparison is on lists, so the desks must also come in this order.
        assertEquals(listOf("Harbour Tower", "Garden Place"), listed(list))
        // texts() keeps only shown text views, so the city name must be visible, not merely set.
        assertTrue(texts(list).contains("Shanghai"))
    }

    @Test
    fun theCityPickerLeadsToTheCitysDesks() {
        val info = LocationInfoBean(cityId = "110000", cityName = "Beijing", timezone = "Asia/Shanghai")
        val list = open("/hotdesk/list", Bundle().apply { putParcelable("locationInfo", info) })
        // Waiting for Beijing's exact list first means the later wait can only pass once the list
        // has reloaded for the picked city.
        waitFor("Beijing's desks") { listed(list) == listOf("North Gate") }
        list.findViewById<View>(R.id.tv_city).performClick()
        // Robolectric records the started intent instead of launching it, so the picker is built
        // by hand from that intent.
        val asked = shadowOf(list).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CitySelectActivity::class.java, asked.intent).setup().get()
        waitFor("the cities") { texts(picker).contains("Shanghai") }
        val cities = picker.findViewById<ExpandableListView>(R.id.expandable_lv_city)
        // Turns group 0, child 0 into a flat position; the desks awaited below require that row to
        // be Shanghai.
        val at = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
        // getChildAt takes an index among the rows laid out, so this matches the flat position
        // only while the list's first row is on screen.
        cities.performItemClick(cities.getChildAt(at), at, 0)
        // The picker's result is handed back by hand, as Robolectric does not deliver it itself.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitFor("Shanghai's desks") { listed(list) == listOf("Harbour Tower", "Garden Place") }
    }

    @Test
    fun anUnknownOrderIsNamed() {
        open("/hotdesk/order", Bundle().apply { putString("reservationId", "no-such-order") })
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "No such reservation" }
    }

    @Test
    fun reserveADeskThenCancelTheOrder() {
        // Three days ahead, while the refusal test uses four days and another desk, so the
        // reservations() filters of the two tests never meet.
        val day = LocalDate.now().plusDays(3).toString()
        val before = credits()
        val detail = open("/hotdesk/detail", Bundle().apply { putParcelable("desk", desk(harbour, day)) })
        waitFor("the desk's details") { texts(detail).contains("Harbour Tower") }
        detail.findViewById<View>(R.id.tv_confirm_reservation).performClick()
        val dialog = waitForDialog(detail)
        // The dialog is expected to show the balance to two places, formatted with the default
        // locale; a balance of 10.0 reads "10.00".
        assertTrue(texts(dialog).contains(String.format("%.2f", before)))
        dialog.findViewById<View>(com.bralanix.widgets.R.id.r1).performClick()
        waitFor("the reservation") { reservations(harbour, day).isNotEmpty() }
        // The balance must fall by exactly 2.0, within 0.001.
        assertEquals(before - 2.0, credits(), 0.001)
        val tabs = LoginTestKit.nextStarted(app)
        // single() fails if the desk and day hold more than one reservation.
        assertEquals(reservations(harbour, day).single().get("uuid").asString, tabs.getStringExtra("reservationId"))

        val uuid = reservations(harbour, day).single().get("uuid").asString
        val order = open("/hotdesk/order", Bundle().apply { putString("reservationId", uuid) })
        waitFor("the order") { texts(order).contains("Harbour Tower") }
        // Scrolling to the last item binds the footer; until then findViewById finds no tv_cancel.
        order.findViewById<RecyclerView>(R.id.recycler_view).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        waitFor("the order's footer") { order.findViewById<View>(R.id.tv_cancel) != null }
        order.findViewById<View>(R.id.tv_cancel).performClick()
        val confirm = waitForDialog(order)
        confirm.findViewById<View>(com.bralanix.appkit.R.id.h0).performClick()
        waitFor("the cancellation") { reservations(harbour, day).single().get("cancelled").asBoolean }
        // Cancelling must bring the balance back to its value before the booking.
        assertEquals(before, credits(), 0.001)
    }

    @Test
    fun reservingWithoutEnoughCreditsIsRefused() {
        // getAsJsonObject hands back the stored object itself, so changing it changes what the
        // backend answers.
        val account = backend.data.getAsJsonObject("companyCredits").getAsJsonObject(acme)
        val kept = account.get("available").asDouble
        account.addProperty("available", 1.0)
        try {
            val day = LocalDate.now().plusDays(4).toString()
            val detail = open("/hotdesk/detail", Bundle().apply { putParcelable("desk", desk(garden, day)) })
            detail.findViewById<View>(R.id.tv_confirm_reservation).performClick()
            val dialog = waitForDialog(detail)
            assertTrue(texts(dialog).contains(app.getString(R.string.hotdesk_reservation_dialog_insufficient_desc)))
            dialog.findViewById<View>(com.bralanix.widgets.R.id.r1).performClick()
            // Runs the main looper's queued work before checking that nothing was stored.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue(reservations(garden, day).isEmpty())
            assertEquals(1.0, credits(), 0.001)
        } finally {
            // Puts the balance back even when an assertion fails, so the stored value does not
            // stay at 1.0.
            account.addProperty("available", kept)
        }
    }

    /**
     * Builds the desk extra from backend data: the desk by uuid, then its building by locationId;
     * first() throws if either is missing, and the hours are always 09:00-18:00.
     */
    private fun desk(uuid: String, day: String): HotDesk {
        val bean = backend.data.getAsJsonArray("hotDesks").map { it.asJsonObject }.first { it.get("uuid").asString == uuid }
        val building = backend.data.getAsJsonArray("buildings").map { it.asJsonObject }
            .first { it.get("id").asString == bean.get("locationId").asString }
        return HotDesk(uuid, building.get("name").asString, building.get("address1").asString, 1, "",
            bean.get("credits").asString, day, "09:00-18:00", bean.get("cancelRule").asString)
    }

    private fun credits() = backend.data.getAsJsonObject("companyCredits").getAsJsonObject(acme).get("available").asDouble

    /**
     * A backend without that array counts as no reservations, not an error.
     */
    private fun reservations(desk: String, day: String): List<JsonObject> =
        (backend.data.getAsJsonArray("hotDeskReservations") ?: com.google.gson.JsonArray()).map { it.asJsonObject }
            .filter { it.get("deskUuid").asString == desk && it.get("date").asString == day }

    /** The desks the shown day's list holds. */
    private fun listed(activity: FragmentActivity): List<String> = activity.supportFragmentManager.fragments
        .filterIsInstance<HotDeskListFragment>().filter { it.userVisibleHint }
        .flatMap { ViewModelProvider(it).get(HotDeskListFragmentViewModel::class.java).desks.value.orEmpty() }.map { it.roomName }
}
