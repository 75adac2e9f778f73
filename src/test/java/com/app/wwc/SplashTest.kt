/*
 * Runs the launcher activity from the package's launch intent against the shared fake backend. It
 * walks the dialogs by clicking views found in whichever dialog is showing. Each test first sets a
 * fresh device id, so terms accepted in an earlier test are not remembered. The tests cover
 * accepting the terms through the update prompt to login, a saved login going to the tabs with a
 * cleared task, a launch route ignored without a notification, and declining, which shows up as a
 * blocked process exit.
 */
package com.app.wwc

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.app.login.login.main.LoginActivity
import com.bralanix.foundation.Preference
import com.bralanix.gcapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The launcher from its start: privacy terms from the backend, the update check, then login or the tabs (a route in the launch's extras opens only when a notification sends it). */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val backend = Backend.shared()

    /**
     * Uses the same intent the system launches with, so the manifest's launcher entry is exercised
     * as well.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** Runs the main looper, timers included, until the condition holds. */
    private fun <T> waitFor(what: () -> T?): T {
        // The deadline is wall-clock time. Each pass sleeps 30 ms so background threads can
        // finish, then advances the paused main looper 200 ms so posted tasks and timers run.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        // Fifteen seconds without a non-null value fails the test.
        throw AssertionError("timed out")
    }

    /**
     * Only dialogs still showing are searched, so a view of a dismissed dialog is never returned
     * and each click waits for the next dialog to appear.
     */
    private fun dialogView(id: Int): View = waitFor { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { d -> d.takeIf { it.isShowing }?.findViewById<View>(id) } }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun newDevice() {
        // terms are accepted per device: a device id of its own for each test
        var device: String by Preference("preferenceGeneratedDeviceUUID", "", keepData = false)
        // nanoTime makes the id differ between tests in the same run.
        device = "device-" + System.nanoTime()
    }

    @Test
    fun acceptingTheTermsShowsTheUpdateThenLeadsToLogin() {
        newDevice()
        start()

        val title = waitFor { ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.B0) } }
        // The title shown must match the one in the backend's terms data, so the expected value is
        // read from there.
        assertEquals(backend.data.getAsJsonObject("terms").getAsJsonObject("PRIVACY_AGREEMENT").get("title").asString, title.text.toString())
        dialogView(R.id.x0).performClick()
        dialogView(R.id.y0).performClick()

        val later = dialogView(R.id.q1)
        // Scans every text view in the dialog's window for the update message instead of relying
        // on one id.
        assertTrue(ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { "faster door unlock" in it } })
        later.performClick()

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The accept call must have reached the backend by the time login opens.
        assertTrue(backend.requests.contains("POST /chinaos/termsService/api/v1/terms/accept"))
    }

    @Test
    fun savedLoginLeadsToTheTabs() {
        newDevice()
        var login: Boolean by Preference("preferenceLogin", false)
        login = true
        start()
        dialogView(R.id.x0).performClick()
        dialogView(R.id.y0).performClick()
        dialogView(R.id.q1).performClick()

        val next = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(TabActivity::class.java.name, next.component!!.className)
        // Masking keeps only these two flags, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun aLaunchCarryingARouteNoNotificationSendsLeadsOnlyToTheTabs() {
        newDevice()
        var login: Boolean by Preference("preferenceLogin", false)
        login = true
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("path", "/privacy/report_edit")
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        dialogView(R.id.x0).performClick()
        dialogView(R.id.y0).performClick()
        dialogView(R.id.q1).performClick()

        assertEquals(TabActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
        // Three seconds of looper time give a delayed route the chance to start; none may start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun decliningTheTermsExits() {
        newDevice()
        start()
        val exit = SecurityException("exit")
        // The stub turns System.exit into a thrown exception and permits everything else, so the
        // test process survives the decline.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw exit
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try {
            val thrown = runCatching { dialogView(R.id.w0).performClick() }.exceptionOrNull()
            // The exit exception may be wrapped on its way out of the click, so the whole cause
            // chain is searched by identity.
            assertTrue(generateSequence(thrown) { it.cause }.any { it === exit })
        } finally {
            // Cleared in finally, so a failing assertion does not leave the manager installed for
            // later tests.
            System.setSecurityManager(null)
        }
    }
}
