/*
 * Holds the password typed on this screen and submits it. Each edit stores the text and enables
 * submitting only while it is non-empty. A submit either saves at once or, for the two
 * password-setting sources, first calls loginByVerificationCode with the request from the activity
 * and saves only if that succeeds. Saving sends resetPassword with the password alone and, on
 * success, calls the inherited clearLoginCache.
 */
package com.app.login.login.modifypassword

import android.app.Application
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.login.LoginMainViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.serviceapi.bean.ResetPasswordRequest
import com.bralanix.serviceapi.service.ILoginService

class ModifyPasswordViewModel(application: Application) : LoginMainViewModel(application) {
    val submitEnabled = MutableLiveData(false)
    var loginRequest: LoginRequestBean? = null
    private var password = ""

    fun onPasswordChanged(s: Editable) {
        password = s.toString()
        submitEnabled.value = password.isNotEmpty()
    }

    /**
     * Saves the password, then opens the home page with the login the code screen cached. The code
     * of the password setting (which the code screen does not check) is proven first.
     */
    fun onSubmitClicked(view: View) {
        // Guards the click, so an empty password never reaches the network.
        if (submitEnabled.value != true) return
        val request = loginRequest
        val source = request?.sourceType
        // A null request, or any other source such as a null sourceType, saves directly.
        if (request == null || (source != PinCodeSourceType.PASSWORD_SET_BY_EMAIL && source != PinCodeSourceType.PASSWORD_SET_BY_MOBILE)) return savePassword()
        Network.create(ILoginService::class.java).loginByVerificationCode(request).subscribe(
            SubObserver(object : CallBack<LoginBean>() {
                override fun onSuccess(data: LoginBean?) {
                    // Saving waits for this success, so a failed code login leaves the password
                    // unsaved.
                    savePassword()
                }
            }, true)
        )
    }

    private fun savePassword() {
        // The request names no account, only the new password.
        Network.create(ILoginService::class.java).resetPassword(ResetPasswordRequest(password)).subscribe(
            SubObserver(object : CallBack<Any>() {
                override fun onSuccess(data: Any?) {
                    clearLoginCache()
                }

                override fun onError(code: Int?, message: String?) {}
            }, true)
        )
    }
}
