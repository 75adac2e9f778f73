package com.bralanix.bookroom

import android.widget.CheckBox
import com.app.login.LoginTestKit
import com.bralanix.appkit.widget.creditaccount.CreditAccountSelectFragmentDialog
import com.bralanix.bookroom.reserved.ReservedTimeSlotListActivity
import com.bralanix.bookroom.roomreservation.RoomReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Booking a room: a free hour picked, the cost seen, the pay account confirmed; the hour then cannot be picked again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RoomReserveTest {
    private val day = LocalDate.now().plusDays(1).toString()

    private fun reserve() = reserving().get()

    private fun reserving() = RoomTestKit.open(
        RoomReservationActivity::class.java,
        "roomId" to "room-301-lotus", "roomDate" to day, "roomSelectStart" to "10:00",
        "bundle_room_select_duration" to 60, "roomLength" to 0
    )

    @Test
    fun memberBooksAFreeHourAndTheSlotIsTaken() {
        RoomTestKit.member()
        val screen = reserve()
        RoomTestKit.waitShows(screen, "Lotus")
        // an hour at 100 an hour, paid from the company's credits
        RoomTestKit.waitShows(screen, "¥100.00")
        assertTrue(RoomTestKit.shows(screen, "10:00 - 11:00"))
        assertTrue(screen.findViewById<android.view.View>(R.id.tv_confirm_reservation).isEnabled)
        screen.findViewById<CheckBox>(R.id.cb_terms).isChecked = true
        RoomTestKit.click(screen, R.id.tv_confirm_reservation)
        RoomTestKit.waitFor("the pay dialog") { RoomTestKit.dialogShows(screen, "Acme Trading Ltd") }
        RoomTestKit.clickInDialog(screen, com.bralanix.appkit.R.id.L0)
        val detail = LoginTestKit.nextStarted(screen.application)
        val booked = RoomTestKit.reservation(detail.getStringExtra("reservationId")!!)
        assertEquals("${day}T10:00:00.000Z", booked.get("start").asString)
        assertEquals("${day}T11:00:00.000Z", booked.get("finish").asString)

        // the hour is now taken: it can no longer be picked
        val again = reserve()
        RoomTestKit.waitShows(again, "Lotus")
        assertFalse(again.findViewById<android.view.View>(R.id.tv_confirm_reservation).isEnabled)
        // and the room's reserved slots list names its holder
        RoomTestKit.click(again, R.id.tv_reserved_list)
        val slots = Robolectric.buildActivity(ReservedTimeSlotListActivity::class.java, LoginTestKit.nextStarted(again.application)).setup().get()
        RoomTestKit.waitShows(slots, "Ada Chen")
    }

    @Test
    fun aRecreatedScreenShowsOnePayAccountPickerWithItsAccounts() {
        RoomTestKit.member()
        val screen = reserving()
        RoomTestKit.waitShows(screen.get(), "¥100.00")
        RoomTestKit.click(screen.get(), R.id.tv_company_name)
        RoomTestKit.waitFor("the accounts") { RoomTestKit.dialogShows(screen.get(), "Acme Trading Ltd") }
        // the new screen offers the accounts again; a picker restored without them would stand there too, empty
        screen.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<CreditAccountSelectFragmentDialog>().size)
        assertTrue(RoomTestKit.dialogShows(screen.get(), "Acme Trading Ltd"))
    }
}
