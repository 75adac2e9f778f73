/*
 * Checks MiniAppActivity from two sides. Opened through its route with a name and parameters, its
 * web view must load the bundled HTML asset with the language, the signed-in user's uuid and each
 * parameter appended as query pairs, and back must finish it. Opened from an application context
 * through the openMiniApp extension, it must start with the name and the parameter map in its
 * extras.
 */
package com.ww.tars.core

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.app.login.LoginTestKit.nextStarted
import com.ww.tars.core.MiniAppTestKit.openMiniApp
import com.ww.tars.core.MiniAppTestKit.signIn
import com.ww.tars.core.MiniAppTestKit.webView
import com.ww.tars.core.util.openMiniApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** /miniapp2/playground: a bundled mini-app page loads with its parameters; back closes it; other screens open one. */
@RunWith(RobolectricTestRunner::class)
class MiniAppActivityTest {

    @Test
    fun aMiniAppLoadsWithItsParametersAndBackClosesIt() {
        val user = signIn()
        val page = openMiniApp("miniapp-pass-list", hashMapOf("cityUuid" to "city-sh", "note" to "a b"))

        // lastLoadedUrl is the URL the shadow web view was last asked to load.
        val url = shadowOf(webView(page)).lastLoadedUrl
        // Each assertion passes the URL as its message, so a failure shows the whole string.
        assertTrue(url, url.startsWith("file:///android_asset/miniapp-pass-list.html?com.bralanix.app.language="))
        assertTrue(url, url.contains("&userUuid=${user.uuid}"))
        // The space in "a b" must be percent-encoded as %20.
        assertTrue(url, url.contains("&cityUuid=city-sh") && url.contains("&note=a%20b"))

        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun otherScreensOpenAMiniAppByName() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.openMiniApp("miniapp-support", hashMapOf("from" to "me"))
        // Draining the main looper runs anything openMiniApp queued before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = nextStarted(app)
        assertEquals(MiniAppActivity::class.java.name, intent.component?.className)
        assertEquals("miniapp-support", intent.getStringExtra(WebConsts.bundleNameKey))
        assertEquals(hashMapOf("from" to "me"), intent.getSerializableExtra(WebConsts.bundleParamsKey))
    }
}
