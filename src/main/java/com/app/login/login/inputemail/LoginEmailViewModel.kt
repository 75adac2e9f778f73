/*
 * Drives the email screen in one of two modes, chosen when loginRequest is assigned. In BIND mode,
 * a request from the previous screen is sent to the login service with the typed email. In CHANGE
 * mode, a fresh request is prefilled with the active user's email, and the address is checked with
 * the service first. onEmailChanged sets whether Next is enabled, and onNextClicked copies the
 * email into the request and dispatches by mode. CHANGE results come out as a loginEvent, which
 * the activity turns into navigation.
 */
package com.app.login.login.inputemail

import android.app.Application
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.dialog.ShowDialog
import com.app.login.login.LoginMainViewModel
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.service.ILoginService

class LoginEmailViewModel(application: Application) : LoginMainViewModel(application) {

    /**
     * This setter must run before onNextClicked, because it is the only place mode gets set.
     * Reading mode earlier throws UninitializedPropertyAccessException.
     */
    var loginRequest: LoginRequestBean? = null
        set(value) {
            if (value != null) {
                mode = "BIND"
                field = value
                // The strings come from BaseApplication.topActivity, so the title and subtitle
                // become null if no activity is on top.
                title.value = BaseApplication.topActivity?.getString(R.string.I)
                subtitle.value = BaseApplication.topActivity?.getString(R.string.D)
            } else {
                mode = "CHANGE"
                field = LoginRequestBean()
                title.value = BaseApplication.topActivity?.getString(R.string.x)
                subtitle.value = BaseApplication.topActivity?.getString(R.string.A)
                email.value = ActiveUserManager.getActiveUser()?.email
                nextEnabled.value = !ActiveUserManager.getActiveUser()?.email.isNullOrEmpty()
            }
        }

    private lateinit var mode: String

    val title = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    val nextEnabled = MutableLiveData<Boolean>()
    val email = MutableLiveData<String>()
    val loginEvent = MutableLiveData<ViewEvent<LoginRequestBean>>()

    init {
        // Next starts disabled until a setter or onEmailChanged decides otherwise.
        nextEnabled.value = false
    }

    fun onNextClicked(view: View) {
        if (nextEnabled.value == false) return
        // The field email is copied into the request just before sending, so later edits still
        // reach the request.
        loginRequest?.email = email.value

        if (mode == "BIND") {
            submitBind(view)
        } else {
            checkEmail(view)
        }
    }

    private fun submitBind(view: View) {
        // Failures are ignored here; on success the request and response are handed to the
        // inherited navigateAfterLogin.
        Network.create(ILoginService::class.java).login(loginRequest).subscribe(
                SubObserver(object : CallBack<LoginBean>() {
                    override fun onSuccess(data: LoginBean?) {
                        navigateAfterLogin(view, loginRequest, data)
                    }

                    override fun onError(code: Int?, message: String?) {}
                }, true)
        )
    }

    private fun checkEmail(view: View) {
        Network.create(ILoginService::class.java).checkEmail(loginRequest?.email).subscribe(
                SubObserver(object : CallBack<Boolean>() {
                    override fun onSuccess(data: Boolean?) {
                        // A true result goes through the change-email dialog, whose callback posts
                        // the event. False or null posts the event directly.
                        if (data == true) {
                            ShowDialog.showChangeEmailDialog(view.context, loginRequest?.email
                                    ?: "") {
                                postLoginEvent()
                            }
                        } else {
                            postLoginEvent()
                        }
                    }

                    override fun onError(code: Int?, message: String?) {
                    }
                }, true)
        )
    }

    /**
     * Each call wraps the current request in a new ViewEvent. Nothing is posted while loginRequest
     * is still null, before the setter has run.
     */
    private fun postLoginEvent() {
        loginRequest?.let { request ->
            loginEvent.value = com.bralanix.appkit.base.ViewEvent(request)
        }
    }

    fun onEmailChanged(s: Editable) {
        // Both checks use the same text, so Next is enabled only for non-empty input that
        // AppUtil.isValidEmail accepts.
        nextEnabled.value = !TextUtils.isEmpty(s.toString()) && AppUtil.isValidEmail(s.toString())
    }
}
