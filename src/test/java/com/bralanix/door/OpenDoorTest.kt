/*
 * Tests opening a door through the routed door service and through the data provider. unlockFrom
 * builds a plain host activity and calls the service's openDoor on it. Depending on the account
 * and the location's open types, that call starts the selector, shows a toast or shows a dialog.
 * setUp grants location permissions and enables GPS before any of this runs. Tests read and change
 * the backend's in-memory data, and check the doorOpenings it records.
 */
package com.bralanix.door

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.waitFor
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.appkit.router.RouterPath
import com.bralanix.door.model.DoorDataProviderImpl
import com.bralanix.door.selector.OpenDoorSelectorActivity
import com.bralanix.door.yafu.YaFuOpenDoorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Opening a door: the door service's unlock check, the selector, the remote unlock list and its errors. */
@RunWith(RobolectricTestRunner::class)
class OpenDoorTest {
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
        // Location permissions and an enabled GPS provider are put in place before the service
        // runs, so its checks find them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun unlockFrom(): CommonActivity {
        // setup() moves the activity through create, start and resume, so it can show dialogs and
        // start activities.
        val host = Robolectric.buildActivity(CommonActivity::class.java).setup().get()
        RouterPath.getDoorService()!!.openDoor(host)
        return host
    }

    @Test
    fun unlockOffersQrCodeAndRemoteUnlockAndOpensADoor() {
        DoorTestKit.reset("1001")
        unlockFrom()
        val opened = nextStarted(app)
        assertEquals("loc-harbour", opened.getStringExtra("bundle_uuid"))
        // The mode extra names both unlock methods, and with both the selector shows its bottom
        // layout.
        assertEquals("DOOR_QR_CODE_AND_YA_FU", opened.getStringExtra("bundle_data"))
        val selector = launch(OpenDoorSelectorActivity::class.java, opened).get()
        assertEquals(View.VISIBLE, selector.findViewById<View>(R.id.bottom_layout).visibility)

        selector.findViewById<TextView>(R.id.tv_one_touch_door).performClick()
        // single() fails if the one-touch tab added no YaFu fragment or more than one.
        val yaFu = selector.supportFragmentManager.fragments.filterIsInstance<YaFuOpenDoorFragment>().single()
        var door: TextView? = null
        // The door row is found by its visible text, and the click below goes to the text's
        // parent, the row container.
        waitFor("the doors of Harbour Tower") { door = DoorTestKit.textView(yaFu.requireView(), "Main entrance"); door != null }
        (door!!.parent as View).performClick()
        // reset removes doorOpenings, so the key appearing again marks this opening.
        waitFor("the door to open") { LoginTestKit.backend.data.has("doorOpenings") }
        val opening = LoginTestKit.backend.data.getAsJsonArray("doorOpenings")[0].asJsonObject
        assertEquals("d-101", opening.get("doorId").asString)
        assertEquals("1001", opening.get("accountId").asString)
    }

    @Test
    fun aLocationWithOnlyFaceUnlockOpensNoSelector() {
        DoorTestKit.reset("1001")
        val harbour = LoginTestKit.backend.data.getAsJsonArray("doorLocations")[0].asJsonObject
        // reset restores only doorAccess and keyCards, so this change to the first location's
        // openTypes must be undone in finally.
        val types = harbour.remove("openTypes")
        try {
            harbour.add("openTypes", com.google.gson.JsonArray().apply { add("FACE") })
            unlockFrom()
            waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "No unlock method is available at this location." }
            // A face-only location gives the toast and starts no activity.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            harbour.add("openTypes", types)
        }
    }

    @Test
    fun aMemberWithoutDoorAccessIsToldWhy() {
        DoorTestKit.reset("1003")
        unlockFrom()
        waitFor("the no-access answer") {  // a loading dialog may be the latest one before it
            // The latest dialog is searched again on each poll, so a loading dialog that is latest
            // at first only delays the match.
            ShadowDialog.getLatestDialog()?.let { DoorTestKit.textView(it.window!!.decorView, "You have no door access") } != null
        }
    }

    @Test
    fun aDoorThatDoesNotOpenAnswersWithItsError() {
        DoorTestKit.reset("1001")
        var error: String? = null
        // Calls the data provider directly with a door this account cannot open. Only
        // onErrorMessage is overridden, and it captures the message.
        DoorDataProviderImpl().openDoor("Server room", "d-103", object : DataProviderCallbackImpl<Boolean?>() {
            override fun onErrorMessage(message: String?) { error = message }
        })
        waitFor("the error") { error != null }
        assertEquals("Server room does not open for you", error)
        // A failed opening records nothing, so the key that reset removed stays absent.
        assertTrue(!LoginTestKit.backend.data.has("doorOpenings"))
        // Drains main-thread work the callback left queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
