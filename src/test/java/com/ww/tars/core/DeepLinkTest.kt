/*
 * Feeds VIEW intents to DeepLinkUtils.handleViewIntent with a signed-in user, then reads the next
 * activity the application starts. The viewer link must reach ViewerPDFActivity with its fileUrl
 * query parameter decoded. The API link must be resolved at the backend and open MiniAppActivity
 * with the result page's name and parameters. An entry the backend does not know must call the
 * failure callback and start nothing.
 */
package com.ww.tars.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit.nextStarted
import com.bralanix.bookhotdesk.DeskTestKit.waitFor
import com.ww.tars.core.MiniAppTestKit.signIn
import com.ww.tars.core.util.DeepLinkUtils
import com.ww.viewer.ViewerPDFActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Deep links: an app link opens its screen; an API link is resolved by the backend and starts its result page. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * A getter, so each use fetches the application of the current Robolectric run.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * failed defaults to a no-op for links expected to succeed.
     */
    private fun view(link: String, failed: () -> Unit = {}) =
        DeepLinkUtils.handleViewIntent(app, Intent(Intent.ACTION_VIEW, Uri.parse(link)), failed)

    @Test
    fun anAppLinkOpensItsScreen() {
        signIn()
        view("wework-china://api.wework.cn/viewer/pdf?fileUrl=https%3A%2F%2Ffiles.example%2Fguide.pdf&shareAble=true")
        val opened = nextStarted(app)
        assertEquals(ViewerPDFActivity::class.java.name, opened.component?.className)
        // The URL-encoded fileUrl arrives decoded in the extra.
        assertEquals("https://files.example/guide.pdf", opened.getStringExtra("fileUrl"))
    }

    @Test
    fun anApiLinkStartsTheResultPageItStandsFor() {
        signIn()
        view("wework-china://api.wework.cn/chinaos/baseService/api/link?entry=pass-booked")
        val opened = nextStarted(app)
        assertEquals(MiniAppActivity::class.java.name, opened.component?.className)
        assertEquals("miniapp-result", opened.getStringExtra(WebConsts.bundleNameKey))
        assertEquals(mapOf("status" to "success", "title" to "Pass booked"), opened.getSerializableExtra(WebConsts.bundleParamsKey))

        var failed = false
        view("wework-china://api.wework.cn/chinaos/baseService/api/link?entry=unknown") { failed = true }
        // waitFor polls until the failure callback has run.
        waitFor("the unknown link to fail") { failed }
        // The unknown link queued no activity start.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
