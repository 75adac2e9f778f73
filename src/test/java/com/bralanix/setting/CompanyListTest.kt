/*
 * Tests the company list screen: its rows, switching the selected company through the confirm
 * dialog, and the button that opens the invite code page. A second test checks that a company
 * joined by invitation is listed and selected. The selection is read from which row shows its
 * tv_selected mark, and each switch is confirmed in the backend's account data. The first test
 * copies account 1002's company list to a new account so that it starts with two companies.
 */
package com.bralanix.setting

import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.waitFor
import com.app.login.login.invitecode.LoginInviteCodeActivity
import com.bralanix.setting.SettingTestKit.clickDialog
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.rows
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.compaylist.CompanyListSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The company list: the user's companies, switching after the confirm dialog, and joining another by invitation. */
@RunWith(RobolectricTestRunner::class)
class CompanyListTest {
    /**
     * One boolean per row, true where the selected mark is visible; rows() runs first and lays the
     * list out, so its children exist.
     */
    private fun marked(screen: CompanyListSettingActivity) =
        rows(screen, R.id.recycler_view, R.id.tv_company_name).indices.map {
            screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(it)
                .findViewById<android.view.View>(R.id.tv_selected).visibility == android.view.View.VISIBLE
        }

    @Test
    fun listSwitchAndJoinCompanies() {
        SettingTestKit.newAccount("3021", "tester3021@example.com", null)
        LoginTestKit.start()
        val companies = LoginTestKit.backend.data.getAsJsonObject("userCompanies")
        // deepCopy gives the new account its own list, so the switch cannot alter account 1002's
        // seeded companies in the shared backend data.
        companies.add("3021", companies.getAsJsonArray("1002").deepCopy())
        signInLoaded("3021")
        val screen = open(CompanyListSettingActivity::class.java)
        waitFor("the companies") { rows(screen, R.id.recycler_view, R.id.tv_company_name).size == 2 }
        assertEquals(listOf("Acme Trading Ltd", "Nova Design Studio"), rows(screen, R.id.recycler_view, R.id.tv_company_name))
        val current = marked(screen).indexOf(true)
        // The target is whichever of the two rows is not marked, so the test works whichever
        // company starts selected.
        val other = if (current == 0) 1 else 0
        clickRow(screen, R.id.recycler_view, R.id.tv_company_name, rows(screen, R.id.recycler_view, R.id.tv_company_name)[other])
        clickDialog(screen, R.id.tv_confirm)
        waitFor("the switch") { marked(screen).indexOf(true) == other }
        // The account's companyRole in the backend must now name the company the test chose.
        val chosen = LoginTestKit.account("id", "3021")!!.getAsJsonObject("companyRole").getAsJsonObject("company").get("fullName").asString
        assertEquals(rows(screen, R.id.recycler_view, R.id.tv_company_name)[other], chosen)

        screen.findViewById<android.view.View>(R.id.add_to_company).performClick()
        assertEquals(LoginInviteCodeActivity::class.java.name, nextStarted(LoginTestKit.start()).component?.className)
    }

    @Test
    fun aCompanyJoinedByInvitationIsListedAndChosen() {
        // Account 1003 starts with one company; entering the invite code adds the Acme company.
        signInLoaded("1003")
        val invite = open(LoginInviteCodeActivity::class.java)
        LoginTestKit.type(invite, com.app.login.R.id.et_code, "ACME2024")
        LoginTestKit.click(invite, com.app.login.R.id.btn_submit)
        waitFor("the joined company") { com.bralanix.appkit.ActiveUserManager.getActiveUser()?.companyRole?.company?.shortName == "Acme" }
        val screen = open(CompanyListSettingActivity::class.java)
        waitFor("the companies") { rows(screen, R.id.recycler_view, R.id.tv_company_name).size == 2 }
        // The joined company is listed second yet carries the selected mark, so joining also makes
        // it the current company.
        assertEquals(listOf("Nova Design Studio", "Acme Trading Ltd"), rows(screen, R.id.recycler_view, R.id.tv_company_name))
        assertEquals(listOf(false, true), marked(screen))
    }
}
