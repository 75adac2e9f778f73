package com.bralanix.setting

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.bralanix.appkit.router.RouterPath
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The settings tests' host: a seeded user signed in and loaded, and the screens' rows and dialogs. */
object SettingTestKit {
    fun signInLoaded(account: String) {
        LoginTestKit.start()
        LoginTestKit.signIn(account)
        var loaded = false
        RouterPath.getUserService()!!.fetchUser { loaded = it != null }
        LoginTestKit.waitFor("the user") { loaded }
    }

    /** A seeded account of the test's own (the backend's data is shared by the whole run). */
    fun newAccount(id: String, email: String?, mobile: String?, extra: com.google.gson.JsonObject.() -> Unit = {}) {
        val a = com.google.gson.JsonObject()
        a.addProperty("id", id)
        a.addProperty("uuid", "test-$id")
        a.addProperty("nickName", "Tester $id")
        a.addProperty("status", "active")
        email?.let { a.addProperty("email", it) }
        mobile?.let { a.addProperty("countryCode", "86"); a.addProperty("mobile", it) }
        a.extra()
        LoginTestKit.backend.data.getAsJsonArray("accounts").add(a)
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, Intent(intent).setClass(ApplicationProvider.getApplicationContext(), cls)))
            .setup().get()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /** The texts of view id [textId] in each row of the list. */
    fun rows(activity: Activity, listId: Int, textId: Int): List<String> {
        val list = laidOut(activity.findViewById(listId))
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    fun clickRow(activity: Activity, listId: Int, textId: Int, text: String) {
        val list = laidOut(activity.findViewById(listId))
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(textId).text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks view [buttonId] of the app dialog on top of the screen. */
    fun clickDialog(activity: FragmentActivity, buttonId: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.dialog!!.findViewById<View>(buttonId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
