/*
 * Binds an email and then a mobile number to a freshly seeded account from the account management
 * screen. For each bind, the helper clicks the row to open the bind page, types the address and
 * presses next to reach the code page, then enters the code the backend sent. That code page
 * returns an intent to account management. The test hands this intent to the still-running screen
 * through controller.newIntent, then checks the backend account record and waits for the row to
 * read Bound.
 */
package com.bralanix.setting

import android.content.Intent
import android.content.pm.ActivityInfo
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.account
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.bind.LoginBindEmailOrPhoneActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.newAccount
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.rows
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.account.AccountManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Account management: an email and a mobile number bound through the bind page and the code page. */
@RunWith(RobolectricTestRunner::class)
class AccountBindTest {
    /**
     * Lazy, so the kit starts on first use, which the test forces before seeding and signing in.
     */
    private val app by lazy { LoginTestKit.start() }

    /** Types the address on the bind page the row opened, then the code sent to it; the code page goes back to account management. */
    private fun bind(screen: AccountManagementActivity, row: String, address: String, codeKey: String): Intent {
        clickRow(screen, R.id.rv_bindings_manage, R.id.tv_left, row)
        val bindPage = open(LoginBindEmailOrPhoneActivity::class.java, nextStarted(app))
        type(bindPage, com.app.login.R.id.et_account, address)
        click(bindPage, com.app.login.R.id.btn_next)
        val pin = open(PinCodeActivity::class.java, nextStarted(app))
        // waitForCode takes a key of the form kind:address, so the typed code is whichever one the
        // backend issued for this address.
        type(pin, com.app.login.R.id.code_view, waitForCode(codeKey))
        val back = nextStarted(app)
        assertEquals(AccountManagementActivity::class.java.name, back.component?.className)
        // NEW_TASK|CLEAR_TOP without SINGLE_TOP: the open screen's singleTop launch mode hands it the intent (onNewIntent)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, back.flags)
        // The screen must be declared singleTop, or the flags above would recreate it instead of
        // delivering the intent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.getActivityInfo(back.component!!, 0).launchMode)
        return back
    }

    @Test
    fun bindAnEmailThenAMobileNumber() {
        app  // started before signing in: a start clears the stored session
        // The account starts with only WeChat bound, giving Bind, Bind, Bound for the rows mobile,
        // email and WeChat.
        newAccount("3021", null, null) { addProperty("password", "Tester#3021"); addProperty("isWechatBound", true) }
        signInLoaded("3021")
        val controller = Robolectric.buildActivity(AccountManagementActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(listOf("Bind", "Bind", "Bound"), rows(screen, R.id.rv_bindings_manage, R.id.tv_right))

        controller.newIntent(bind(screen, "Email", "tester3021@example.com", "email:tester3021@example.com"))
        assertEquals("tester3021@example.com", account("id", "3021")!!.get("email").asString)
        waitFor("the email row") { rows(screen, R.id.rv_bindings_manage, R.id.tv_right)[1] == "Bound" }
        // After the email bind, the latest toast must equal the login module's string resource h.
        assertEquals(screen.getString(com.app.login.R.string.h), ShadowToast.getTextOfLatestToast())

        // The code key for a mobile number puts the country code 86 before the number.
        controller.newIntent(bind(screen, "Mobile number", "13800003021", "mobile:86 13800003021"))
        assertEquals("13800003021", account("id", "3021")!!.get("mobile").asString)
        waitFor("the mobile row") { rows(screen, R.id.rv_bindings_manage, R.id.tv_right)[0] == "Bound" }
    }
}
