/*
 * Tests the two company-switch dialogs against the backend's company data, reached through the
 * ISettingDataProvider that ARouter returns. Each dialog is shown on a host activity, and the main
 * looper is idled so that its view exists. Its confirm listener then calls switchUserCompany with
 * the uuid the dialog reports. Success is read from the backend's userCompanies, where the entry
 * with appDefaultCompany true is the current company, and from the account's companyRole. A third
 * test switches away and back, then reads the company and its credits from fetchUser.
 */
package com.bralanix.setting

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.backend
import com.app.login.LoginTestKit.waitFor
import com.bralanix.appkit.base.BaseUpdatableActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.setting.compaylist.dialog.UserRemovedCompanyDialogFragment
import com.bralanix.setting.compaylist.dialog.UserSwitchCompanyDialogFragment
import com.bralanix.setting.model.ISettingDataProvider
import com.bralanix.widgets.hostActivity
import com.bralanix.widgets.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The company-switch dialogs of the setting module, with the companies and the switch from the backend. */
@RunWith(RobolectricTestRunner::class)
class CompanySwitchDialogTest {
    /**
     * Concrete view model for the DataProviderCallbacks below, which each take one; the toolbar is
     * turned off.
     */
    class Vm(app: Application) : BaseUpdatableActivityViewModel(app) {
        override fun isToolbarEnabled() = false
    }

    private val app = LoginTestKit.start()
    private val vm = Vm(app)
    private val provider = ARouter.getInstance().navigation(ISettingDataProvider::class.java)

    /**
     * Requests the signed-in user's companies and blocks in waitFor until the success callback has
     * stored a list.
     */
    private fun companies(): List<UserCompany> {
        var list: List<UserCompany>? = null
        provider.getUserCompanyList(object : DataProviderCallback<List<UserCompany>?>(vm, false) {
            override fun onSuccess(result: List<UserCompany>?) { list = result }
        })
        waitFor("the companies") { list != null }
        return list!!
    }

    /**
     * The uuid parameter is shadowed and unused: the switch goes to the uuid the dialog passes to
     * onCompanySelected, so callers hand in an empty string.
     */
    private fun switchTo(uuid: String): OnSwitchCompanyDialogConfirmListener = object : OnSwitchCompanyDialogConfirmListener {
        override fun onCompanySelected(uuid: String) {
            provider.switchUserCompany(uuid, DataProviderCallback(vm, false))
        }
    }

    /**
     * Uuid of the entry in the account's company list marked appDefaultCompany, or null when none
     * is marked.
     */
    private fun defaultCompany(account: String) = backend.data.getAsJsonObject("userCompanies").getAsJsonArray(account)
        .map { it.asJsonObject }.firstOrNull { it.get("appDefaultCompany").asBoolean }?.get("uuid")?.asString

    /**
     * Collects the text of every TextView under v, depth first in child order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun switchDialogListsTheCompaniesAndTheChosenOneBecomesActive() {
        LoginTestKit.signIn("1002")
        val activity: AppCompatActivity = hostActivity()
        val list = companies()
        val dialog = UserSwitchCompanyDialogFragment.newInstance(ArrayList(list))
        dialog.setConfirmListener(switchTo(""))
        dialog.show(activity.supportFragmentManager, "UserSwitchCompany")
        idle()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the list by hand makes it create its rows; each company yields
        // two texts, full name then short name.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Acme Trading Ltd", "ACME", "Nova Design Studio", "NOVA"), texts(rows))

        // Child 1 is the second row, Nova Design Studio.
        rows.getChildAt(1).performClick()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the switch to Nova") { defaultCompany("1002") == "c0a80101-0000-4000-8000-000000000502" }
        assertEquals("Nova Design Studio", LoginTestKit.account("id", "1002")!!.getAsJsonObject("companyRole")
            .getAsJsonObject("company").get("fullName").asString)
    }

    @Test
    fun removedCompanyDialogNamesTheRemainingCompanyAndConfirmSwitchesToIt() {
        LoginTestKit.signIn("1003")
        val activity: AppCompatActivity = hostActivity()
        // single() fails unless account 1003 has exactly one company, which is then the one the
        // dialog names.
        val only = companies().single()
        val dialog = UserRemovedCompanyDialogFragment.newInstance(only)
        dialog.setConfirmListener(switchTo(""))
        dialog.show(activity.supportFragmentManager, "UserRemovedCompany")
        idle()
        val content = dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString()
        // The content names the company as full name followed by its short name in parentheses.
        assertTrue(content, content.contains("Nova Design Studio(NOVA)"))
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor("the switch") { defaultCompany("1003") == only.companyUuid }
    }

    @Test
    fun switchingAwayAndBackKeepsTheCompanysCredits() {
        LoginTestKit.signIn("1001")
        // Switches to the second uuid and back to the first, waiting for each switch to succeed
        // before starting the next.
        for (uuid in listOf("c0a80101-0000-4000-8000-000000000502", "c0a80101-0000-4000-8000-000000000501")) {
            var switched = false
            provider.switchUserCompany(uuid, object : DataProviderCallback<List<UserCompany>?>(vm, false) {
                override fun onSuccess(result: List<UserCompany>?) { switched = true }
            })
            waitFor("the switch") { switched }
        }
        var user: com.bralanix.serviceapi.bean.UserBean? = null
        com.bralanix.appkit.router.RouterPath.getUserService()!!.fetchUser { user = it }
        waitFor("the user") { user != null }
        assertEquals("Acme", user!!.companyRole?.company?.shortName)
        // Credits are compared as the string 120.5, which the Acme company must still show after
        // the round trip.
        assertEquals("120.5", user!!.companyRole?.company?.credits)
    }
}
