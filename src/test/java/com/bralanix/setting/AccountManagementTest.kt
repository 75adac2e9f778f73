/*
 * Tests account management against an account each test seeds for itself. It covers unbinding an
 * email or WeChat, refusing to unbind the only login method, deleting the account after
 * confirmation, and refusing deletion while a membership is active. Each test signs in and loads
 * the user, opens the screen, clicks a row or the delete button, then presses the confirm button
 * of the dialog on top. Because the backend answers asynchronously, outcomes are awaited with
 * waitFor on the backend's account data and on the binding rows. Those rows read Bound or Bind in
 * the order mobile, email, WeChat.
 */
package com.bralanix.setting

import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.account
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.bind.LoginBindEmailOrPhoneActivity
import com.app.login.login.main.LoginActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.bralanix.setting.SettingTestKit.clickDialog
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.newAccount
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.rows
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.account.AccountManagementActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Account management: bindings through the code page, unbinding, and deleting the account once confirmed. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementTest {
    /**
     * Id of the confirm button in the appkit dialogs, passed to clickDialog by every test here.
     */
    private val confirm = com.bralanix.appkit.R.id.h0
    private val app by lazy { LoginTestKit.start() }

    /**
     * The right-hand text of each binding row, Bound or Bind, in row order.
     */
    private fun values(screen: AccountManagementActivity) = rows(screen, R.id.rv_bindings_manage, R.id.tv_right)

    /** The bind page the row opened, for the settings' source type (it then sends the code). */
    private fun assertBindPage(source: PinCodeSourceType) {
        val bind = nextStarted(app)
        assertEquals(LoginBindEmailOrPhoneActivity::class.java.name, bind.component?.className)
        assertEquals(source, (bind.getSerializableExtra("login") as LoginRequestBean).sourceType)
    }

    @Test
    fun unbindTheEmail() {
        // Both email and mobile are bound, so removing the email still leaves a way to log in.
        newAccount("3003", "tester3003@example.com", "13800003003") { addProperty("password", "Tester#3003") }
        signInLoaded("3003")
        val controller = Robolectric.buildActivity(AccountManagementActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(listOf("Bound", "Bound", "Bind"), values(screen))

        clickRow(screen, R.id.rv_bindings_manage, R.id.tv_left, "Email")
        clickDialog(screen, confirm)
        // The check is for the email key being absent from the account object, since Gson's get
        // returns null only for a missing member.
        waitFor("the email unbound") { account("id", "3003")!!.get("email") == null }
        waitFor("the email row") { values(screen)[1] == "Bind" }
    }

    @Test
    fun theLastWayToLogInCannotBeUnbound() {
        // Email is the only login method: no mobile, no password and no WeChat.
        newAccount("3004", "tester3004@example.com", null)
        signInLoaded("3004")
        val screen = open(AccountManagementActivity::class.java)
        clickRow(screen, R.id.rv_bindings_manage, R.id.tv_left, "Email")
        clickDialog(screen, confirm)
        waitFor("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Bind another way to log in before unbinding this one" }
        assertEquals("tester3004@example.com", account("id", "3004")!!.get("email").asString)
    }

    @Test
    fun unbindWeChat() {
        newAccount("3001", "tester3001@example.com", null) { addProperty("isWechatBound", true) }
        // The WeChat mapping from an auth key to this account id is seeded beside the account, and
        // the unbind must remove it, as checked at the end.
        LoginTestKit.backend.data.getAsJsonObject("wechatAccounts").addProperty("wx-auth-3001", "3001")
        signInLoaded("3001")
        val screen = open(AccountManagementActivity::class.java)
        assertEquals("Bound", values(screen)[2])
        clickRow(screen, R.id.rv_bindings_manage, R.id.tv_left, "WeChat")
        clickDialog(screen, confirm)
        waitFor("the WeChat row") { values(screen)[2] == "Bind" }
        assertFalse(LoginTestKit.backend.data.getAsJsonObject("wechatAccounts").has("wx-auth-3001"))
    }

    @Test
    fun deleteTheAccountAfterConfirming() {
        // Counted before seeding, so after the deletion the list must be back to this size.
        val before = LoginTestKit.backend.data.getAsJsonArray("accounts").size()
        newAccount("3002", "tester3002@example.com", null)
        signInLoaded("3002")
        val screen = open(AccountManagementActivity::class.java)
        screen.findViewById<android.view.View>(R.id.delete).performClick()
        clickDialog(screen, confirm)
        waitFor("the account deleted") { account("id", "3002") == null }
        val login = nextStarted(app)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The default false makes this fail if LoginActivity is started without
        // account_delete_success set to true.
        assertTrue(login.getBooleanExtra("account_delete_success", false))
        assertEquals(before, LoginTestKit.backend.data.getAsJsonArray("accounts").size())
    }

    @Test
    fun anAccountWithAnActiveMembershipIsNotDeleted() {
        newAccount("3005", "tester3005@example.com", null) {
            // A single ACTIVE membership is expected to block deletion.
            add("memberships", com.google.gson.JsonParser.parseString("[{\"uuid\":\"m3005\",\"displayName\":\"Hot Desk\",\"status\":\"ACTIVE\"}]"))
        }
        signInLoaded("3005")
        val screen = open(AccountManagementActivity::class.java)
        screen.findViewById<android.view.View>(R.id.delete).performClick()
        clickDialog(screen, confirm)
        // The refusal appears in a dialog, so the wait scans every DialogFragment for text view i
        // holding the message, and also requires the account to still exist.
        waitFor("the refusal") { account("id", "3005") != null &&
            screen.supportFragmentManager.fragments.any { f -> (f as? androidx.fragment.app.DialogFragment)?.dialog?.findViewById<android.widget.TextView>(com.bralanix.appkit.R.id.i)?.text?.toString() == "Your account still has an active membership" } }
        // No activity was started, so the user was not sent to the login screen.
        assertNull(org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity())
    }
}
