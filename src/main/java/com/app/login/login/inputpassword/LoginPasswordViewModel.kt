/*
 * Handles password entry and submission. onSubmitClicked copies the typed password into the
 * request and picks a path by request type. "APP_EMAIL" goes through submitDeviceLogin, which also
 * attaches a device identifier read from a preference; other types go through submitPassword. Both
 * call loginWithPassword and hand a success to navigateAfterLogin. Error code 1619 on the device
 * path sets captchaRequired, which the activity observes. The view model also toggles password
 * visibility with matching hint text and routes forgotten passwords to "/login/check".
 */
package com.app.login.login.inputpassword

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.login.LoginMainViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.service.ILoginService
import java.util.UUID

class LoginPasswordViewModel(application: Application) : LoginMainViewModel(application) {
    /**
     * The default value given to Preference is a random UUID created each time this view model is
     * built.
     */
    private val deviceUuidPreference = Preference("preferenceGeneratedDeviceUUID", UUID.randomUUID().toString(), true, false)
    /**
     * Each read of this delegated property goes through deviceUuidPreference.
     */
    private val generatedDeviceUUID by deviceUuidPreference

    var loginRequest: LoginRequestBean? = LoginRequestBean()
        set(value) {
            if (value != null)
                field = value
        }

    /**
     * Starts as false so the activity's observer does not load terms on launch.
     */
    val captchaRequired = MutableLiveData(false)
    val canSubmit = MutableLiveData<Boolean>()
    val password = MutableLiveData<String>()
    val passwordVisible = MutableLiveData<Boolean>()
    val hintText = MutableLiveData<String>()

    init {
        passwordVisible.value = false
        hintText.value = BaseApplication.topActivity?.getString(R.string.O)
    }

    fun submitPassword(view: View) {
        Network.create(ILoginService::class.java).loginWithPassword(loginRequest).subscribe(
                SubObserver(object : CallBack<LoginBean>() {
                    override fun onSuccess(data: LoginBean?) {
                        navigateAfterLogin(view, loginRequest, data)
                    }

                    override fun onError(code: Int?, message: String?) {}
                }, true)
        )
    }

    fun submitDeviceLogin(view: View) {
        loginRequest?.deviceUuid = generatedDeviceUUID

        Network.create(ILoginService::class.java).loginWithPassword(loginRequest).subscribe(
                SubObserver(object : CallBack<LoginBean>() {
                    override fun onSuccess(data: LoginBean?) {
                        navigateAfterLogin(view, loginRequest, data)
                    }

                    override fun onError(code: Int?, message: String?) {
                        // postValue lets the update come from any thread. Every other error code
                        // is ignored.
                        if (code == 1619) captchaRequired.postValue(true)
                    }
                }, true)
        )
    }

    fun onForgotPassword(view: View) {
        val bun = Bundle()
        // The password is cleared before the bean is forwarded, so "/login/check" receives the
        // request without it.
        loginRequest?.password = null
        bun.putSerializable("login", loginRequest)
        view.navigateFromView("/login/check", bun)
    }

    fun onSubmitClicked(view: View) {
        if (canSubmit.value == false) return
        loginRequest?.password = password.value

        if (loginRequest?.type == "APP_EMAIL") {
            submitDeviceLogin(view)
        } else {
            submitPassword(view)
        }
    }

    fun togglePasswordVisibility(view: View) {
        // The !! relies on init having set passwordVisible to false.
        passwordVisible.value = !passwordVisible.value!!
        if (passwordVisible.value == true)
            hintText.value = view.context.getString(R.string.N)
        else
            hintText.value = view.context.getString(R.string.O)
    }

    fun onPasswordChanged(s: Editable) {
        // Any non-empty text enables submit, including text that is only spaces.
        canSubmit.value = !TextUtils.isEmpty(s)
    }

}
