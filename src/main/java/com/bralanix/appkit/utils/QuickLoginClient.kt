package com.bralanix.appkit.utils

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.router.Navigator
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType

/**
 * Client of the carrier one-click login, whose authorisation screen belongs to the carrier's SDK.
 * That SDK is not part of this build, so no such screen is ever open: the number is never prefetched
 * and each flow takes the app's own screens instead.
 */
object QuickLoginClient {

    /** Closes the one-click authorisation screen after a bind finished elsewhere; none is open here. */
    fun quitActivity2() = Unit

    /** The carrier's prefetch of this phone's number: without its SDK there is none. */
    suspend fun prefetchMobileNumber(): Result<String> =
        Result.failure(IllegalStateException("carrier one-click login is not available"))

    /** One-click login; without the carrier's screen, the app's login screen. */
    fun quickLogin(clearTask: Boolean) = quickLoginWithBundle(Bundle(), clearTask)

    /** The app's login screen with the caller's extras, as a new task over the closed ones. */
    fun quickLoginWithBundle(bundle: Bundle, clearTask: Boolean = true) {
        val flags = if (clearTask) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else 0
        Navigator.open(ActivityUtils.getTopActivity() ?: Utils.getApp(), "/login/main", bundle, flags)
    }

    /** Binding a mobile number; without the carrier's screen, the number is typed and proven by a code. */
    suspend fun bindMobile() {
        val bundle = Bundle()
        bundle.putSerializable("login", LoginRequestBean().apply {
            isBindMobile = true
            sourceType = PinCodeSourceType.SETTING_BIND_MOBILE
        })
        Navigator.open(ActivityUtils.getTopActivity() ?: Utils.getApp(), "/login/bindMobile", bundle)
    }
}
