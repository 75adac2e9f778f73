/*
 * Wraps FeedTestKit for the business-need tests, so they share its backend, sign-in, polling and
 * feed lookup; a need is a feed record found by its feedId.
 */
package com.bralanix.businessneed

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.app.feed.FeedTestKit
import com.google.gson.JsonObject
import org.robolectric.Robolectric

/** The business-need tests' host: a signed-in member, the seeded needs, a page hosted in an AppCompat screen. */
object BusinessNeedTestKit {
    val backend get() = FeedTestKit.backend

    fun signIn(accountId: String) = FeedTestKit.signIn(accountId)

    fun host(fragment: Fragment): AppCompatActivity {
        // Hosts the fragment in a bare AppCompat activity, committed synchronously and then idled,
        // so the returned screen already holds the fragment's views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        FeedTestKit.idle()
        return activity
    }

    fun waitFor(what: String, condition: () -> Boolean) = FeedTestKit.waitFor(what, condition)

    fun need(feedId: String): JsonObject? = FeedTestKit.feed(feedId)
}
