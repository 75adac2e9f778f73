package com.bralanix.appkit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.router.ARouterIndex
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A login saved by LoginHelper, the user as ActiveUserManager answers it, and quitting the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginStateTest {
    @Test
    fun savedLoginIsAnsweredAndQuittingClearsIt() {
        val app: Application = ApplicationProvider.getApplicationContext()
        Preference.init(app)
        DataManager.init(app)
        WWKV.initialize(app)
        ARouterIndex.seed(app)
        ARouter.init(app)
        val user = UserBean(id = "u-1", nickName = "Mia", mobile = "13800000000", region = "HK", verificationStatus = "SUCCEEDED")

        LoginHelper.saveLogin(LoginBean("access-1", "refresh-1", "im-1", user))
        // the user module's saveUser (RouterPath.getUserService) keeps the user here
        ActiveUserManager.saveUser(user)

        val accessToken by Preference("access_token", "")
        val loggedIn by Preference("preferenceLogin", false)
        assertEquals("access-1", accessToken)
        assertTrue(loggedIn)
        assertEquals("Mia", ActiveUserManager.getActiveUser()!!.nickName)
        assertTrue(ActiveUserManager.isVerified() && ActiveUserManager.hasMobile() && ActiveUserManager.isTwOrHkUser())

        val activity = Robolectric.buildActivity(FlowScreen::class.java).setup().get()
        UserQuiteLoginUtils.clearLoginState(activity)

        assertNull(ActiveUserManager.getActiveUser())
        assertFalse(ActiveUserManager.isVerified())
        assertEquals("", accessToken)
        assertFalse(loggedIn)
    }
}
