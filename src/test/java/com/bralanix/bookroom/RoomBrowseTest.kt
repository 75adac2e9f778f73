package com.bralanix.bookroom

import android.app.Activity
import android.content.Intent
import com.app.login.LoginTestKit
import com.bralanix.bookroom.roomfilter.RoomFilterActivity
import com.bralanix.bookroom.roomlist.BookRoomActivity
import com.bralanix.serviceapi.bean.LocationInfoBean
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean
import com.bralanix.serviceapi.bean.bookroom.RoomFilterBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Browsing meeting rooms by date and building, then filtering them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RoomBrowseTest {

    @Test
    fun memberBrowsesRoomsByDateAndBuilding() {
        RoomTestKit.member()
        val list = list()
        // a later day of the strip: the rooms of every building
        RoomTestKit.clickText(list, tomorrowDay())
        RoomTestKit.waitShows(list, "Lotus")
        assertTrue(RoomTestKit.shows(list, "Willow"))

        // the title opens the buildings; Riverside Works alone keeps its one room
        RoomTestKit.clickText(list, list.getString(R.string.book_room_default_location))
        val picker = shadowOf(list).nextStartedActivityForResult
        val chosen = CacheLocationBean(cityId = "310000", cityName = "Shanghai", locationIds = arrayListOf("2003"), locationNames = arrayListOf("Riverside Works"))
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("locationInfo", chosen))
        RoomTestKit.settle()
        RoomTestKit.waitFor("the building's rooms") { RoomTestKit.shows(list, "Maple") && !RoomTestKit.shows(list, "Lotus") }
    }

    @Test
    fun bookARoomFromHomeListsTheMembersBuildingsRooms() {
        RoomTestKit.member()
        // the home page's "Book a room" hands over the member's building
        val home = LocationInfoBean(cityId = "310000", cityName = "Shanghai", locationId = "2001", locationName = "Harbour Tower", timezone = "Asia/Shanghai")
        val list = list("locationInfo" to home)
        RoomTestKit.waitShows(list, "Orchid")
        assertTrue(RoomTestKit.shows(list, "Lotus"))
        assertFalse(RoomTestKit.shows(list, "Maple"))
    }

    @Test
    fun filterCountsAndNarrowsTheRooms() {
        RoomTestKit.member()
        val start = RoomFilterBean().apply { setDate(tomorrow()); setCityId("310000") }
        val filter = RoomTestKit.open(RoomFilterActivity::class.java, "filterBean" to start, "initialDate" to "08:00").get()
        RoomTestKit.waitShows(filter, "Show 4 rooms")
        RoomTestKit.clickText(filter, "10–20 people")
        RoomTestKit.waitShows(filter, "Show 1 rooms")
        RoomTestKit.click(filter, R.id.tv_result)
        val chosen = RoomTestKit.result(filter)!!
        val bean = chosen.getSerializableExtra("filterBean") as RoomFilterBean
        assertEquals(10, bean.capacityGteq)

        // the list takes the filter back: only Orchid (12 seats) is left
        val list = list()
        RoomTestKit.waitShows(list, "Lotus")  // the first, unfiltered page: else it may land after the filtered one
        RoomTestKit.clickText(list, list.getString(R.string.space_book_rooms_title_filter))
        val opened = shadowOf(list).nextStartedActivityForResult
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, chosen)
        RoomTestKit.settle()
        RoomTestKit.waitShows(list, "Orchid")
        assertFalse(RoomTestKit.shows(list, "Lotus"))
    }

    @Test
    fun filterOpensWithoutAStartTime() {
        RoomTestKit.member()
        val start = RoomFilterBean().apply { setDate(tomorrow()); setCityId("310000") }
        val filter = RoomTestKit.open(RoomFilterActivity::class.java, "filterBean" to start).get()
        RoomTestKit.waitShows(filter, "Show 4 rooms")
    }

    /** Opens the room list with its answers held back until it is ready (its list drops answers of its first 20 ms). */
    private fun list(vararg extras: Pair<String, Any?>): BookRoomActivity {
        LoginTestKit.backend.hold()
        try {
            return RoomTestKit.open(BookRoomActivity::class.java, *extras).get()
        } finally {
            LoginTestKit.backend.release()
        }
    }

    private fun tomorrow(): String = java.time.LocalDate.now().plusDays(1).toString()

    private fun tomorrowDay(): String = java.time.LocalDate.now().plusDays(1).dayOfMonth.toString()
}
