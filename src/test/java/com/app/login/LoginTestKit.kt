package com.app.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.feature.FeatureGating
import com.bralanix.foundation.ButtonUtils
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.NetWorkEnvironmentManager
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** The login tests' host: the backend stand-in, the network and ARouter set up as the app does. */
object LoginTestKit {
    private var dataFor: Application? = null

    /** Started on the port the app's base URL names; each test (a new Application) gets the seed's data. */
    val backend: Backend
        get() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            return Backend.shared().also {
                if (app !== dataFor) {
                    it.reset()
                    dataFor = app
                    // the last tap's clock time stays in a static, while each test's clock starts over
                    ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
                    FeatureGating.setFeatureFlags(hashMapOf())  // the flags a shell saved in an earlier test
                }
            }
        }

    fun start(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        NetWorkEnvironmentManager.instance.init(true, "debug", app)
        backend
        var token by Preference("access_token", "")
        token = ""
        return app
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The code the backend last sent to "email:<email>" or "mobile:<cc> <number>". */
    fun sentCode(key: String): String? = backend.data.getAsJsonObject("sentCodes")?.get(key)?.asString

    fun waitForCode(key: String): String {
        waitFor("a code for $key") { sentCode(key) != null }
        return sentCode(key)!!
    }

    /** The account whose session the stored access token is, if any. */
    fun signedInAccount(): String? {
        val token: String by Preference("access_token", "")
        return if (token.isEmpty()) null else backend.sessions().get(token)?.asString
    }

    fun signIn(accountId: String) {
        val token = "test-" + UUID.randomUUID()
        backend.sessions().addProperty(token, accountId)
        var stored by Preference("access_token", "")
        stored = token
    }

    fun account(field: String, value: String): JsonObject? = backend.data.getAsJsonArray("accounts")
        .map { it.asJsonObject }.firstOrNull { it.get(field)?.takeIf { v -> !v.isJsonNull }?.asString == value }

    fun nextStarted(app: Application): Intent {
        var intent: Intent? = null
        waitFor("a screen to open") { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The tab shell that a finished login opens once the door-button check answers (else it opens in a later test). */
    fun waitForShell(app: Application) =
        org.junit.Assert.assertEquals("com.app.wwc.TabActivity", nextStarted(app).component?.className)

    fun <A : Activity> launch(cls: Class<A>, request: LoginRequestBean? = null): ActivityController<A> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls)
        if (request != null) intent.putExtra("login", request)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    fun <A : Activity> launch(cls: Class<A>, intent: Intent): ActivityController<A> =
        Robolectric.buildActivity(cls, Intent(intent).setClass(ApplicationProvider.getApplicationContext(), cls)).setup()

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<TextView>(id).text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
