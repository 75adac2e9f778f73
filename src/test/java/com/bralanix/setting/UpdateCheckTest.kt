/*
 * Checks that Settings, opened as a signed-in user, marks its version row when the backend
 * publishes a newer Android version, and that clicking the row opens an UpdateFragment. The check
 * answers asynchronously, so each step polls with waitFor instead of idling once. The fragment's
 * view then carries the published release notes.
 */
package com.bralanix.setting

import android.view.View
import android.widget.TextView
import com.app.login.LoginTestKit.waitFor
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.setting.SettingActivity
import com.bralanix.widgets.upgrade.UpdateFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings: the update check finds the newer Android version the backend publishes and offers it from the version row. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    @Test
    fun aNewerVersionIsMarkedAndOfferedFromTheVersionRow() {
        signInLoaded("1001")
        val settings = open(SettingActivity::class.java)
        // The mark appears only after the update check has answered, so a single check right after
        // opening could fail.
        waitFor("the update mark") { settings.findViewById<View>(R.id.tv_update).visibility == View.VISIBLE }
        settings.findViewById<View>(R.id.ll_version).performClick()
        waitFor("the update dialog") { settings.supportFragmentManager.fragments.any { it is UpdateFragment } }
        // single() fails if the click added more than one update dialog.
        val update = settings.supportFragmentManager.fragments.filterIsInstance<UpdateFragment>().single().requireView()
        // The notes must be exactly the backend's text for the newer version.
        assertEquals("Room booking by floor; faster door unlock.", update.findViewById<TextView>(com.bralanix.widgets.R.id.u1).text.toString())
    }
}
