package com.app.wwc

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.router.RouterPath
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The tab shell's tests: a signed-in user and the shell opened as after a login. */
object ShellTestKit {
    /** Signs the account in with its user saved, as after a login, and opens the tab shell. */
    fun openShell(accountId: String, extras: Intent.() -> Unit = {}): ActivityController<TabActivity> {
        val app: Application = LoginTestKit.start()
        AppKitConst.isEnabled = true
        LoginTestKit.signIn(accountId)
        var saved = false
        RouterPath.getUserService()!!.fetchUser { saved = true }
        LoginTestKit.waitFor("the user") { saved }
        val intent = Intent(app, TabActivity::class.java).apply(extras)
        return Robolectric.buildActivity(TabActivity::class.java, intent).setup().also { opened.add(it) }
    }

    private val opened = ArrayList<ActivityController<TabActivity>>()

    /** Ends the shells a test opened (its @After): their observers would act on answers that land in the next test. */
    fun closeShells() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun texts(v: View?): List<String> = when {
        v == null || !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
