/*
 * Shows the sheet the router creates for "/sharing/main" on a bare AppCompatActivity, with its
 * title, link and requested channels passed as arguments. The first test reads the channel rows
 * and taps SMS. That must start an ACTION_VIEW intent whose body names the saved user and carries
 * the link tagged with its channel, and it must close the sheet. The second test shows that the
 * sheet closes itself when it is given no arguments.
 */
package com.bralanix.sharing

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.signIn
import com.bralanix.appkit.router.Navigator
import com.bralanix.widgets.upgrade.BaseDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The share sheet: its channels, and the chosen one handed on (WeChat's are left out: the app is not installed). */
@RunWith(RobolectricTestRunner::class)
class ShareSheetTest {
    @Test
    fun listsTheInstalledChannelsAndSendsTheLinkBySms() {
        val app = LoginTestKit.start()
        signIn("1001")
        // The saved nickname is what the SMS text opens with, so it must be stored before the
        // sheet is shown.
        com.bralanix.appkit.ActiveUserManager.saveUser(com.bralanix.serviceapi.bean.UserBean(id = "1001", nickName = "Ada Chen"))
        // A bare host, only there to own the fragment manager the sheet is shown in.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = Navigator.createFragment("/sharing/main") as BaseDialogFragment
        sheet.arguments = Bundle().apply {
            putString("sharing_dialog_title", "Share this event")
            putString("sharing_webpage_url", "https://events.example/42")
            // Four channel types are requested, but only two rows are expected back.
            putIntegerArrayList("sharing_channel_types", arrayListOf(1, 3, 4, 5))
        }
        sheet.show(host.supportFragmentManager, "share")
        // show() commits a fragment transaction; idling runs it, so the dialog and its window
        // exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's views live in the dialog's window, not in the host activity's.
        val root = sheet.dialog!!.window!!.decorView
        assertEquals("Share this event", root.findViewById<TextView>(R.id.tv_title).text.toString())
        val channels = root.findViewById<LinearLayout>(R.id.ll_share_channels)
        val names = (0 until channels.childCount).map { channels.getChildAt(it).findViewById<TextView>(R.id.share_item_text).text.toString() }
        assertEquals(listOf("SMS", "Email"), names)

        // The first row is SMS, by the order asserted above.
        channels.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // The link gains "?from=sms", so the receiving page can tell which channel shared it.
        assertEquals("Ada Chen shared a link with you: https://events.example/42?from=sms", sms.getStringExtra("sms_body"))
        // Handing the link on also dismisses the sheet.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun closesWhenNoChannelIsGiven() {
        LoginTestKit.start()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = Navigator.createFragment("/sharing/main") as BaseDialogFragment
        sheet.show(host.supportFragmentManager, "share")
        shadowOf(Looper.getMainLooper()).idle()
        // With no arguments at all, the sheet removes itself once the transaction has run.
        assertTrue(!sheet.isAdded)
    }
}
