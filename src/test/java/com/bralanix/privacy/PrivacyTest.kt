/*
 * Robolectric tests of the privacy screens for account 1001. remove pulls a block list, waits for
 * the member's row, long-presses it, confirms the dialog and waits for the row to go. The first
 * test reaches the hidden list from the privacy menu and opens the blocked list with a direct
 * intent, then checks the backend and the toast after each removal. The second test checks when
 * the report submit is clickable and that a sent report reaches the backend.
 */
package com.bralanix.privacy

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.waitFor
import com.app.user.UserTestKit.click
import com.app.user.UserTestKit.follow
import com.app.user.UserTestKit.ids
import com.app.user.UserTestKit.open
import com.app.user.UserTestKit.pull
import com.app.user.UserTestKit.rows
import com.app.user.UserTestKit.signInAs
import com.bralanix.privacy.block.PrivacyBlockActivity
import com.bralanix.privacy.list.PrivacyListActivity
import com.bralanix.privacy.model.PrivacyType
import com.bralanix.privacy.report.edit.ReportEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Hidden and blocked members (/privacy/list, /privacy/block) and reports (/privacy/report_edit). */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    /**
     * A getter, so each use reads the application context afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * mapNotNull skips rows that have no title view, so rows of other layouts are left out.
     */
    private fun titles(list: RecyclerView) = rows(list).mapNotNull { it.findViewById<android.widget.TextView>(R.id.tv_item_title)?.text?.toString() }

    /** Long-presses the member's row and confirms the dialog; the row leaves the list. */
    private fun remove(screen: PrivacyBlockActivity, name: String) {
        val list = pull(screen.findViewById(R.id.recycler_view))
        // the pulled page lands first: a late one would bring the removed row back
        waitFor("$name in the list") { !list.isRefreshing && titles(list).contains(name) }
        // The long-press targets the first row whose title equals the name.
        rows(list).first { it.findViewById<android.widget.TextView>(R.id.tv_item_title)?.text == name }.performLongClick()
        // The confirm button id lives in the widgets module's resources.
        click(ShadowDialog.getLatestDialog().findViewById<View>(com.bralanix.widgets.R.id.tv_confirm))
        waitFor("$name gone") { !titles(list).contains(name) }
    }

    @Test
    fun hiddenAndBlockedMembersListUnhideAndUnblock() {
        signInAs("1001")
        val menu = open(PrivacyListActivity::class.java)
        val items = menu.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Hidden members", "Blocked members"), rows(items).map { it.findViewById<android.widget.TextView>(R.id.tv_item_name).text.toString() })
        // The first menu row, "Hidden members", starts an intent whose privacyType must be HIDE.
        click(rows(items)[0])
        val hidden = LoginTestKit.nextStarted(app)
        assertEquals(PrivacyType.HIDE, hidden.getSerializableExtra("privacyType"))
        remove(follow(hidden, PrivacyBlockActivity::class.java), "Finn Ho")
        // Finn Ho is member 1006; after removal the backend's hides for 1001 no longer hold that
        // id.
        assertFalse("1006" in ids("hides", "1001"))
        assertEquals("Unhidden", ShadowToast.getTextOfLatestToast())

        // The blocked list is opened with a direct intent carrying BLOCK; Gina Lau is member 1007.
        val blocked = Intent(app, PrivacyBlockActivity::class.java).putExtra("privacyType", PrivacyType.BLOCK)
        remove(follow(blocked.setClassName(app, PrivacyBlockActivity::class.java.name), PrivacyBlockActivity::class.java), "Gina Lau")
        assertFalse("1007" in ids("blocks", "1001"))
        assertEquals("Unblocked", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aReportIsSentWithItsReasonAndABlankReasonIsRefused() {
        signInAs("1001")
        val report = open(ReportEditActivity::class.java, "report_feed_id" to "f-77")
        val submit = report.findViewById<View>(com.bralanix.appkit.R.id.tv_tool_bar_right)
        // Submit stays unclickable while the reason is empty or only spaces, and becomes clickable
        // once it holds text.
        assertFalse(submit.isClickable)
        report.findViewById<android.widget.EditText>(R.id.et_report_reason).setText("   ")
        assertFalse(submit.isClickable)
        report.findViewById<android.widget.EditText>(R.id.et_report_reason).setText("Spam")
        assertTrue(submit.isClickable)
        click(submit)
        waitFor("the report") {
            // The reports array may be absent, so the check compares the null-safe any with true;
            // the entry must carry type FEED, target f-77 and reason Spam.
            LoginTestKit.backend.data.getAsJsonArray("reports")?.any {
                val r = it.asJsonObject
                r.get("type").asString == "FEED" && r.get("targetId").asString == "f-77" && r.get("reason").asString == "Spam"
            } == true
        }
        // The success illustration appearing marks the thanks state after sending.
        waitFor("the thanks") { report.findViewById<View>(R.id.ll_report_success_illustration).visibility == View.VISIBLE }
    }
}
