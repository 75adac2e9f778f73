/*
 * Drives the email verification step. initWithRequest stores the login request, builds a bolded
 * hint around the email and asks the server to send a code, and a successful send starts a
 * countdown timer. The timer callback feeds resendEnabled and tipText. The code view's finish
 * listener writes the typed code into the request and calls the email login. A successful login
 * saves the user, posts navigateEvent and later completed. initWithRequest must run before the
 * code view finishes, because every request reads the stored loginRequest.
 */
package com.app.login.login.changeemail

import android.app.Application
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.login.LoginMainViewModel
import com.app.login.util.TimeThread
import com.app.login.widget.VerificationCodeView
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.ILoginService

class LoginChangeEmailViewModel(application: Application) : LoginMainViewModel(application) {

    private val emailHint = MutableLiveData<SpannableStringBuilder>()
    /**
     * Writes the finished code into the stored request, so verifyEmailCode sends it together with
     * the email.
     */
    private val codeFinishListener = VerificationCodeView.OnCodeFinishListener { view, code ->
        loginRequest?.verifyCode = code
        verifyEmailCode(view)
    }
    private val tipText = MutableLiveData<String>()
    private val appContext = application.applicationContext
    // Declared before the timer, whose callback runs once while it is built.
    val resendEnabled = MutableLiveData<Boolean>()
    /**
     * Posts whether the timer is running, then either a countdown tip for each tick or the
     * finished tip at zero. If this runs before timer is assigned, the safe call posts null.
     */
    val timer: TimeThread? = TimeThread(appContext, { remainSeconds ->
        resendEnabled.postValue(timer?.isRunning())
        if (remainSeconds == 0) {
            tipText.postValue(BaseApplication.getInstance()?.getString(R.string.P))
        } else {
            tipText.postValue(BaseApplication.getInstance()?.getString(
                R.string.Q,
                remainSeconds
            ))
        }
    })
    private var loginRequest: LoginRequestBean? = null
    val navigateEvent = MutableLiveData<ViewEvent<Boolean>>()
    val handler = WeakHandler()
    val completed = MutableLiveData<Boolean>()

    fun initWithRequest(loginRequest: LoginRequestBean?) {
        this.loginRequest = loginRequest

        if (loginRequest != null) {
            //初始化邮箱高亮
            BaseApplication.getInstance()?.let {
                val email = loginRequest.email ?: ""
                val hint = it.getString(R.string.z, email)
                val start = hint.indexOf(email)
                emailHint.postValue(highlight(hint, start, start + email.length))
            }

            //发送邮箱验证码
            sendEmailCode()
        }
    }

    fun getEmailHint(): MutableLiveData<SpannableStringBuilder> {
        return emailHint
    }

    fun getCodeFinishListener(): VerificationCodeView.OnCodeFinishListener {
        return codeFinishListener
    }

    fun getTipText(): MutableLiveData<String> {
        return tipText
    }

    /**
     * Bolds text from start up to end only when both bounds are non-negative, and otherwise
     * returns the text unstyled. SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end take the
     * bold too.
     */
    private fun highlight(text: String, start: Int, end: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        if (start >= 0 && end >= 0) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return builder
    }

    fun onResendClick(view: View) {
        if (resendEnabled.value == true) {
            return
        }
        sendEmailCode()
    }

    private fun sendEmailCode() {
        // Marks the request as an email account before each code request, resends included.
        loginRequest?.accountType = "EMAIL"
        Network.create(ILoginService::class.java).requestEmailCode(loginRequest)
            .subscribe(SubObserver(object : CallBack<Any?>() {
                override fun onSuccess(empty: Any?) {
                    // The countdown starts only after the server accepts the request, and a failed
                    // request leaves the timer as it was.
                    timer?.start()
                }

                override fun onError(code: Int?, message: String?) {

                }
            }))
    }

    private fun verifyEmailCode(view: View) {
        Network.create(ILoginService::class.java).loginByEmailCode(loginRequest)
            .subscribe(SubObserver(object : CallBack<UserBean?>() {
                override fun onSuccess(user: UserBean?) {
                    saveUser(user)
                    // On success, completed is posted after 500 ms while navigateEvent is posted
                    // at once. On error, completed is posted at once.
                    handler.postDelayed({ markCompleted() }, 500)
                    navigateEvent.postValue(ViewEvent(true))
                }

                override fun onError(code: Int?, message: String?) {
                    markCompleted()
                }
            }, true))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so its callback no longer posts values after the view model is
        // cleared.
        timer?.stop()
    }

    fun markCompleted() {
        completed.postValue(true)
    }

}
