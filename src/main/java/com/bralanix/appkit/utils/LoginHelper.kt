/*
 * Handles what follows a successful login. It stores the tokens, the user and the user's location
 * through Preference delegates and the user service, then opens the main tab in a fresh task.
 * Before navigating, the door service, when present, is asked whether to show the door-open icon.
 * Fresh answers are cached in WWKV, and navigation happens inside that callback. onLoginSuccess
 * needs saving to come before navigation.
 */
package com.bralanix.appkit.utils

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.ext.NotNullAny
import com.bralanix.appkit.ext.NullAny
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.foundation.WWKV
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.UserBean

object LoginHelper {
    fun navigateToHomePage() {
        // With no active user, nothing is opened.
        if (ActiveUserManager.getActiveUser() != null) {
            // The fallback run block executes when the door service is absent or when the call
            // yields null.
            val result = RouterPath.getDoorService()?.isShowOpenDoorButton { showDoorOpenIcon, fromCache ->
                if (!fromCache) {
                    // Only answers that did not come from cache are written back under
                    // "isShowDoorOpenIcon".
                    WWKV.putBoolean("isShowDoorOpenIcon", showDoorOpenIcon)
                }
                // CLEAR_TASK combined with NEW_TASK leaves the main tab as the only activity in
                // its task.
                Navigator.open(ActivityUtils.getTopActivity(), "/main/tab", Bundle(),
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            } ?: run {
                Navigator.open(ActivityUtils.getTopActivity(), "/main/tab", Bundle(),
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            NotNullAny(result)
        } else {
            NullAny
        }
    }

    fun onLoginSuccess(bean: LoginBean?){
        saveLogin(bean)
        navigateToHomePage()
    }

    /**
     * A null user, or a missing user service, leaves the stored user untouched.
     */
    fun updateUser(user: UserBean?){
        user?.let { RouterPath.getUserService()?.saveUser(it) }
    }

    fun saveLogin(loginBean: LoginBean?) {
        if (loginBean != null) {
            // Assigning to these delegated locals writes the value under the given key.
            var accessToken by Preference("access_token", "")
            var refreshToken by Preference("refresh_token", "")
            var imToken by Preference("im_token", "")

            imToken = loginBean.imToken
            accessToken = loginBean.accessToken
            refreshToken = loginBean.refreshToken
            // Without a user, the tokens are still saved, but the stored user, preferenceLogin and
            // preferenceLocation are left as they were.
            val user = loginBean.user
            val userResult = if (user != null) {
                RouterPath.getUserService()?.saveUser(user)
                // preferenceLogin is set to true only when the login carries a user.
                var preLogin by Preference("preferenceLogin", false)
                preLogin = true
                var preLocation by Preference("preferenceLocation", "")
                // The location preference holds the user's location as LocationBean JSON, the form
                // its readers parse. It is cleared when the user has no location, so a value from
                // an earlier login does not remain.
                if (user.location != null) {
                    val json = GsonUtil.getInstance().toJson(user.location)
                    preLocation = json
                } else {
                    preLocation = ""
                }
                NotNullAny(Unit)
            } else {
                NullAny
            }
            NotNullAny(userResult)
        } else {
            NullAny
        }
    }
}
