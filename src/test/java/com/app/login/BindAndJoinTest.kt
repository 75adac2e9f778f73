/*
 * Covers binding a mobile number during a third-party registration, joining a company by
 * invitation code, and the login service's handling of a signed-out user. The bind test seeds a
 * third-party token in the backend and launches the bind screen with it. It picks a country code
 * on the picker screen, feeds the result back, then requests a code and types it. Finally it
 * checks the new account is signed in and linked to the token. Screens started by others are
 * rebuilt from the recorded intents with launch.
 */
package com.app.login

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signIn
import com.app.login.LoginTestKit.signedInAccount
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.bind.LoginBindEmailOrPhoneActivity
import com.app.login.login.country.CountryModel
import com.app.login.login.country.LoginCountryCodeActivity
import com.app.login.login.invitecode.LoginInviteCodeActivity
import com.app.login.login.main.LoginActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.app.login.service.LoginModuleService
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.router.RouterPath
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bind a mobile number after a WeChat login (country picker), join a company, and the login service. */
@RunWith(RobolectricTestRunner::class)
class BindAndJoinTest {
    /**
     * Lazy, so the kit starts once per test instance; setUp forces it before any test body runs.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun bindMobileAfterWeChatLoginWithTheCountryPicker() {
        // Adds the thirdPartyTokens object only when the backend data lacks it, so seeding never
        // replaces existing entries.
        LoginTestKit.backend.data.getAsJsonObject("thirdPartyTokens")
            ?: LoginTestKit.backend.data.add("thirdPartyTokens", com.google.gson.JsonObject())
        // Maps the token handed to the bind screen to a third-party id; that id reappears at the
        // end as the key in wechatAccounts.
        LoginTestKit.backend.data.getAsJsonObject("thirdPartyTokens").addProperty("tp-test", "wx-auth-new")
        val bind = launch(LoginBindEmailOrPhoneActivity::class.java, LoginRequestBean(
            isBindMobile = true, isNeedRegister = true, thirdPartyToken = "tp-test",
            sourceType = PinCodeSourceType.LOGIN_BIND_MOBILE)).get()

        click(bind, R.id.tv_country_code)
        val pick = nextStarted(app)
        assertEquals(LoginCountryCodeActivity::class.java.name, pick.component?.className)
        val picker = launch(LoginCountryCodeActivity::class.java, pick).get()
        val list = picker.findViewById<ListView>(R.id.lv)
        // Waits until the list holds a row with phone code 852, then finds that row's index to
        // click it.
        waitFor("the country list") { (0 until list.adapter.count).any { (list.adapter.getItem(it) as? CountryModel)?.getPhoneCode() == "852" } }
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CountryModel).getPhoneCode() == "852" }
        list.performItemClick(null, row, row.toLong())
        val result = shadowOf(picker).resultIntent
        assertEquals("852", result.getStringExtra("countryCode"))
        // Delivers a copy of the picker's result to the bind screen against the original request
        // intent, with RESULT_FIRST_USER as the result code.
        shadowOf(bind).receiveResult(pick, Activity.RESULT_FIRST_USER, Intent(result))

        type(bind, R.id.et_account, "61234568")
        click(bind, R.id.btn_next)
        val codeScreen = nextStarted(app)
        assertEquals(PinCodeActivity::class.java.name, codeScreen.component?.className)
        val pin = launch(PinCodeActivity::class.java, codeScreen).get()
        // The sent code is looked up by country code and number, separated by a space.
        type(pin, R.id.code_view, waitForCode("mobile:852 61234568"))

        waitFor("the new account's session") { signedInAccount() != null }
        val account = LoginTestKit.account("mobile", "61234568")!!
        assertEquals(account.get("id").asString, signedInAccount())
        // Linking is confirmed on the backend: the third-party id now maps to the new account's
        // id.
        assertEquals(account.get("id").asString, LoginTestKit.backend.data.getAsJsonObject("wechatAccounts").get("wx-auth-new").asString)
    }

    @Test
    fun joinACompanyWithAnInvitationCode() {
        signIn("1002")
        val activity = launch(LoginInviteCodeActivity::class.java).get()
        type(activity, R.id.et_code, "NOVA7788")
        click(activity, R.id.btn_submit)

        // Success is judged by the active user's saved company short name, since the signed-in
        // account stays 1002.
        waitFor("the user saved") { ActiveUserManager.getActiveUser()?.companyRole?.company?.shortName == "Nova" }
        assertEquals("1002", signedInAccount())
    }

    @Test
    fun loggedOutUserIsSentToLogin() {
        val service = RouterPath.getLoginService()
        assertTrue(service is LoginModuleService)
        val view = android.view.View(app)

        // The View only supplies a context; no account is signed in here, so the check must answer
        // false and the login screen must be the next one started.
        assertFalse(service!!.checkUserLogin(view, "feed")!!)
        service.navigateToLogin(view)
        assertEquals(LoginActivity::class.java.name, nextStarted(app).component?.className)
    }
}
