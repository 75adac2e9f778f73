/*
 * Robolectric tests of the Me tab fragment for seeded accounts. openMeTab signs in, then hosts the
 * fragment Navigator builds for "/me/main" in a bare AppCompatActivity and runs pending looper
 * work. The first test checks the member card, company, balance and menu rows, then clicks two
 * entries and reads the started intents. The second adds an account with no company and checks
 * that no balance is shown and no balance request is made.
 */
package com.bralanix.me

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signIn
import com.app.login.LoginTestKit.waitFor
import com.app.login.login.invitecode.LoginInviteCodeActivity
import com.bralanix.appkit.router.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Me tab of a seeded member: card, company, credit balance, menu rows and the entries it opens. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    /**
     * Lazy, so the app starts on first use; openMeTab touches it before signing in.
     */
    private val app by lazy { LoginTestKit.start() }

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper runs the work it
     * posts before the host is returned.
     */
    private fun openMeTab(account: String): AppCompatActivity {
        app
        signIn(account)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, Navigator.createFragment("/me/main")).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    /**
     * The list gets a manual 1080 by 4000 layout so its rows exist, then each row's tv_title is
     * read in order.
     */
    private fun menuTitles(host: AppCompatActivity): List<String> {
        val list = host.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    @Test
    fun showsTheMembersCardCompanyAndBalanceAndOpensItsEntries() {
        val host = openMeTab("1001")
        waitFor("the member card") { host.text(R.id.tv_nick_name) == "Ada Chen" }
        waitFor("the credit balance") { host.text(R.id.tv_credit_balance) == "120.5" }
        assertEquals("Acme", host.text(R.id.tv_company))
        assertEquals("WE-1001", host.text(R.id.tv_we_id))
        // "+1" is the extra count shown beside the company.
        assertEquals("+1", host.text(R.id.tv_extra_count))
        waitFor("the function rows") { menuTitles(host).contains("Passes") }
        assertEquals(listOf("My Schedule", "Access Control", "Passes"), menuTitles(host))

        // Join company opens invite-code login, and the QR entry opens MyQRCodeContainerActivity.
        host.findViewById<TextView>(R.id.tv_join_company).performClick()
        assertEquals(LoginInviteCodeActivity::class.java.name, nextStarted(app).component?.className)
        host.findViewById<TextView>(R.id.tv_qr_code).performClick()
        assertEquals(com.bralanix.me.main.MyQRCodeContainerActivity::class.java.name, nextStarted(app).component?.className)
    }

    @Test
    fun aMemberWithoutACompanyGetsNoBalance() {
        LoginTestKit.start()
        // The added account has only id, uuid and nickname, with no company fields.
        val account = com.google.gson.JsonObject()
        account.addProperty("id", "3031")
        account.addProperty("uuid", "test-3031")
        account.addProperty("nickName", "Dana Wu")
        LoginTestKit.backend.data.getAsJsonArray("accounts").add(account)
        val requests = LoginTestKit.backend.requests
        // the backend adds a call under this lock while the app runs on
        val asked = synchronized(requests) { requests.count { it.contains("credits/balance") } }
        val host = openMeTab("3031")
        waitFor("the member card") { host.text(R.id.tv_nick_name) == "Dana Wu" }
        // The balance view is left empty for a member without a company.
        assertEquals("", host.text(R.id.tv_credit_balance))
        assertEquals(asked, synchronized(requests) { requests.count { it.contains("credits/balance") } })
    }
}
