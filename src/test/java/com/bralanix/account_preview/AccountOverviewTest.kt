/*
 * Robolectric tests open the account overview screen through its ARouter path after signing a
 * member in with FeedTestKit. They poll until the balance and credits views show the expected
 * figures, then pick another entry in the location chooser dialog. After that they check both the
 * figures shown and the company and location uuids stored in Preferences. The second test signs in
 * a member who has no companies and expects an error toast and no stored company. The companion
 * helpers open a routed activity and read a TextView's text; setUp installs the context provider
 * before any screen opens.
 */
package com.bralanix.account_preview

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.app.feed.FeedTestKit
import com.app.feed.FeedTestKit.waitFor
import com.bralanix.accountBase.provider.ContextProvider
import com.bralanix.accountBase.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The account overview: the balance and credits of the company of the location chosen. */
@RunWith(RobolectricTestRunner::class)
class AccountOverviewTest {

    @Before
    fun setUp() {
        // Runs before every test, because Robolectric starts a fresh application for each one and
        // the provider would otherwise be absent.
        installContextProvider()
    }

    @Test
    fun balanceAndCreditsOfMyCompanyAtTheChosenLocation() {
        // The member id passed here decides which companies and locations the overview loads and,
        // through them, every figure asserted below.
        FeedTestKit.signIn("1001")
        val overview = open("/account/overview/main")
        // the first location of the member's first company: Acme owes 6,800 + 2,800 on its final invoices
        waitFor("Acme's account") { text(overview, R.id.tv_account_balance) == "9,600.00" && text(overview, R.id.tv_account_credits) == "120.50" }
        assertEquals("Acme Trading Ltd · Harbour Tower", text(overview, R.id.tv_account_location))

        // Clicking the location view opens the chooser, and idle() lets the dialog show before it
        // is inspected.
        overview.findViewById<TextView>(R.id.tv_account_location).performClick()
        FeedTestKit.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("Acme Trading Ltd · Harbour Tower", "Acme Trading Ltd · Riverside Works", "Nova Design Studio · North Gate"),
            shadowOf(dialog).items.map { it.toString() })
        // The index is zero-based, so this picks the third entry listed above; the following wait
        // and asserts expect that entry's figures, company and location.
        shadowOf(dialog).clickOnItem(2)
        waitFor("Nova's account") { text(overview, R.id.tv_account_balance) == "3,200.00" && text(overview, R.id.tv_account_credits) == "18.00" }
        // Preferences is read only after the new figures appear, so the choice has been stored by
        // the time the uuids are compared.
        val prefs = Preferences.obtainInstance(overview)
        assertEquals("c0a80101-0000-4000-8000-000000000502", prefs.getCompanyUuid())
        assertEquals("b2101000-0000-4000-8000-000000002101", prefs.getLocation())
    }

    @Test
    fun aMemberWithoutCompaniesIsTold() {
        // This member has no companies, so the overview can load nothing for them.
        FeedTestKit.signIn("1004")
        open("/account/overview/main")
        waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Your companies and locations could not be loaded" }
        // After the failed load the stored company uuid stays empty; no company was chosen on the
        // member's behalf.
        assertEquals("", Preferences.obtainInstance(ApplicationProvider.getApplicationContext()).getCompanyUuid())
    }

    companion object {
        /** The account modules' context provider, which the platform creates before the app starts (Robolectric does not). */
        fun installContextProvider() {
            Robolectric.setupContentProvider(ContextProvider::class.java, "com.bralanix.gcapp.accountBase.context")
        }

        fun open(path: String): FragmentActivity {
            // Building the Postcard alone does not resolve it; completion() looks the path up in
            // ARouter's route table and fills in the destination class.
            val card = ARouter.getInstance().build(path).with(Bundle())
            LogisticsCenter.completion(card)
            // The intent targets the resolved class and carries the card's extras, mirroring what
            // ARouter would pass.
            val intent = Intent(ApplicationProvider.getApplicationContext(), card.destination).putExtras(card.extras)
            @Suppress("UNCHECKED_CAST")
            return Robolectric.buildActivity(card.destination as Class<FragmentActivity>, intent).setup().get()
        }

        /**
         * Reads the current text each call, so it can be used inside waitFor's repeated checks.
         */
        fun text(activity: FragmentActivity, id: Int): String = activity.findViewById<TextView>(id).text.toString()
    }
}
