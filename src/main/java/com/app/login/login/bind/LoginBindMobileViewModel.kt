/*
 * View model for the bind or register account screen, holding the login request, the mode (phone
 * or email), the country code and the typed account as LiveData, and validating input on each
 * keystroke. setLoginRequest must be called first so that the mode, register flag and texts match
 * the request. On next, registration goes straight to the verification-code screen. Binding first
 * asks the user service whether the number or email is already used and proceeds only when the
 * result is empty. navigateToCode writes the account details into the same request object and
 * passes it on.
 */
package com.app.login.login.bind

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.login.LoginMainViewModel
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.navigateForResult
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IUserService
import java.util.UUID

class LoginBindMobileViewModel(application: Application) :
  LoginMainViewModel(application) {
  /**
   * Device id backed by Preference under the key "preferenceGeneratedDeviceUUID", with a new
   * random UUID given as the default value; it is stamped onto the request before leaving for the
   * code screen.
   */
  private val generatedDeviceUUID by Preference(
      "preferenceGeneratedDeviceUUID", UUID.randomUUID().toString(),
      true, false
  )
  var subtitle: MutableLiveData<String> = MutableLiveData(Utils.getApp().getString(R.string.bind_phone_subtitle))
  var title: MutableLiveData<String> = MutableLiveData(Utils.getApp().getString(R.string.bind_phone_title))
  /**
   * Default country code, replaced by the activity when the country picker returns.
   */
  val countryCode: MutableLiveData<String> = MutableLiveData("86")
  /**
   * Set only in onAccountTextChanged and read by onNextClick to gate the next step.
   */
  val inputValid: MutableLiveData<Boolean> = MutableLiveData()
  var needRegister: MutableLiveData<Boolean> = MutableLiveData(false)
  var request: LoginRequestBean = LoginRequestBean()
  val account: MutableLiveData<String> = MutableLiveData()

  var mobileMode = MutableLiveData(true)

  /**
   * A null request is ignored, keeping the default request and mode. The register flag takes
   * precedence over the bind mode when choosing the title and subtitle, and a null isNeedRegister
   * counts as false.
   */
  fun setLoginRequest(request: LoginRequestBean?) {
    if (request == null) {
      return
    }
    this.request = request
    mobileMode.value = request.isBindMobile
    needRegister.value = request.isNeedRegister ?: false
    if (needRegister.value == true) {
      title.value = Utils.getApp().getString(R.string.register_title)
      subtitle.value = Utils.getApp().getString(R.string.register_subtitle)
    } else if (request.isBindMobile!!) {
      //绑定手机号
      title.value = Utils.getApp().getString(R.string.bind_phone_title)
      subtitle.value = Utils.getApp().getString(R.string.bind_phone_subtitle)
    } else {
      //绑定邮箱
      title.value = Utils.getApp().getString(R.string.bind_email_title)
      subtitle.value = Utils.getApp().getString(R.string.bind_email_subtitle)
    }
  }

  fun onAccountTextChanged(s: Editable) {
    account.value = s.toString()
    // Phone input is checked against the current country code, for example 11 characters for the
    // MainLand code; email input goes through the email validator.
    inputValid.value = if (mobileMode.value!!) {
      isMobileValid(account.value.toString(), countryCode.value!!)
    } else {
      isEmailValid(account.value.toString())
    }
  }

  fun onNextClick(view: View) {
    if (inputValid.value!!) {
      // Registration skips the availability lookup and goes straight to the code screen.
      if (needRegister.value!!) {
        navigateToCode(view)
      } else {
        if (mobileMode.value!!) {
          Network.create(IUserService::class.java)
            .findUsersByMobile(countryCode.value!!, account.value!!)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
              override fun onSuccess(data: List<UserBean>?) {
                // An empty result means no user holds this number, so binding may proceed; a null
                // result does nothing.
                if (data != null) {
                  if (data.isEmpty()) {
                    //发送验证码界面
                    navigateToCode(view)
                  } else {
                    Utils.getApp().getString(R.string.bind_mobile_ocupied).showToast()
                  }
                }
              }

              override fun onError(code: Int?, message: String?) {
                // Shows the server message when one is given; a null message shows nothing.
                message?.let { it.showToast() }
              }
            }))
        } else {
          Network.create(IUserService::class.java)
            .findUsersByEmail(account.value!!)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
              override fun onSuccess(data: List<UserBean>?) {
                if (data != null) {
                  if (data.isEmpty()) {
                    //发送验证码界面
                    navigateToCode(view)
                  } else {
                    Utils.getApp().getString(R.string.bind_email_ocupied).showToast()
                  }
                }
              }

              override fun onError(code: Int?, message: String?) {
                message?.let { it.showToast() }
              }
            }))
        }
      }
    }
  }

  private fun navigateToCode(view: View) {
    val bundle = Bundle()
    // The same request object is mutated and passed on, so the code screen receives the device id
    // plus either the mobile and country code or the email, matching the current mode.
    request.deviceUuid = generatedDeviceUUID
    if (mobileMode.value!!) {
      request.mobile = account.value
      request.countryCode = countryCode.value
    } else {
      request.email = account.value
    }
    bundle.putSerializable("login", request)
    view.navigateFromView("/login/code", bundle)
  }

  fun toggleMobileMode(view: View) {
    // Switching mode clears the typed account and sets the source type, so the request carried to
    // the code screen names the matching bind kind.
    mobileMode.value = !mobileMode.value!!
    account.value = ""
    if (mobileMode.value!!) {
      request.sourceType = PinCodeSourceType.LOGIN_BIND_MOBILE
    } else {
      request.sourceType = PinCodeSourceType.LOGIN_BIND_EMAIL
    }
  }

  fun onSelectCountry(view: View) {
    // Request code 1 is the value the activity's onActivityResult checks before taking the chosen
    // country code.
    view.navigateForResult("/login/country", 1)
  }


  override fun isToolbarEnabled(): Boolean {
    return true
  }
}
