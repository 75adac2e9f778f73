package com.bralanix.appkit.service

import android.view.View
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The login module as an ARouter provider (RouterPath.getLoginService()).
 */
interface ILoginModuleService : IProvider {
    fun getInputEmailIntentTypeKey(): String
    fun getLoginMainPath(): String
    fun getEmailLoginPath(): String
    fun getInputEmailSuccessKey(): String
    fun getInputEmailUserEditKey(): String

    /** True when a user is logged in, active and a member. */
    fun checkUserLoginStrict(view: View?, source: String): Boolean?

    /** True when a user is logged in and a member. */
    fun checkUserLogin(view: View?, source: String): Boolean?

    fun showLoginGuide(view: View?, source: String)

    /** Opens the login screen. */
    fun navigateToLogin(view: View?)
}
