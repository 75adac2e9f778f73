/*
 * Finds the guest service through the router and asks it for a year-month-day date picker on a
 * plain host activity. It confirms the picker without changes, then checks that the callback
 * received the initial date and that the dialog closed.
 */
package com.bralanix.guest

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.login.LoginTestKit
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.service.DataPickFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The guest module's service, found by its route as the mini-app bridge finds it: a date picker. */
@RunWith(RobolectricTestRunner::class)
class GuestModuleServiceTest {
    @Test
    fun theDatePickerOpensOnTheGivenDateAndReturnsIt() {
        LoginTestKit.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: String? = null
        RouterPath.getGuestService()!!.showDatePicker(host, DataPickFormat.YMD, "2027-03-05", { picked = it }, "2027-01-01")
        // Idles the main looper so the picker dialog is shown before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the date part is checked. The result continues with T and a time of day.
        assertTrue(picked!!, picked!!.startsWith("2027-03-05T"))
        // Confirming also dismisses the dialog.
        assertEquals(false, dialog.isShowing)
    }
}
