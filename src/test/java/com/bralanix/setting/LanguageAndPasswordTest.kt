/*
 * Tests the language screen and the password-setting flow against seeded accounts. A chosen
 * language must reach the backend account and also be written to the language_name shared
 * preferences. Afterwards the test removes that preference and resets the JVM default locale.
 * Setting a password goes from a verification row to the code page, then to the modify-password
 * page, whose submit sends the new password. With the emailed code the flow ends on the home page,
 * while a wrong code leaves the account without a password and shows the backend's refusal.
 */
package com.bralanix.setting

import android.content.Context
import android.view.View
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.account
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.modifypassword.ModifyPasswordActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.newAccount
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.rows
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.languagesetting.LanguageSettingActivity
import com.bralanix.setting.password.PasswordSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Changing the app language, and setting a password through the code sent to the account, then saving it (a wrong code is refused). */
@RunWith(RobolectricTestRunner::class)
class LanguageAndPasswordTest {
    @Test
    fun theChosenLanguageIsSentAndApplied() {
        newAccount("3011", "tester3011@example.com", null)
        signInLoaded("3011")
        val screen = open(LanguageSettingActivity::class.java)
        // The languages are listed in their own scripts, with 简体中文 second.
        assertEquals(listOf("English", "简体中文", "繁體中文"), rows(screen, R.id.recycler_view, R.id.tv_name))
        clickRow(screen, R.id.recycler_view, R.id.tv_name, "简体中文")
        // The backend stores this choice as zh_CN.
        waitFor("the language kept") { account("id", "3011")!!.get("language")?.asString == "zh_CN" }
        waitFor("the language applied") {
            screen.getSharedPreferences("language_name", Context.MODE_PRIVATE).getString("language", null) == "zh_CN"
        }
        val marks = rows(screen, R.id.recycler_view, R.id.tv_name).indices.map {
            (screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).getChildAt(it)
                .findViewById<View>(R.id.tv_selected).visibility == View.VISIBLE)
        }
        // Only the chosen row shows the selected mark.
        assertEquals(listOf(false, true, false), marks)
        // commit removes the stored choice synchronously, before the test ends.
        screen.getSharedPreferences("language_name", Context.MODE_PRIVATE).edit().remove("language").commit()
        java.util.Locale.setDefault(java.util.Locale.US)  // the JVM's default locale outlives the test: later tests read English
    }

    @Test
    fun thePasswordIsSetAfterTheEmailedCode() {
        val app = LoginTestKit.start()  // before signing in: it clears the stored session
        newAccount("3012", "tester3012@example.com", "13800003012")
        signInLoaded("3012")
        val screen = open(PasswordSettingActivity::class.java)
        assertEquals(listOf("Verify with your mobile number", "Verify with your email"), rows(screen, R.id.rv_password, R.id.tv_left))
        clickRow(screen, R.id.rv_password, R.id.tv_left, "Verify with your email")
        val codePage = nextStarted(app)
        // The code page receives, in the login extra's LoginRequestBean, the source type for
        // setting a password by email.
        assertEquals(PinCodeSourceType.PASSWORD_SET_BY_EMAIL, (codePage.getSerializableExtra("login") as LoginRequestBean).sourceType)
        val pin = open(PinCodeActivity::class.java, codePage)
        // The code is awaited under the key email: followed by the address.
        type(pin, com.app.login.R.id.code_view, waitForCode("email:tester3012@example.com"))

        val modify = open(ModifyPasswordActivity::class.java, nextStarted(app))
        assertFalse(modify.findViewById<View>(com.app.login.R.id.btn_submit).isEnabled)  // an empty password is refused
        type(modify, com.app.login.R.id.et_password, "Tester#3012")
        click(modify, com.app.login.R.id.btn_submit)
        waitFor("the new password saved") { account("id", "3012")!!.get("password")?.asString == "Tester#3012" }
        LoginTestKit.waitForShell(app)  // the saved password opens the home page
    }

    @Test
    fun aWrongCodeIsRefusedWithTheBackendsMessage() {
        val app = LoginTestKit.start()
        newAccount("3013", null, "13800003013")
        signInLoaded("3013")
        clickRow(open(PasswordSettingActivity::class.java), R.id.rv_password, R.id.tv_left, "Verify with your mobile number")
        val pin = open(PinCodeActivity::class.java, nextStarted(app))
        // Picks a code certain to differ from the one sent: 111111 if the sent one is 000000,
        // otherwise 000000.
        val wrong = if (waitForCode("mobile:86 13800003013") == "000000") "111111" else "000000"
        type(pin, com.app.login.R.id.code_view, wrong)

        // The wrong code still leads to the modify page; the refusal comes only when the new
        // password is submitted.
        val modify = open(ModifyPasswordActivity::class.java, nextStarted(app))
        type(modify, com.app.login.R.id.et_password, "Tester#3013")
        click(modify, com.app.login.R.id.btn_submit)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "The verification code is wrong" }
        // The account was seeded without a password, and the refused submit must not have added
        // one.
        assertNull(account("id", "3013")!!.get("password"))
    }
}
