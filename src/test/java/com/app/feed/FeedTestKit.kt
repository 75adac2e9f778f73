package com.app.feed

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.launcher.ARouter
import com.app.login.LoginTestKit
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.router.RouterPath
import com.bralanix.foundation.GsonUtil
import com.bralanix.serviceapi.bean.UserBean
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A seeded member signed in as a login leaves it, and the helpers the feed tests share. */
object FeedTestKit {
    val backend get() = LoginTestKit.backend

    /** Signs the account in and stores its user as the login does (id, JSON, active user). */
    fun signIn(accountId: String): UserBean {
        LoginTestKit.start()
        LoginTestKit.signIn(accountId)
        val user = GsonUtil.getInstance().fromJson(LoginTestKit.account("id", accountId).toString(), UserBean::class.java)
        RouterPath.getUserService()!!.saveUser(user)
        ActiveUserManager.saveUser(user)
        return user
    }

    /** A placeholder screen or page for a route another part of the app owns, when that part is not in the build. */
    fun stubRoute(path: String, type: RouteType, cls: Class<*>) {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path))
            return
        } catch (e: NoRouteFoundException) {
        }
        val group = path.split("/")[1]
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            if (!atlas.containsKey(path)) atlas[path] = RouteMeta.build(type, cls, path, group, null, -1, Int.MIN_VALUE)
        })
    }

    fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity
    }

    /** Runs what is due on the main thread, the clock moved on a frame (bindings rebind on frames). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Lays a view out at a phone's size, so lists create their rows. */
    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        idle()
    }

    fun feed(feedId: String): JsonObject? = backend.data.getAsJsonArray("feeds").map { it.asJsonObject }
        .firstOrNull { it.get("feedId").asString == feedId }

    /** The texts shown under a view, in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown || view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the entry with this text in the dialog shown last (or its clickable parent). */
    fun clickInDialog(text: String) {
        idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        if (find(dialog.window!!.decorView, text) == null) layout(dialog.window!!.decorView)
        var v: View? = find(dialog.window!!.decorView, text) ?: error("no \"$text\" in the dialog")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    fun click(activity: Activity, text: String) {
        var v: View? = find(activity.window.decorView, text) ?: error("no \"$text\" on screen")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }
}
