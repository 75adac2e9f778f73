/*
 * Robolectric tests of the location pickers using the room-booking test kit with a seeded member.
 * A city is picked from the expandable list and returned as a result code, then the buildings of a
 * city start all checked and unchecking one changes the returned ids. The single picker returns
 * the tapped building's id. The tall 400 by 1600 dp screen from @Config gives the lists room to
 * lay out their rows.
 */
package com.bralanix.location

import android.app.Activity
import android.widget.ExpandableListView
import com.bralanix.bookroom.RoomTestKit
import com.bralanix.location.city.CitySelectActivity
import com.bralanix.location.location.LocationSelectActivity
import com.bralanix.location.single.LocationSingleSelectActivity
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.bookroom.CacheLocationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking a city, then buildings of it (several for room booking, or one). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class LocationPickTest {

    @Test
    fun memberPicksACityThenBuildings() {
        RoomTestKit.member()
        val city = RoomTestKit.open(CitySelectActivity::class.java).get()
        RoomTestKit.waitFor("the cities") { RoomTestKit.shows(city, "Beijing") }
        // "3 buildings" is the building count shown for a city group in the seed data.
        assertEquals(true, RoomTestKit.shows(city, "3 buildings"))
        val list = city.findViewById<ExpandableListView>(R.id.expandable_lv_city)
        // The packed position of group 0, child 0 is turned into a flat list position and used as
        // a child index, which holds only while the list's first visible row is position 0.
        val at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
        list.performItemClick(list.getChildAt(at), at, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(city).resultCode)
        // The first city child returns "310000" as its countryCode.
        assertEquals("310000", RoomTestKit.result(city)!!.getStringExtra("countryCode"))

        // the city's buildings: all checked at first; leaving out Harbour Tower keeps Garden Place and Riverside Works
        val buildings = RoomTestKit.open(LocationSelectActivity::class.java, "countryCode" to "310000", "countryName" to "Shanghai").get()
        RoomTestKit.waitFor("the buildings") { RoomTestKit.shows(buildings, "Harbour Tower") }
        // All three buildings start checked; tapping Harbour Tower unchecks it and the count drops
        // to 2.
        assertEquals(true, RoomTestKit.shows(buildings, "3 locations selected"))
        RoomTestKit.clickText(buildings, "Harbour Tower")
        assertEquals(true, RoomTestKit.shows(buildings, "2 locations selected"))
        RoomTestKit.click(buildings, R.id.tv_confirm)
        val chosen = RoomTestKit.result(buildings)!!.getParcelableExtra<CacheLocationBean>("locationInfo")!!
        // With buildings chosen, the result is not city-only and lists the remaining ids in order.
        assertFalse(chosen.isOnlySelectCity)
        assertEquals(listOf("2002", "2003"), chosen.locationIds)

        // the single picker hands back the building tapped
        val single = RoomTestKit.open(LocationSingleSelectActivity::class.java, "countryCode" to "110000", "countryName" to "Beijing").get()
        RoomTestKit.waitFor("the building") { RoomTestKit.shows(single, "North Gate") }
        RoomTestKit.clickText(single, "North Gate")
        // The single picker sets its result on the tap alone, with no confirm step.
        assertEquals("2101", RoomTestKit.result(single)!!.getParcelableExtra<LocationBean>("location")!!.id)
    }
}
