package com.bralanix.door

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.app.login.LoginTestKit
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

/** The door and key-card tests' seed: their keys of the backend's data back as seeded, and a signed-in member. */
object DoorTestKit {
    fun reset(accountId: String = "1001") {
        val seed = Backend::class.java.getResourceAsStream("seed.json")!!.use { JsonParser.parseReader(InputStreamReader(it)).asJsonObject }
        val data = LoginTestKit.backend.data
        listOf("doorAccess", "keyCards").forEach { data.add(it, seed.get(it)) }
        listOf("doorOpenings", "faceTokens").forEach { data.remove(it) }
        LoginTestKit.signIn(accountId)
    }

    fun access(accountId: String = "1001"): JsonObject = LoginTestKit.backend.data.getAsJsonObject("doorAccess").getAsJsonObject(accountId)

    fun requests(path: String): Int = synchronized(LoginTestKit.backend.requests) { LoginTestKit.backend.requests.count { it.endsWith(path) } }

    /** Waits until both terms' answers reached the screen (their ids fill its private fields, which the confirm sends). */
    fun waitForTerms(screen: Activity) = LoginTestKit.waitFor("the terms") {
        listOf("keyCardTermsUuid", "faceAgreementUuid").all {
            (screen.javaClass.getDeclaredField(it).apply { isAccessible = true }.get(screen) as String).isNotEmpty()
        }
    }

    /** The visible view showing exactly this text, under root. */
    fun textView(root: View, text: String): TextView? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { textView(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun textView(activity: Activity, text: String) = textView(activity.window.decorView, text)
}
