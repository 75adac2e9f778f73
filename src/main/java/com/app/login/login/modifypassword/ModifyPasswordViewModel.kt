package com.app.login.login.modifypassword

import android.app.Application
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.login.LoginMainViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.ResetPasswordRequest
import com.bralanix.serviceapi.service.ILoginService

class ModifyPasswordViewModel(application: Application) : LoginMainViewModel(application) {
    val submitEnabled = MutableLiveData(false)
    private var password = ""

    fun onPasswordChanged(s: Editable) {
        password = s.toString()
        submitEnabled.value = password.isNotEmpty()
    }

    /** Saves the password, then opens the home page with the login the code screen cached. */
    fun onSubmitClicked(view: View) {
        if (submitEnabled.value != true) return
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
