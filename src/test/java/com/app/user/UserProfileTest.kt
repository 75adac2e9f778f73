/*
 * Opens another member's profile as account 1001 and walks through its actions. After each step it
 * checks both the backend's stored lists, read through UserTestKit.ids, and the text the screen
 * shows. The rows of the more-menu dialog take their meaning from state: row 0 hides or unhides,
 * row 1 blocks or unblocks, and row 2 reports. The second test checks that a new intent with
 * another userId reloads the open screen for that member.
 */
package com.app.user

import android.content.Intent
import android.os.Looper
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.user.UserTestKit.click
import com.app.user.UserTestKit.ids
import com.app.user.UserTestKit.open
import com.app.user.UserTestKit.pickInDialog
import com.app.user.UserTestKit.signInAs
import com.app.user.UserTestKit.text
import com.app.user.ui.UserProfileActivity
import com.bralanix.company.profile.CompanyProfileActivity
import com.bralanix.privacy.report.edit.ReportEditActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A member's profile (/user/profile): follow and unfollow, hide, block, report and the member's company. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    /**
     * Each read runs LoginTestKit.start again and returns its Application.
     */
    private val app get() = LoginTestKit.start()

    @Test
    fun followHideBlockReportAndOpenTheCompany() {
        signInAs("1001")
        val profile = open(UserProfileActivity::class.java, "userId" to "1004")
        waitFor("Dan's profile") { text(profile, R.id.tv_nick_name) == "Dan Park" }
        assertEquals("Designer - Acme", text(profile, R.id.tv_subtitle))
        // Starts at 0, so the follow below can be seen raising it to 1.
        assertEquals("0 followers", text(profile, R.id.tv_follower_count))

        click(profile.findViewById(R.id.btn_follow))
        // Follows are stored per account under the type M2M. The wait needs the stored id and the
        // button text together, since either can come first.
        waitFor("following Dan") { "1004" in ids("follows", "1001", "M2M") && text(profile, R.id.btn_follow) == "Following" }
        assertEquals("1 followers", text(profile, R.id.tv_follower_count))
        click(profile.findViewById(R.id.btn_follow))
        waitFor("unfollowing Dan") { "1004" !in ids("follows", "1001", "M2M") && text(profile, R.id.btn_follow) == "Follow" }

        click(profile.findViewById(R.id.tv_more))
        pickInDialog(0)
        waitFor("Dan hidden") { "1004" in ids("hides", "1001") && text(profile, R.id.tv_status) == "Hidden" }
        click(profile.findViewById(R.id.tv_more))
        pickInDialog(1)
        waitFor("Dan blocked") { "1004" in ids("blocks", "1001") && text(profile, R.id.tv_status) == "Blocked" }
        click(profile.findViewById(R.id.tv_more))
        // With the member blocked, row 1 now unblocks.
        pickInDialog(1)
        // Blocking kept the earlier hide, so unblocking leaves the status at Hidden rather than
        // blank.
        waitFor("Dan unblocked") { "1004" !in ids("blocks", "1001") && text(profile, R.id.tv_status) == "Hidden" }
        click(profile.findViewById(R.id.tv_more))
        // Row 0 now unhides, which empties the status text.
        pickInDialog(0)
        waitFor("Dan unhidden") { "1004" !in ids("hides", "1001") && text(profile, R.id.tv_status) == "" }

        click(profile.findViewById(R.id.tv_more))
        // Row 2 reports, opening the report screen with the member's id.
        pickInDialog(2)
        val report = LoginTestKit.nextStarted(app)
        assertEquals(ReportEditActivity::class.java.name, report.component?.className)
        assertEquals("1004", report.getStringExtra("report_user_id"))

        click(profile.findViewById(R.id.ll_company))
        val company = LoginTestKit.nextStarted(app)
        assertEquals(CompanyProfileActivity::class.java.name, company.component?.className)
        // The profile's company row opens company 501, the member's company.
        assertEquals("501", company.getStringExtra("company_id"))
    }

    @Test
    fun openedAgainOnTopWithAnotherMembersIdItShowsThatMember() {
        // The intent is built before the sign-in; the screen is only set up once the sign-in is
        // done.
        val intent = Intent(app, UserProfileActivity::class.java).putExtra("userId", "1004")
        signInAs("1001")
        val screen = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup()
        // Moves the paused main-looper clock on 100 ms before waiting on the first profile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        waitFor("Dan's profile") { text(screen.get(), R.id.tv_nick_name) == "Dan Park" }
        // Delivers the second intent to the same running screen, which must reload and show
        // account 1002.
        screen.newIntent(Intent(intent).putExtra("userId", "1002"))
        waitFor("Ben's profile") { text(screen.get(), R.id.tv_nick_name) == "Ben Li" }
    }
}
