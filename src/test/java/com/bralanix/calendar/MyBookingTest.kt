/*
 * Seeds three of today's bookings around member 1004: one by 1001 with him as attendee, one by
 * himself, and one by 1001 without him. It then opens his booking list in a 400 by 1600 dp window.
 * The list shows the first two but not the third, and the only-mine filter then drops the one he
 * only attends.
 */
package com.bralanix.calendar

import com.bralanix.bookroom.RoomTestKit
import com.bralanix.calendar.bookinglist.MyBookingListActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** My bookings of the month: the ones held and the ones attended, and the "only mine" filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class MyBookingTest {

    @Test
    fun attendeeSeesTheMonthsBookingsAndFiltersToHisOwn() {
        RoomTestKit.member("1004")
        RoomTestKit.booked("1001", "room-301-orchid", LocalDate.now(), "21:00", "21:30", "1004")
        RoomTestKit.booked("1004", "room-302-maple", LocalDate.now(), "20:00", "20:30")
        RoomTestKit.booked("1001", "room-303-willow", LocalDate.now(), "19:00", "19:30")
        val list = RoomTestKit.open(MyBookingListActivity::class.java).get()
        RoomTestKit.waitShows(list, "Orchid")
        assertTrue(RoomTestKit.shows(list, "Maple"))
        assertTrue(RoomTestKit.shows(list, "Riverside Works"))
        assertFalse(RoomTestKit.shows(list, "Willow"))

        // only the ones he booked
        RoomTestKit.click(list, R.id.ct_myself)
        // The filter's effect is polled rather than assumed immediate.
        RoomTestKit.waitFor("his own") { !RoomTestKit.shows(list, "Orchid") }
        assertTrue(RoomTestKit.shows(list, "Maple"))
    }
}
