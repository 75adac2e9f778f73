/*
 * Exercises the main login screen's email form. A correct password must sign in and reach the
 * shell. A wrong one must leave no session and show the backend's error text as a toast. The
 * forgotten-password path must send a code and start the code screen with a request marked as a
 * password reset. openEmailLogin launches the screen and taps the email icon, because every case
 * starts from that form.
 */
package com.app.login

import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signedInAccount
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.login.main.LoginActivity
import com.app.login.login.verifycode.PinCodeActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** /login/main: email and password, and the forgotten-password email that opens the code screen. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
    }

    private fun openEmailLogin(): LoginActivity {
        val activity = LoginTestKit.launch(LoginActivity::class.java).get()
        click(activity, R.id.iv_email)
        return activity
    }

    @Test
    fun logInWithEmailAndPassword() {
        val activity = openEmailLogin()
        type(activity, R.id.et_email, "ada@example.com")
        type(activity, R.id.et_password, "Passw0rd!")
        // Ticks the terms box, as every login attempt in these tests does before clicking login.
        click(activity, R.id.terms_check)
        click(activity, R.id.btn_login)

        waitFor("Ada's session") { signedInAccount() == "1001" }
        LoginTestKit.waitForShell(app)
    }

    @Test
    fun wrongPasswordShowsTheBackendsMessage() {
        val activity = openEmailLogin()
        type(activity, R.id.et_email, "ada@example.com")
        type(activity, R.id.et_password, "guess")
        click(activity, R.id.terms_check)
        click(activity, R.id.btn_login)

        // The toast must carry the backend's exact wording, so the wait matches the full text.
        waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "Incorrect account or password" }
        assertNull(signedInAccount())
    }

    @Test
    fun forgottenPasswordSendsACodeAndOpensTheCodeScreen() {
        val activity = openEmailLogin()
        click(activity, R.id.tv_forget_password)
        type(activity, R.id.et_email, "ben@example.com")
        click(activity, R.id.btn_send)

        val intent = nextStarted(app)
        assertEquals(PinCodeActivity::class.java.name, intent.component?.className)
        // The code screen receives the request as a Serializable under login, holding both the
        // source type and the email.
        val request = intent.getSerializableExtra("login") as LoginRequestBean
        assertEquals(PinCodeSourceType.FORGET_PASSWORD_EMAIL, request.sourceType)
        assertEquals("ben@example.com", request.email)
        // The send itself is checked last, by polling the backend for the code it recorded for
        // that address.
        waitFor("the code") { LoginTestKit.sentCode("email:ben@example.com") != null }
    }
}
