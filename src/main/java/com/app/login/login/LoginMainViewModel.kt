/*
 * Shared login view model that validates phone numbers and emails and, once a login response
 * arrives, either opens the next required screen or hands the result to LoginHelper. Subclasses
 * call the protected validators on user input. navigateAfterLogin reads the response flags in a
 * fixed order and forwards the request in a Bundle under the "login" key to the chosen route.
 */
package com.app.login.login

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.app.login.login.main.fragment.CountryCode
import com.bralanix.appkit.base.DialogAndroidViewModel
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.LoginHelper
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.UserBean

open class LoginMainViewModel constructor(application: Application) :
  DialogAndroidViewModel(application) {

  fun clearLoginCache() {
    LoginHelper.navigateToHomePage()
  }

  protected fun isMobileValid(mobileNumber: String, code: String): Boolean {
    // Example: with the MainLand code an 11-character number passes and a 10-character one fails;
    // with the HK code exactly 8 characters are needed; any other code accepts any non-empty
    // number.
    return if (code == CountryCode.MainLand.code) {
      !TextUtils.isEmpty(mobileNumber) && mobileNumber.length == 11
    } else {
      !TextUtils.isEmpty(mobileNumber) && if (code == CountryCode.HK.code) mobileNumber.length == 8 else true
    }
  }

  protected fun isEmailValid(email: String): Boolean {
    return !TextUtils.isEmpty(email) && AppUtil.isValidEmail(email)
  }

  fun saveLoginInfo(view: View, request: LoginRequestBean?, bean: LoginBean?) {
    LoginHelper.onLoginSuccess(bean)
  }

  fun saveUser(user: UserBean?) {
    LoginHelper.updateUser(user)
  }

  fun cacheLoginBean(bean: LoginBean?) {
    LoginHelper.saveLogin(bean)
  }

  fun navigateAfterLogin(
    view: View, request: LoginRequestBean?,
    bean: LoginBean?
  ) {
    if (bean == null) {
      return
    }
    val bundle = Bundle()
    // Copied onto the request before it is serialized, so the next screen knows whether
    // registration is needed; a null request skips this.
    request?.isNeedRegister = bean.isNeedRegister
    bundle.putSerializable("login", request)
    // The flags are checked in this order and only the first true one is used, with null counting
    // as false. When none is set the login is complete and goes to saveLoginInfo.
    if (bean.inputMobile == true) {
      Navigator.open(view.context, "/login/bindMobile", bundle)
    } else if (bean.inputEmail == true) {
      Navigator.open(view.context, "/login/email", bundle)
    } else if (bean.checkEmail == true) {
      Navigator.open(view.context, "/login/password", bundle)
    } else if (bean.inputInvitationCode == true) {
      Navigator.open(view.context, "/login/invite", bundle)
    } else if (bean.isNeedRegister == true) {
      bundle.putString("lottieType", "lottieInput")
      Navigator.open(view.context, "/login/lottie", bundle)
    } else {
      saveLoginInfo(view, request, bean)
    }
  }
}
