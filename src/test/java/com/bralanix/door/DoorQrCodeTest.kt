/*
 * Exercises the door selector in its QR-code mode for a location. openQrCode launches the selector
 * with a location uuid and the QR mode extra, then runs the main looper briefly. Each test first
 * calls DoorTestKit.reset, which restores the seeded door access and signs in the given account,
 * so the backend's qrCount starts from its seed. The first test follows a code through one refresh
 * and on to the help page. The second checks the prompt shown instead of a code for an account
 * that must still verify.
 */
package com.bralanix.door

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.waitFor
import com.bralanix.door.helper.ProxyDoorHelperActivity
import com.bralanix.door.selector.OpenDoorSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The member's door QR code: shown, refreshed when it runs out, the help page, and a member still to verify. */
@RunWith(RobolectricTestRunner::class)
class DoorQrCodeTest {
    /**
     * Lazy, so the test kit starts the app once per test instance, on its first use.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        // Touching app forces the lazy start, so the permissions below are granted on the started
        // application.
        app
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    }

    private fun openQrCode(): OpenDoorSelectorActivity {
        val intent = Intent().putExtra("bundle_uuid", "loc-harbour").putExtra("bundle_data", "DOOR_QR_CODE")
        val selector = launch(OpenDoorSelectorActivity::class.java, intent).get()
        // Gives posts delayed at start-up 300 ms of main-looper time to run before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return selector
    }

    @Test
    fun theQrCodeShowsRefreshesAndLeadsToTheHelp() {
        DoorTestKit.reset("1001")
        val selector = openQrCode()
        waitFor("the QR code") { selector.findViewById<View>(R.id.iv_qr_code).visibility == View.VISIBLE }
        // qrCount counts the codes issued to account 1001; it is 1 after the first code is shown.
        assertEquals(1, DoorTestKit.access().get("qrCount").asInt)

        // Advancing the looper by 31 seconds is what the test relies on to run the selector's
        // refresh, which then raises the count to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        waitFor("a fresh code") { DoorTestKit.access().get("qrCount").asInt == 2 }

        selector.findViewById<TextView>(R.id.tv_door_help).performClick()
        val help = nextStarted(app)
        // The help link passes the same location uuid on, and that intent is then launched as the
        // helper page.
        assertEquals("loc-harbour", help.getStringExtra("bundle_uuid"))
        val page = launch(ProxyDoorHelperActivity::class.java, help).get()
        waitFor("the help text") { page.findViewById<TextView>(R.id.tv_content).text.contains("Opening doors for a guest") }
    }

    @Test
    fun aMemberToVerifyIsAskedToVerifyInsteadOfACode() {
        DoorTestKit.reset("1002")
        val selector = openQrCode()
        val text = selector.findViewById<TextView>(R.id.tv_refresh_qr_code)
        // Account 1002 gets the verification prompt in the refresh text view, and the code image
        // stays hidden.
        waitFor("the verification prompt") { text.text.contains("Verify your identity") }
        assertEquals(View.GONE, selector.findViewById<View>(R.id.iv_qr_code).visibility)
        assertTrue(text.text.endsWith("Verify now"))
    }
}
