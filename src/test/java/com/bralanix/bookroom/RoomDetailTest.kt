package com.bralanix.bookroom

import android.app.Activity
import android.content.Intent
import com.app.login.LoginTestKit
import com.bralanix.bookroom.roomconfirmation.RoomReservationDetailActivity
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** A booking's detail: shown, its attendees edited, then cancelled under the cancel policy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RoomDetailTest {
    /** Opens the detail with the answer held back until the screen is ready (its list drops answers of its first 20 ms). */
    private fun detail(id: String): RoomReservationDetailActivity {
        LoginTestKit.backend.hold()
        try {
            return RoomTestKit.open(RoomReservationDetailActivity::class.java, "reservationId" to id).get()
        } finally {
            LoginTestKit.backend.release()
        }
    }

    @Test
    fun holderEditsAttendeesThenCancels() {
        RoomTestKit.member()
        val id = RoomTestKit.booked("1001", "room-301-lotus", LocalDate.now().plusDays(1), "10:00", "11:00")
        val detail = detail(id)
        RoomTestKit.waitShows(detail, "Lotus")

        // the attendee list comes back with Dan added: the backend stores him
        RoomTestKit.clickText(detail, detail.getString(R.string.bookroom_c))
        val editor = shadowOf(detail).nextStartedActivityForResult
        val dan = LoginTestKit.account("id", "1004")!!
        val ada = LoginTestKit.account("id", "1001")!!
        val chosen = arrayListOf(
            AttendeeInfo(ada.get("uuid").asString, "Ada Chen", "Acme", null, true),
            AttendeeInfo(dan.get("uuid").asString, "Dan Park", "Acme", null, false)
        )
        shadowOf(detail).receiveResult(editor.intent, Activity.RESULT_OK, Intent().putExtra("attendee_list", chosen))
        RoomTestKit.waitFor("the attendees stored") { RoomTestKit.reservation(id).getAsJsonArray("participants").size() == 2 }

        // cancelling more than two hours ahead: the policy says free, and the booking is cancelled and refunded
        RoomTestKit.clickText(detail, detail.getString(R.string.bookroom_cancel_booking))
        RoomTestKit.waitFor("the policy") { RoomTestKit.dialogShows(detail, "Free cancellation until") }
        RoomTestKit.clickInDialog(detail, com.bralanix.appkit.R.id.h0)
        RoomTestKit.waitFor("the cancel") { RoomTestKit.reservation(id).get("status").asString == "CANCELLED" }
        assertTrue(RoomTestKit.reservation(id).get("refunded").asBoolean)
    }

    @Test
    fun theDetailShowsTheBuildingsTimesBooked() {
        RoomTestKit.member()
        // kept as Harbour Tower's wall clock, as the app sent it; answered in UTC, shown in the building's zone
        val id = RoomTestKit.booked("1001", "room-301-lotus", LocalDate.now().plusDays(1), "14:00", "14:30")
        RoomTestKit.waitShows(detail(id), "14:00 - 14:30")
    }

    @Test
    fun anAttendeeCannotCancel() {
        RoomTestKit.member("1004")
        val ada = RoomTestKit.booked("1001", "room-301-lotus", LocalDate.now().plusDays(1), "10:00", "11:00", "1004")
        val detail = detail(ada)
        RoomTestKit.waitShows(detail, "Lotus")
        // an attendee has no cancel button
        assertEquals(false, RoomTestKit.shows(detail, detail.getString(R.string.bookroom_cancel_booking)))
        assertEquals("RESERVED", RoomTestKit.reservation(ada).get("status").asString)
    }
}
