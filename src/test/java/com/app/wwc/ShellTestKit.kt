package com.app.wwc

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.app.login.LoginTestKit
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.router.RouterPath
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The tab shell's tests: a signed-in user, and placeholder pages for the routes of other areas the
 * shell embeds (discover, me, recommended events) when their pages are not in the build.
 */
object ShellTestKit {
    /** An empty page under a route no part of the build registers. */
    class PlaceholderPage : Fragment()

    fun placeholder(path: String, cls: Class<*> = PlaceholderPage::class.java) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path))
        } catch (e: NoRouteFoundException) {
            @Suppress("UNCHECKED_CAST")
            val routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
                .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
            val type = if (Fragment::class.java.isAssignableFrom(cls)) RouteType.FRAGMENT else RouteType.ACTIVITY
            routes[path] = RouteMeta.build(type, cls, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
        }
    }

    /** Signs the account in with its user saved, as after a login, and opens the tab shell. */
    fun openShell(accountId: String, extras: Intent.() -> Unit = {}): ActivityController<TabActivity> {
        val app: Application = LoginTestKit.start()
        listOf("/discover/main", "/me/main", "/event/recommend", "/vr/main").forEach { placeholder(it) }
        AppKitConst.isEnabled = true
        LoginTestKit.signIn(accountId)
        var saved = false
        RouterPath.getUserService()!!.fetchUser { saved = true }
        LoginTestKit.waitFor("the user") { saved }
        val intent = Intent(app, TabActivity::class.java).apply(extras)
        return Robolectric.buildActivity(TabActivity::class.java, intent).setup().also { opened.add(it) }
    }

    private val opened = ArrayList<ActivityController<TabActivity>>()

    /** Ends the shells an earlier test opened: their subscriptions would act on the next tests' events. */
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
