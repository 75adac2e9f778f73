/*
 * Checks that the tab shell fetches features again when the app comes back to the foreground. The
 * test opens a shell for account 1001 and waits until both the privileges and the features
 * requests have been seen. It then wipes the stored privilege map and drives the shell's own
 * background and foreground listener by reflection, so only a fresh fetch can restore the flags.
 * Last, it opens the community page with its post action and checks that the new-post button
 * reaches the post screen.
 */
package com.app.wwc

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.app.feed.edit.PostFeedActivity
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.backend
import com.app.login.LoginTestKit.waitFor
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ActiveUserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tab shell reloads the features (stored as the privilege map) each time the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class ForegroundFeaturesTest {
    @After
    fun closeShells() = ShellTestKit.closeShells()

    @Test
    fun aMemberKeepsThePostAndParticipantPrivilegesAfterTheAppComesBack() {
        val shell = ShellTestKit.openShell("1001").get()
        waitFor("the home page's privileges and the shell's features") {
            backend.requests.any { it.contains("user/privileges") } && backend.requests.any { it.contains("api/v1/features") } &&
                ActiveUserManager.getPrivilege("feed.post", false)
        }
        // Emptying the map first means any privilege that is true afterwards came from the new
        // answer.
        ActiveUserManager.setPrivileges(emptyMap())
        // the listener the shell registered with AppUtils: the app goes to the background and comes back
        val listener = TabActivity::class.java.getDeclaredField("appStatusChangedListener")
            .apply { isAccessible = true }.get(shell) as Utils.OnAppStatusChangedListener
        listener.onBackground(shell)
        listener.onForeground(shell)
        // The wait ends on door.open, a flag not asserted below, so it only marks that the
        // features answer has landed.
        waitFor("the features answer") { ActiveUserManager.getPrivilege("door.open", false) }
        assertEquals(listOf(true, true, true), listOf("feed.post", "business_need.post", "room.participant")
            .map { ActiveUserManager.getPrivilege(it, false) })

        // Drains the activities the shell started, so the later nextStarted call sees only the
        // post screen.
        while (shadowOf(shell.application).nextStartedActivity != null) Unit
        val page = ARouter.getInstance().build("/community/main").withBoolean("showPostAction", true).navigation() as Fragment
        val activity = FeedTestKit.host(page)
        activity.findViewById<android.view.View>(com.bralanix.community.R.id.community_new_post).performClick()
        assertEquals(PostFeedActivity::class.java.name, LoginTestKit.nextStarted(activity.application).component!!.className)
    }
}
