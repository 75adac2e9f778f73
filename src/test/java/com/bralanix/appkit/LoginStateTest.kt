/*
 * The tests save a login with LoginHelper and read it back from the access_token and
 * preferenceLogin preferences and from ActiveUserManager. They then clear it, once with
 * UserQuiteLoginUtils.clearLoginState and once with the user service's logout found through
 * ARouter. setUp initialises Utils, Preference, DataManager, WWKV, the route index and ARouter in
 * that order, ARouter last, before any user service is looked up. The logout test polls the main
 * looper until the login activity is started.
 */
package com.bralanix.appkit

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.login.login.main.LoginActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.router.ARouterIndex
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.LoginHelper
import com.bralanix.appkit.utils.UserQuiteLoginUtils
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.Preference
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A login saved by LoginHelper, the user as ActiveUserManager answers it, quitting the login, and logging out through the user service. */
@RunWith(RobolectricTestRunner::class)
class LoginStateTest {
    /**
     * One application context is shared by setUp and the tests.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Utils.init(app)
        Preference.init(app)
        DataManager.init(app)
        WWKV.initialize(app)
        // The route cache is seeded before ARouter.init, so the user service can be found at init
        // time.
        ARouterIndex.seed(app)
        ARouter.init(app)
    }

    @Test
    fun savedLoginIsAnsweredAndQuittingClearsIt() {
        // These fields let all three checks below pass: status "SUCCEEDED", a mobile number and
        // region "HK".
        val user = UserBean(id = "u-1", nickName = "Mia", mobile = "13800000000", region = "HK", verificationStatus = "SUCCEEDED")

        LoginHelper.saveLogin(LoginBean("access-1", "refresh-1", "im-1", user))
        // the user module's saveUser (RouterPath.getUserService) keeps the user here
        ActiveUserManager.saveUser(user)

        // Delegated locals read the preference on every access, so the same vals show the cleared
        // values after logout or quitting.
        val accessToken by Preference("access_token", "")
        val loggedIn by Preference("preferenceLogin", false)
        assertEquals("access-1", accessToken)
        assertTrue(loggedIn)
        assertEquals("Mia", ActiveUserManager.getActiveUser()!!.nickName)
        // The three checks are joined into one assertion, which fails without saying which check
        // failed.
        assertTrue(ActiveUserManager.isVerified() && ActiveUserManager.hasMobile() && ActiveUserManager.isTwOrHkUser())

        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        UserQuiteLoginUtils.clearLoginState(activity)

        // Clearing must drop the in-memory user as well as the saved preferences.
        assertNull(ActiveUserManager.getActiveUser())
        assertFalse(ActiveUserManager.isVerified())
        assertEquals("", accessToken)
        assertFalse(loggedIn)
    }

    @Test
    fun loggingOutThroughTheUserServiceClearsTheLoginAndOpensLogin() {
        val user = UserBean(id = "u-2", nickName = "Leo")
        LoginHelper.saveLogin(LoginBean("access-2", "refresh-2", "im-2", user))
        // Here the user goes through the routed user service, which is expected to reach
        // ActiveUserManager, unlike the direct call in the first test.
        RouterPath.getUserService()!!.saveUser(user)
        assertEquals("Leo", ActiveUserManager.getActiveUser()!!.nickName)
        // A screen is running when logout is called.
        Robolectric.buildActivity(FlowScreen::class.java).setup()

        RouterPath.getUserService()!!.logout()

        val accessToken by Preference("access_token", "")
        val loggedIn by Preference("preferenceLogin", false)
        assertEquals("", accessToken)
        assertFalse(loggedIn)
        assertNull(ActiveUserManager.getActiveUser())
        // The login activity starts later, so the loop polls for up to 10 s, sleeping 20 ms and
        // draining the main looper each round. nextStartedActivity consumes each intent it
        // returns.
        var next: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
        }
        // The ?. chain makes a timeout fail this assertion with null rather than throw.
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
    }
}
