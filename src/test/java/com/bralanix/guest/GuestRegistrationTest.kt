/*
 * Runs guest registration for account 1001 through the form, confirm and history screens. form
 * builds the registration activity with a location extra. texts walks a view tree to collect every
 * TextView, and find locates a row by its exact text. registrations reads the backend's
 * guestRegistrations array in place. The first test moves a seeded registration into the form's
 * recent window, picks that guest, confirms with the default time and follows the history intent.
 * The second checks that a missing first name blocks submission.
 */
package com.bralanix.guest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.book.ui.RegisterGuestHistoryActivity
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.bralanix.guest.confirm.ConfirmGuestInfoActivity
import com.bralanix.guest.registration.GuestRegistrationActivity
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Ada (1001) registers a guest at Harbour Tower: the form, the confirmation, the registration's page. */
@RunWith(RobolectricTestRunner::class)
class GuestRegistrationTest {
    /**
     * Lazy, so the test kit starts the app on its first use in setUp.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
        LoginTestKit.signIn("1001")
    }

    /**
     * Walks depth-first over every child in index order, visible or not. A ViewGroup itself is
     * never included.
     */
    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /**
     * Returns the first exact match in that order, or null.
     */
    private fun find(root: View, text: String) = texts(root).firstOrNull { it.text.toString() == text }

    /**
     * asJsonObject returns the backend's own objects, so editing one changes the stored data.
     */
    private fun registrations() = LoginTestKit.backend.data.getAsJsonArray("guestRegistrations").map { it.asJsonObject }

    private fun form() = Robolectric.buildActivity(
        GuestRegistrationActivity::class.java,
        Intent(app, GuestRegistrationActivity::class.java).putExtra(
            "locationInfo", LocationInfoBean(cityId = "310000", cityName = "Shanghai", locationId = "2001", locationName = "Harbour Tower")
        )
    ).setup().get()

    @Test
    fun aPastGuestIsRegisteredAgainAndShownWithAddToCalendar() {
        // Grace, Ada's guest of yesterday, is within the last month the form lists
        val yesterday = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(Date(System.currentTimeMillis() - 86_400_000))
        // Moves the first stored registration's expected time to one day before now, so the form
        // lists that guest.
        registrations().first().addProperty("expected_at", yesterday)
        val form = form()
        waitFor("the past guests") { find(form.window.decorView, "Hopper Grace") != null }
        (find(form.window.decorView, "Hopper Grace")!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        LoginTestKit.click(form, R.id.tv_tool_bar_right)
        // Submitting with a picked guest has filled the form's email from that guest.
        assertEquals("grace@example.com", form.findViewById<TextView>(R.id.et_email).text.toString())

        // The confirm intent is taken from the application's started queue and launched by hand.
        val confirmIntent = shadowOf(app).nextStartedActivity
        val confirm = Robolectric.buildActivity(ConfirmGuestInfoActivity::class.java, confirmIntent).setup().get()
        assertEquals("Harbour Tower", confirm.findViewById<TextView>(R.id.tv_location).text.toString())
        LoginTestKit.click(confirm, R.id.time_layout)
        val picker = ShadowDialog.getLatestDialog()
        // The time row opens a picker dialog, and submitting its default choice closes it.
        picker.findViewById<View>(R.id.tv_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, picker.isShowing)
        LoginTestKit.click(confirm, R.id.tv_confirm)

        // The history screen is started only after confirm, so it is read next.
        val history = LoginTestKit.nextStarted(app)
        // The new registration is appended, so last() returns it.
        val stored: JsonObject = registrations().last()
        // The host, both names and the location come from the picked guest and the form's location
        // extra.
        assertEquals(listOf("1001", "Grace", "Hopper", "2001"), listOf("hostId", "first_name", "last_name", "location_id").map { stored.get(it).asString })
        assertEquals(stored.get("id").asString, history.getStringExtra("reservationId"))

        val page = Robolectric.buildActivity(RegisterGuestHistoryActivity::class.java, history).setup().get()
        waitFor("the registration") { page.findViewById<TextView>(R.id.tv_name).text.toString() == "Hopper Grace" }
        assertEquals("grace@example.com", page.findViewById<TextView>(R.id.tv_email).text.toString())
        // The address row fills in on its own, so it has a separate wait.
        waitFor("the address row") { find(page.window.decorView, "1 Harbour Road") != null }
        page.findViewById<View>(R.id.tv_add_calendar).performClick()
        val calendar = shadowOf(app).nextStartedActivity
        // Add to calendar starts an ACTION_EDIT intent whose eventLocation is the registration's
        // address.
        assertEquals(Intent.ACTION_EDIT, calendar.action)
        assertEquals("1 Harbour Road", calendar.getStringExtra("eventLocation"))
    }

    @Test
    fun aGuestWithoutAFirstNameIsNotSubmitted() {
        val form = form()
        LoginTestKit.type(form, R.id.et_last_name, "Lamarr")
        LoginTestKit.type(form, R.id.et_email, "hedy@example.com")
        LoginTestKit.click(form, R.id.tv_tool_bar_right)
        // With only a last name and an email, the toolbar action starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        LoginTestKit.type(form, R.id.et_first_name, "Hedy")
        LoginTestKit.click(form, R.id.tv_tool_bar_right)
        // Once the first name is typed, the same action opens the confirm screen.
        assertEquals(ConfirmGuestInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
