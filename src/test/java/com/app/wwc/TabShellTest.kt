/*
 * Opens the tab shell for several backend accounts through ShellTestKit and checks what each sees.
 * The tests read the tab labels and the pager position and switch tabs by clicking a tab's custom
 * view. They pass tabType both at launch and through onNewIntent on an open shell. They also watch
 * the fragment manager for the company switch and removed-company dialogs. Shells are closed after
 * each test so their pending observers do not act during the next one.
 */
package com.app.wwc

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.message.MessageMainFragment
import com.app.login.LoginTestKit.backend
import com.app.login.LoginTestKit.waitFor
import com.app.wwc.ShellTestKit.idle
import com.app.wwc.ShellTestKit.openShell
import com.app.wwc.ShellTestKit.texts
import com.bralanix.gcapp.R
import com.bralanix.homepage.main.HomePageMainFragment
import com.bralanix.setting.compaylist.dialog.UserRemovedCompanyDialogFragment
import com.bralanix.setting.compaylist.dialog.UserSwitchCompanyDialogFragment
import com.bralanix.widgets.dialog.BaseAppDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tab shell (/main/tab) after a login: its tabs, switching, the tab an extra asks for, company dialogs. */
@RunWith(RobolectricTestRunner::class)
class TabShellTest {
    @After
    fun closeShells() = ShellTestKit.closeShells()

    /**
     * Collects the visible text of the tab bar in order, which yields the tab labels.
     */
    private fun tabNames(shell: TabActivity) = texts(shell.findViewById(R.id.tab_layout))

    /**
     * Reads the backend's own data rather than the screen, so it shows what the switch stored. It
     * is null when none of the account's companies is marked appDefaultCompany.
     */
    private fun defaultCompany(account: String) = backend.data.getAsJsonObject("userCompanies").getAsJsonArray(account)
        .map { it.asJsonObject }.firstOrNull { it.get("appDefaultCompany").asBoolean }?.get("uuid")?.asString

    @Test
    fun memberSeesTheMemberTabsOnHomeAndSwitchesTabs() {
        val shell = openShell("1001").get()
        // the member may open the door: the Unlock entry sits between Discover and Notifications
        assertEquals(listOf("Home", "Discover", "Unlock", "Notifications", "Me"), tabNames(shell))
        val pager = shell.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        assertEquals(0, pager.currentItem)
        assertTrue(shell.supportFragmentManager.fragments.any { it is HomePageMainFragment })

        val tabs = shell.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)
        // Index 3 is Notifications in the label order asserted above. The click goes to the custom
        // view because that is what the tab displays.
        tabs.getTabAt(3)!!.customView!!.performClick()
        idle()
        assertEquals(3, pager.currentItem)
        // a member's company is already chosen: no company dialog
        assertTrue(shell.supportFragmentManager.fragments.none { it is UserSwitchCompanyDialogFragment })
    }

    @Test
    fun tabTypeExtraOpensItsTab() {
        // a visitor's shell too: it opens on the notification page before that page is attached
        for (account in listOf("1001", "1008")) {
            val shell = openShell(account) { putExtra("tabType", 3) }.get()
            // The account is the assertion message, so a failure names which of the two accounts
            // broke.
            assertEquals(account, 3, shell.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
        }
    }

    @Test
    fun theOpenShellTakesANewIntentsTabType() {
        // the shell is singleTask: a push or the Notifications tool reaches the open shell through onNewIntent
        for (account in listOf("1001", "1008")) {
            val controller = openShell(account)
            // Idling first lets the shell finish starting before the new intent arrives.
            idle()
            // The flags match what callers send; the open shell must switch its pager in place.
            controller.newIntent(Intent(controller.get(), TabActivity::class.java).putExtra("tabType", 3)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            idle()
            val shell = controller.get()
            assertEquals(account, 3, shell.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem)
            // Being added, not just present, shows the notifications page was attached after the
            // switch.
            assertTrue(account, shell.supportFragmentManager.fragments.any { it is MessageMainFragment && it.isAdded })
        }
    }

    @Test
    fun userWithoutAChosenCompanyPicksOneAndItBecomesActive() {
        val shell = openShell("1002").get()
        // The lookup is a lambda and runs afresh on each call, because the dialog appears some
        // time after the shell opens.
        val dialog = { shell.supportFragmentManager.fragments.firstOrNull { it is UserSwitchCompanyDialogFragment } as BaseAppDialogFragment<*>? }
        waitFor("the switch dialog") { dialog() != null }
        idle()
        val rows = dialog()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are measured and laid out by hand so the RecyclerView creates its child views;
        // otherwise texts would find none.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // Each company row yields two texts, its name and its short name, so four strings mean two
        // rows.
        assertEquals(listOf("Acme Trading Ltd", "ACME", "Nova Design Studio", "NOVA"), texts(rows))
        // Child 1 is the second row, Nova.
        rows.getChildAt(1).performClick()
        dialog()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The wait ends once the backend marks Nova's id as the default for account 1002.
        waitFor("the switch to Nova") { defaultCompany("1002") == "c0a80101-0000-4000-8000-000000000502" }
    }

    @Test
    fun removedFromTheCompanyShowsTheRemovedCompanyDialog() {
        val shell = openShell("1003").get()
        val find = { shell.supportFragmentManager.fragments.firstOrNull { it is UserRemovedCompanyDialogFragment } as BaseAppDialogFragment<*>? }
        waitFor("the removed-company dialog") { find() != null }
        idle()
        val dialog = find()!!
        val content = texts(dialog.requireView()).joinToString(" ")
        // The joined content is the failure message, so the dialog's actual text shows when the
        // company is missing.
        assertTrue(content, content.contains("Nova Design Studio(NOVA)"))
    }
}
