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
            }
        }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    fun waitFor(what: String, condition: () -> Boolean) = LoginTestKit.waitFor(what, condition)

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

    /** The intent the activity finished with (its result). */
    fun result(activity: Activity): Intent? = shadowOf(activity).resultIntent
}
