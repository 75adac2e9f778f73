/*
 * Exposes the login module to other modules as a routed service: it returns fixed route paths and
 * extra keys, and passes login checks and the login guide on to LoginConst.
 */
package com.app.login.service

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.LoginConst
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.service.ILoginModuleService

@Route(path = "/login/service")
class LoginModuleService : ILoginModuleService {

    override fun init(context: Context?) = Unit

    override fun getInputEmailIntentTypeKey(): String = "inputEmailIntentType"

    override fun getLoginMainPath(): String = "/login/main"

    override fun getEmailLoginPath(): String = "/login/email"

    override fun getInputEmailSuccessKey(): String = "inputEmailSuccess"

    override fun getInputEmailUserEditKey(): String = "inputEmailUserEdit"

    override fun checkUserLoginStrict(view: View?, source: String): Boolean? = LoginConst.checkUserLoginStrict(view, source)

    override fun checkUserLogin(view: View?, source: String): Boolean? = LoginConst.checkUserLogin(view, source)

    override fun showLoginGuide(view: View?, source: String) = LoginConst.showLoginGuide(view, source)

    override fun navigateToLogin(view: View?) {
        // Falls back to the top activity when no view is given, and does nothing if neither gives
        // a context.
        val context = view?.context ?: ActivityUtils.getTopActivity() ?: return
        Navigator.open(context, getLoginMainPath())
    }

}
