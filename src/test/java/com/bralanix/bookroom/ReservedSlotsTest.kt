/*
 * Books an Orchid hour for account 1001 straight into the backend's data, then opens the
 * reserved-slots screen for that room and day. It checks that the holder's name is shown and lies
 * within the screen.
 */
package com.bralanix.bookroom

import android.graphics.Rect
import com.bralanix.bookroom.reserved.ReservedTimeSlotListActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** /bookroom/reserved_list (pull to refresh on): a booked Orchid hour shows on the screen. */
@RunWith(RobolectricTestRunner::class)
class ReservedSlotsTest {
    @Test
    fun aBookedOrchidSlotShowsInItsBookedTimes() {
        RoomTestKit.member()
        val day = LocalDate.now().plusDays(1)
        RoomTestKit.booked("1001", "room-301-orchid", day, "10:00", "11:00")
        val slots = RoomTestKit.open(ReservedTimeSlotListActivity::class.java, "room_uuid" to "room-301-orchid", "date" to day.toString()).get()
        RoomTestKit.waitShows(slots, "Ada Chen")
        val holder = RoomTestKit.texts(slots.window.decorView, "Ada Chen").single()
        // getGlobalVisibleRect answers false when no part of the row is visible.
        assertTrue("the row lies off the screen", holder.getGlobalVisibleRect(Rect()))
    }
}
