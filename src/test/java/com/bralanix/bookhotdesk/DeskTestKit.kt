package com.bralanix.bookhotdesk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.Robolectric
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

/** The desk, building and VR tests' host: open a route's screen, read what shows, find dialogs, note routes of other modules. */
object DeskTestKit {
    /** Waits for the condition while the main looper runs, its clock moving on (lists take data after a short delay). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; backend calls: " + com.app.login.LoginTestKit.backend.requests.takeLast(6) }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun open(path: String, extras: Bundle): FragmentActivity {
        val card = ARouter.getInstance().build(path).with(extras)
        LogisticsCenter.completion(card)
        val intent = Intent(ApplicationProvider.getApplicationContext(), card.destination).putExtras(card.extras)
        // Answers are held until the screen's lists are past their first 20 ms (a paged list drops earlier ones)
        com.app.login.LoginTestKit.backend.hold()
        try {
            @Suppress("UNCHECKED_CAST")
            return Robolectric.buildActivity(card.destination as Class<FragmentActivity>, intent).setup().get()
                .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)) }
        } finally {
            com.app.login.LoginTestKit.backend.release()
        }
    }

    /** Routes another module serves: opening one starts a plain screen, so the test reads the intent that opened it. */
    fun stubRoute(path: String) {
        val field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (field.get(null) as MutableMap<String, RouteMeta>)[path] =
            RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, path.split("/")[1], null, -1, Int.MIN_VALUE)
    }

    fun waitForDialog(activity: FragmentActivity): View {
        var root: View? = null
        waitFor("a dialog") {
            root = activity.supportFragmentManager.fragments
                .filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView
            root != null
        }
        return root!!
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The items of the lists on screen (a list shows its adapter's items). */
    fun listItems(activity: Activity): List<Any?> = lists(activity.window.decorView).filter { it.isShown }
        .flatMap { ((it.adapter as? LRecyclerViewAdapter)?.innerAdapter as? AbstractAdapter<*>)?.getItems().orEmpty() }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
