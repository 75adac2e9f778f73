/*
 * Runs the attendee picker end to end on a 400 by 1600 dp screen. The list starts with one
 * attendee, and the search screen is built from the intent the list asked to start. The search
 * result is fed back by hand, as Robolectric does not deliver it. The final toolbar click finishes
 * the list, whose result carries the chosen attendees.
 */
package com.bralanix.bookroom

import android.app.Activity
import android.widget.EditText
import com.app.login.LoginTestKit
import com.bralanix.bookroom.attendee.AttendeeActivity
import com.bralanix.bookroom.attendee.AttendeeSearchActivity
import com.bralanix.serviceapi.bean.bookroom.AttendeeInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking attendees: a member found by name in the search is added to the list and handed back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class RoomAttendeeTest {

    @Test
    fun memberSearchesAndAddsAnAttendee() {
        RoomTestKit.member()
        val ada = LoginTestKit.account("id", "1001")!!
        val list = RoomTestKit.open(AttendeeActivity::class.java,
            "attendee_list" to arrayListOf(AttendeeInfo(ada.get("uuid").asString, "Ada Chen")), "capacity" to 4).get()
        RoomTestKit.waitShows(list, "Ada Chen")

        RoomTestKit.click(list, R.id.attendee_search)
        val opened = shadowOf(list).nextStartedActivityForResult
        val search = Robolectric.buildActivity(AttendeeSearchActivity::class.java, opened.intent).setup().get()
        search.findViewById<EditText>(R.id.et_keyword).setText("dan")
        RoomTestKit.click(search, R.id.tv_search)
        RoomTestKit.waitShows(search, "Dan Park")
        RoomTestKit.clickText(search, "Dan Park")
        // result(search) is the intent the search screen finished with after the name was clicked.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, RoomTestKit.result(search))

        RoomTestKit.waitShows(list, "Dan Park")
        RoomTestKit.click(list, com.bralanix.appkit.R.id.tv_tool_bar_right)
        @Suppress("UNCHECKED_CAST")
        val chosen = RoomTestKit.result(list)!!.getSerializableExtra("attendee_list") as ArrayList<AttendeeInfo>
        // The starting attendee stays first and the one found is appended after it.
        assertEquals(listOf("Ada Chen", "Dan Park"), chosen.map { it.nickName })
    }
}
