/*
 * Walks the login module's email flows against the kit's backend. The flows are signing in with a
 * mailed code, signing in with a password where the account must still pass an invitation step,
 * changing an account's email after a code check, and the two upgrade routes on the access screen.
 * Each test reads the code the backend recorded as sent and types it into the code view. It then
 * confirms the outcome from the backend's account data or from the next activity the app started.
 */
package com.app.login

import com.app.login.LoginTestKit.click
import com.app.login.LoginTestKit.launch
import com.app.login.LoginTestKit.nextStarted
import com.app.login.LoginTestKit.signIn
import com.app.login.LoginTestKit.signedInAccount
import com.app.login.LoginTestKit.type
import com.app.login.LoginTestKit.waitFor
import com.app.login.LoginTestKit.waitForCode
import com.app.login.login.changeemail.LoginChangeEmailActivity
import com.app.login.login.checkemail.LoginCheckEmailActivity
import com.app.login.login.editpermission.EditUserPermissionActivity
import com.app.login.login.inputemail.LoginEmailActivity
import com.app.login.login.inputpassword.LoginPasswordActivity
import com.app.login.login.invitecode.LoginInviteCodeActivity
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** /login/check, /login/password (then /login/invite), /login/email → /login/change, and /login/editPermission. */
@RunWith(RobolectricTestRunner::class)
class EmailCodeAndPasswordTest {
    private val app by lazy { LoginTestKit.start() }

    @Before
    fun setUp() {
        app
    }

    @Test
    fun logInWithEmailCode() {
        val activity = launch(LoginCheckEmailActivity::class.java,
            LoginRequestBean(type = LoginType.APP_EMAIL.name, email = "ada@example.com")).get()
        type(activity, R.id.code_view, waitForCode("email:ada@example.com"))

        // Typing the full code is the only input: no button is clicked before the session appears.
        waitFor("Ada's session") { signedInAccount() == "1001" }
        LoginTestKit.waitForShell(app)
    }

    @Test
    fun passwordPageThenInvitationCodeStep() {
        val activity = launch(LoginPasswordActivity::class.java,
            LoginRequestBean(type = LoginType.APP_EMAIL.name, email = "chloe@example.com")).get()
        type(activity, R.id.et_password, "Harbour#8")
        click(activity, R.id.btn_submit)

        // The password is accepted, but the account is sent to the invitation step first, so no
        // session exists yet.
        val next = nextStarted(app)
        assertEquals(LoginInviteCodeActivity::class.java.name, next.component?.className)
        assertNull(signedInAccount())

        val invite = launch(LoginInviteCodeActivity::class.java, next).get()
        // The invitation code completes the login; the account's stored company short name is
        // checked afterwards.
        type(invite, R.id.et_code, "ACME2024")
        click(invite, R.id.btn_submit)
        waitFor("Chloe's session") { signedInAccount() == "1003" }
        LoginTestKit.waitForShell(app)
        assertEquals("Acme", LoginTestKit.account("id", "1003")!!.getAsJsonObject("companyRole")
            .getAsJsonObject("company").get("shortName").asString)
    }

    @Test
    fun changeLoginEmail() {
        signIn("1002")
        val activity = launch(LoginEmailActivity::class.java).get()
        type(activity, R.id.et_email, "ben.li@example.com")
        click(activity, R.id.btn_next)

        val next = nextStarted(app)
        assertEquals(LoginChangeEmailActivity::class.java.name, next.component?.className)
        val change = launch(LoginChangeEmailActivity::class.java, next).get()
        type(change, R.id.code_view, waitForCode("email:ben.li@example.com"))

        // The email change is confirmed from the backend's account record, not from the screen.
        waitFor("the new email") { LoginTestKit.account("id", "1002")!!.get("email").asString == "ben.li@example.com" }
        // the screen moves on once its answer lands (else it lands in a later test)
        assertEquals(EditUserPermissionActivity::class.java.name, nextStarted(app).component?.className)
    }

    @Test
    fun upgradeAccessOffersAnEmailAndAnInvitationCode() {
        signIn("1002")
        val activity = launch(EditUserPermissionActivity::class.java).get()

        click(activity, R.id.tv_add_email)
        assertEquals(LoginEmailActivity::class.java.name, nextStarted(app).component?.className)
        click(activity, R.id.tv_invite_code)
        // Of the two clicks, only the invitation one is checked for an extra naming this page as
        // its origin.
        val invite = nextStarted(app)
        assertEquals(LoginInviteCodeActivity::class.java.name, invite.component?.className)
        assertEquals("inviteEditUserPermission", invite.getStringExtra("inviteFrom"))
    }
}
