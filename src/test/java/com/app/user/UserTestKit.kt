package com.app.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.user.service.UserModuleService
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.google.gson.JsonArray
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The user, company and privacy tests' host: a signed-in seeded member and the screens' lists and dialogs. */
object UserTestKit {
    /** Signs in the seeded account and makes it the active user, as the login does. */
    fun signInAs(accountId: String) {
        LoginTestKit.start()
        LoginTestKit.signIn(accountId)
        UserModuleService().fetchUser { }
        LoginTestKit.waitFor("the active user") { ActiveUserManager.getActiveUser()?.id == accountId }
    }

    fun <A : Activity> open(cls: Class<A>, vararg extras: Pair<String, String>): A {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return settled(Robolectric.buildActivity(cls, intent).setup().get())
    }

    /** Lets a new screen's paged lists take data: they drop answers in their first 20 ms. */
    private fun <A : Activity> settled(activity: A): A {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return activity
    }

    /** Opens the screen the last started intent names, with its extras. */
    fun <A : Activity> follow(intent: Intent, cls: Class<A>): A {
        require(intent.component?.className == cls.name) { "opened ${intent.component?.className}, not ${cls.name}" }
        return settled(Robolectric.buildActivity(cls, Intent(intent).setClass(ApplicationProvider.getApplicationContext(), cls)).setup().get())
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks row [index] of the list dialog shown last. */
    fun pickInDialog(index: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(com.bralanix.widgets.R.id.list_view)
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pulls a paged list to refresh, as a user would: a new list drops an answer that comes within
     * its first 20 ms, which the test's paused clock can make happen.
     */
    fun pull(list: PageRecyclerView): PageRecyclerView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.refreshComplete(10)
        list.refresh()
        return list
    }

    /** The rows a paged list shows (its header and footer left out). */
    fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The ids in the backend's list for an account: kind "hides" or "blocks", or "follows" with a type. */
    fun ids(kind: String, accountId: String, type: String? = null): List<String> {
        val byAccount = LoginTestKit.backend.data.getAsJsonObject(kind)?.get(accountId) ?: return emptyList()
        val list: JsonArray = if (type == null) byAccount.asJsonArray else byAccount.asJsonObject.getAsJsonArray(type) ?: JsonArray()
        return list.map { it.asString }
    }

    fun extras(intent: Intent): Bundle = intent.extras ?: Bundle()
}
