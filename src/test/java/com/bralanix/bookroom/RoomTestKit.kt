package com.bralanix.bookroom

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The room and location tests' host: a seeded member signed in, screens opened with extras, rows found by their text. */
object RoomTestKit {
    /** Signs in the seeded member (ada, 1001) against the backend stand-in. */
    fun member(id: String = "1001") {
        LoginTestKit.start()
        LoginTestKit.signIn(id)
    }

    fun <A : Activity> open(cls: Class<A>, vararg extras: Pair<String, Any?>): ActivityController<A> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), cls)
        extras.forEach { (k, v) ->
            when (v) {
                is String -> intent.putExtra(k, v)
                is Int -> intent.putExtra(k, v)
                is Boolean -> intent.putExtra(k, v)
                is java.io.Serializable -> intent.putExtra(k, v)
                is android.os.Parcelable -> intent.putExtra(k, v)
            }
        }
        return Robolectric.buildActivity(cls, intent).setup().also { settle() }
    }

    /** Lets the clock run a little: a new paged list drops answers that come in its first 20 ms. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))

    fun waitFor(what: String, condition: () -> Boolean) = LoginTestKit.waitFor(what, condition)

    /** Waits until the screen shows the words; a timeout names what the screen showed instead. */
    fun waitShows(activity: Activity, words: String) = try {
        LoginTestKit.waitFor("\"$words\"") { shows(activity, words) }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("no \"$words\" among: " + texts(activity.window.decorView, "").joinToString(" | ") { it.text }
            + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; calls: " + LoginTestKit.backend.requests.takeLast(6), e)
    }

    /** The shown text views whose text contains the words. */
    fun texts(root: View, words: String): List<TextView> {
        val found = ArrayList<TextView>()
        fun walk(v: View) {
            if (v is TextView && v.isShown && v.text.toString().contains(words)) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    fun shows(activity: Activity, words: String): Boolean {
        shadowOf(Looper.getMainLooper()).idle()
        return texts(activity.window.decorView, words).isNotEmpty()
    }

    /** Clicks the nearest view with a click listener around the text. */
    fun clickText(activity: Activity, words: String) {
        var v: View? = texts(activity.window.decorView, words).firstOrNull() ?: error("no \"$words\" on screen")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        checkNotNull(v) { "nothing clickable around \"$words\"" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A booking held by the account, put straight into the backend's data; answers its id. */
    fun booked(holderId: String, roomUuid: String, day: java.time.LocalDate, from: String, to: String, vararg others: String): String {
        val data = LoginTestKit.backend.data
        val holder = LoginTestKit.account("id", holderId)!!
        val r = com.google.gson.JsonObject()
        val id = java.util.UUID.randomUUID().toString()
        r.addProperty("uuid", id)
        r.addProperty("orderUUID", java.util.UUID.randomUUID().toString())
        r.addProperty("roomUuid", roomUuid)
        r.addProperty("holderId", holderId)
        r.addProperty("start", "${day}T$from:00.000Z")
        r.addProperty("finish", "${day}T$to:00.000Z")
        r.addProperty("status", "RESERVED")
        r.addProperty("payAccountUuid", "pay-acme-credits")
        r.addProperty("price", "100")
        r.add("participants", com.google.gson.JsonArray().apply {
            add(holder.get("uuid").asString)
            others.forEach { add(LoginTestKit.account("id", it)!!.get("uuid").asString) }
        })
        data.getAsJsonArray("roomReservations").add(r)
        return id
    }

    /** The backend's stored reservation of that id. */
    fun reservation(id: String): com.google.gson.JsonObject = LoginTestKit.backend.data.getAsJsonArray("roomReservations")
        .map { it.asJsonObject }.first { it.get("uuid").asString == id }

    private fun dialogRoot(activity: Activity): View? {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<androidx.fragment.app.DialogFragment>().lastOrNull() ?: return null
        return dialog.dialog?.window?.decorView ?: dialog.view
    }

    /** True when the dialog fragment shown last holds the words. */
    fun dialogShows(activity: Activity, words: String): Boolean =
        dialogRoot(activity)?.let { texts(it, words).isNotEmpty() } ?: false

    /** Clicks a button of the dialog fragment shown last, a moment later (taps within 500 ms of another are dropped). */
    fun clickInDialog(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        dialogRoot(activity)!!.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The intent the activity finished with (its result). */
    fun result(activity: Activity): Intent? = shadowOf(activity).resultIntent
}
