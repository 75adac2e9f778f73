/*
 * Checks that the email-or-phone bind page shows its mode switch only when it is opened for a
 * login bind. The page is opened twice. First it comes from the account management screen's Email
 * row, built from the activity that click started. Then it is launched directly with a login-bind
 * request. Each time the switch's visibility is read after the main looper has drained.
 */
package com.bralanix.setting

import android.os.Looper
import android.view.View
import com.app.login.LoginTestKit
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.login.bind.LoginBindEmailOrPhoneActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.setting.SettingTestKit.clickRow
import com.bralanix.setting.SettingTestKit.newAccount
import com.bralanix.setting.SettingTestKit.open
import com.bralanix.setting.SettingTestKit.signInLoaded
import com.bralanix.setting.account.AccountManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bind page's switch sets the WeChat login bind's types (checked by login/third-party/bind): only a login bind offers it. */
@RunWith(RobolectricTestRunner::class)
class SettingsBindSwitchTest {
    /**
     * Lazy, so each test decides when the app starts. JUnit makes a new instance for every test
     * method, so every test gets its own start.
     */
    private val app by lazy { LoginTestKit.start() }

    private fun switchShown(page: LoginBindEmailOrPhoneActivity): Int {
        // Work posted while the page starts runs before the visibility is read; without this the
        // switch could still show its layout default.
        shadowOf(Looper.getMainLooper()).idle()
        return page.findViewById<View>(com.app.login.R.id.tv_switch_mode).visibility
    }

    @Test
    fun aSettingsBindHasNoSwitchToTheLoginBind() {
        app  // started before signing in: a start clears the stored session
        newAccount("3036", null, null)
        signInLoaded("3036")
        val screen = open(AccountManagementActivity::class.java)
        clickRow(screen, R.id.rv_bindings_manage, R.id.tv_left, "Email")
        // The page is built from the activity the row click started, so it gets the request the
        // Settings flow sends; that request hides the switch.
        assertEquals(View.GONE, switchShown(open(LoginBindEmailOrPhoneActivity::class.java, nextStarted(app))))

        // Bind-mobile and register flags with the LOGIN_BIND_MOBILE source, the request a login
        // bind hands on; with it the switch must be visible.
        val afterWeChat = LoginRequestBean(isBindMobile = true, isNeedRegister = true, sourceType = PinCodeSourceType.LOGIN_BIND_MOBILE)
        assertEquals(View.VISIBLE, switchShown(launch(LoginBindEmailOrPhoneActivity::class.java, afterWeChat).get()))
    }
}
