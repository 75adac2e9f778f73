/*
 * Drives the code-entry screen against the test backend. Each test launches it with a login
 * request, waits until the backend has recorded the code it sent for that mobile or email key, and
 * types the code. It then checks which screen opens next and what the backend stored. The
 * welcome-animation test starts that screen on its own, with only the extra the registration path
 * passes.
 */
package com.app.login

import android.content.Intent
import android.os.Looper
import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signedInAccount
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.inputname.LoginNameActivity
import com.app.login.login.lottie.LoginLottieActivity
import com.app.login.login.modifypassword.ModifyPasswordActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.LoginType
import com.bralanix.serviceapi.bean.PinCodeSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** /login/code: log in or register with the code sent to a mobile number or email; the welcome animation after it. */
@RunWith(RobolectricTestRunner::class)
class PinCodeTest {
    /**
     * Lazy, so LoginTestKit.start runs on first touch. JUnit makes a new instance for each test,
     * so each test runs it once: the access token is cleared, and the backend is reset for the new
     * Application.
     */
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        // Reading the property is what makes the start happen before each test body.
        app
    }

    /**
     * Login and register requests differ only in the source type, and that decides where a right
     * code leads.
     */
    private fun mobileRequest(mobile: String, source: PinCodeSourceType) = LoginRequestBean(
        type = LoginType.APP_MOBILE.name, sourceType = source, mobile = mobile, countryCode = "86")

    @Test
    fun logInWithMobileAndSmsCode() {
        val activity = launch(PinCodeActivity::class.java, mobileRequest("13800000002", PinCodeSourceType.LOGIN_MOBILE)).get()
        val code = waitForCode("mobile:86 13800000002")

        // Types a code sure to differ from the sent one: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        type(activity, R.id.code_view, if (code == "000000") "111111" else "000000")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "The verification code is wrong" }
        // A wrong code must leave no session behind the stored token.
        assertNull(signedInAccount())

        type(activity, R.id.code_view, code)
        waitFor("Ben's session") { signedInAccount() == "1002" }
        LoginTestKit.waitForShell(app)
    }

    @Test
    fun registerWithMobileGoesOnToTheWelcome() {
        val activity = launch(PinCodeActivity::class.java, mobileRequest("13900000009", PinCodeSourceType.REGISTER_MOBILE)).get()
        type(activity, R.id.code_view, waitForCode("mobile:86 13900000009"))

        val next = nextStarted(app)
        assertEquals(LoginLottieActivity::class.java.name, next.component?.className)
        assertEquals("lottieInput", next.getStringExtra("lottieType"))
        // Registering by mobile creates the account at the code step, before any name is given.
        assertNotNull(LoginTestKit.account("mobile", "13900000009"))
    }

    @Test
    fun registerWithEmailThenSetThePassword() {
        val request = LoginRequestBean(type = LoginType.APP_EMAIL.name, sourceType = PinCodeSourceType.REGISTER_EMAIL, email = "dana@example.com")
        val activity = launch(PinCodeActivity::class.java, request).get()
        type(activity, R.id.code_view, waitForCode("email:dana@example.com"))

        val next = nextStarted(app)
        assertEquals(ModifyPasswordActivity::class.java.name, next.component?.className)
        val account = LoginTestKit.account("email", "dana@example.com")!!
        // Registering by email leaves the new account signed in before its password is set.
        assertEquals(account.get("id").asString, signedInAccount())

        // Built from the started intent itself, so the password screen gets whatever extras the
        // code screen passed.
        val setPassword = launch(ModifyPasswordActivity::class.java, next).get()
        type(setPassword, R.id.et_password, "Dana#2024")
        click(setPassword, R.id.btn_submit)
        // account is the live object inside the backend's data, so this wait sees the backend's
        // write without fetching again.
        waitFor("the new password") { account.get("password")?.asString == "Dana#2024" }
        LoginTestKit.waitForShell(app)
    }

    @Test
    fun welcomeAnimationPlaysThenAsksForTheName() {
        val intent = Intent().putExtra("lottieType", "lottieInput")
        val activity = launch(LoginLottieActivity::class.java, intent).get()

        // Each pass moves the paused main-looper clock on by 200 ms, until the animation has run
        // out and the screen is finishing.
        waitFor("the animation to end") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            activity.isFinishing
        }
        val next = nextStarted(app)
        assertEquals(LoginNameActivity::class.java.name, next.component?.className)
        assertEquals("lottieInput", next.getStringExtra("lottieType"))
    }
}
