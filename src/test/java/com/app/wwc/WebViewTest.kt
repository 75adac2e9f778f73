/*
 * Opens the web page activity with url and title extras and checks what it loads and shows. Links
 * are followed by calling the installed WebViewClient's shouldOverrideUrlLoading with a hand-built
 * request. The results are then read from toasts and started activities. The share case builds the
 * page's private JavaScript interface by reflection and posts a share message to it.
 */
package com.app.wwc

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.wwc.ShellTestKit.idle
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.gcapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A web page (/web/view): title and URL, its mail, phone and app links, and the page's share message. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    /**
     * LoginTestKit.start runs before the activity is built, so its setup is in place when the page
     * opens.
     */
    private fun open(): WebViewActivity {
        LoginTestKit.start()
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("url", "https://www.example.com/house-rules").putExtra("title", "House rules")
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun follow(page: WebViewActivity, url: String): Boolean {
        val web = page.findViewById<WebView>(R.id.web_view)
        // Only the URL varies here; the other answers describe a main-frame GET the user tapped.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the client handled the link itself instead of letting the WebView load it.
        return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
    }

    @Test
    fun pageOpensWithItsTitleAndUrlAndItsLinksTakeTheirPaths() {
        val page = open()
        assertEquals("https://www.example.com/house-rules", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertTrue(ShellTestKit.texts(page.findViewById<MyToolBar>(R.id.tool_bar)).contains("House rules"))

        val app = shadowOf(page.application)
        // the mail link goes to a mail app; there is none here, which the page says
        assertTrue(follow(page, "mailto:desk@example.com"))
        // The toast is shown through the main looper, so it only exists after idling.
        idle()
        assertEquals("No email app is installed.", ShadowToast.getTextOfLatestToast())
        assertTrue(follow(page, "tel:4008201234"))
        // A tel link opens the dialer with ACTION_DIAL, which needs no call permission.
        assertEquals(Intent.ACTION_DIAL, app.nextStartedActivity.action)
        assertTrue(follow(page, "https://www.example.com/other"))
        // An ordinary https link leaves the page for an outside viewer and carries the URL as the
        // intent's data.
        assertEquals("https://www.example.com/other", app.nextStartedActivity.dataString)
        // an app link goes through the backend's redirect to the screen it names
        assertTrue(follow(page, "gcapp://links/chinaos/baseService/api/link?entry=rl-house-rules"))
        // The next page's title is resolved through the backend, since the link itself only
        // carries an entry value.
        val next = LoginTestKit.nextStarted(page.application)
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("House rules", next.getStringExtra("title"))
    }

    @Test
    fun shareMessageWithoutWeChatSaysSo() {
        val page = open()
        // The nested class is private to the activity, so it is found by name and its constructor
        // is given the page as its outer instance.
        val js = page.javaClass.declaredClasses.first { it.simpleName == "MyJavascriptInterface" }
            .getDeclaredConstructor(WebViewActivity::class.java).newInstance(page)
        // The message is the JSON a page script would send, naming the channel, the method and its
        // parameters.
        js.javaClass.getMethod("postMessage", String::class.java).invoke(js,
            """{"name":"ShareChannel","method":"share","params":{"url":"https://www.example.com/house-rules","title":"House rules"}}""")
        idle()
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast())
    }
}
