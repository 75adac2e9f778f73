/*
 * Runs the verification-code step of login: it sends a code, runs a resend countdown and logs in
 * once the code is fully entered. init must be called first, because it fills loginRequest and
 * sends the first code. The request either comes from the caller or is rebuilt as an email request
 * from a user stored as JSON. A successful send starts timeThread, and each tick posts
 * timerRunning plus a countdown or resend prompt into errorMessage. codeListener then picks the
 * stored-user, email or phone login call, and each call's success or error handler posts finished
 * as true.
 */
package com.app.login.login.checkemail

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.login.LoginMainViewModel
import com.app.login.util.TimeThread
import com.app.login.widget.VerificationCodeView
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.ILoginService
import java.util.Locale

class LoginCheckEmailViewModel(application: Application) :
    LoginMainViewModel(application) {

    private var user: UserBean? = null

    //登录请求参数
    var loginRequest: LoginRequestBean? = null
        private set

    val emailText = MutableLiveData<String>()

    val errorMessage = MutableLiveData<String>()

    val finished = MutableLiveData<Boolean>()

    /**
     * Set true only by an email login error that reports code 1619.
     */
    val retryNeeded = MutableLiveData<Boolean>(false)
    var handler: WeakHandler = WeakHandler()
        private set
    var timeThread: TimeThread? = null
        private set
    private var context: Context = application.applicationContext
    val timerRunning = MutableLiveData<Boolean>()

    /**
     * Backed by a preference; the fallback is an MD5 hex of the current time string, lowercased
     * with Locale.ROOT so the result does not depend on the device locale.
     */
    private val generatedDeviceUUID: String by Preference(
        "preferenceGeneratedDeviceUUID",
        EncryptUtils.encryptMD5ToString(TimeUtils.getNowString()).lowercase(Locale.ROOT),
        true,
        false
    )

    init {
        // A nonzero tick value is shown as the seconds left, and zero switches the text to the
        // resend prompt; timerRunning is refreshed from the thread on every tick.
        timeThread = TimeThread(context) {
            timerRunning.postValue(timeThread?.isRunning())
            val topActivity = BaseApplication.topActivity
            if (it != 0) {
                errorMessage.postValue(topActivity?.getString(R.string.login_resend_code_countdown, it))
            } else {
                errorMessage.postValue(topActivity?.getString(R.string.login_resend_code))
            }
        }
    }

    val codeListener = VerificationCodeView.OnCodeFinishListener { view, content ->
        loginRequest?.verifyCode = content
        // user is only set when init got no bean and the stored user JSON was read, so that path
        // takes priority over the request type.
        if (user != null) {
            finishLoginWithUser(view)
        } else {
            if (loginRequest?.type == "APP_EMAIL") {
                loginByEmail(view);

            } else {
                loginByPhone(view)
            }

        }
    }

    fun init(bean: LoginRequestBean?) {
        if (bean != null) {
            loginRequest = bean
        } else {
            // Reads the stored user JSON through a local preference delegate; user stays null if
            // the parse gives null.
            var preJson: String by Preference("preferenceUser", "")
            user = GsonUtil.getInstance().fromJson<UserBean?>(preJson, UserBean::class.java)
            loginRequest = LoginRequestBean().apply {
                type = "APP_EMAIL"
            }
            loginRequest?.email = user?.email
        }
        // Both branches above assign loginRequest, so the email text is posted and the first code
        // is sent right away.
        loginRequest?.let {
            emailText.postValue(
                BaseApplication.topActivity?.getString(
                    R.string.login_code_sent_to_email,
                    it.email
                )
            )
            sendVerifyCode()

        }
    }


    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so its callback stops posting into this ViewModel's LiveData once it
        // is cleared.
        timeThread?.stop()
    }

    /**
     * 重发验证码按钮的点击事件
     */
    fun onResendClick(view: View) {
        // A null value, before the first tick, counts as not running, so resending is allowed.
        if (timerRunning.value == true) {
            //倒计时进行中，不重发
            return
        }
        sendVerifyCode()
    }

    /**
     * 手机登录
     */
    private fun loginByPhone(view: View) {
        Network.create(ILoginService::class.java)
            .phoneLogin(
                loginRequest
            )
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onSuccess(responseBean: LoginBean?) {
                    saveLoginInfo(view, loginRequest,responseBean)
                    val weakHandler = WeakHandler()
                    // The 500 ms delay comes after saveLoginInfo, and only then is finished
                    // posted.
                    weakHandler.postDelayed({ notifyFinished() }, 500)
                }

                override fun onError(code: Int?, msg: String?) {
                    notifyFinished()
                }
            }, true))
    }

    /**
     * 直接使用之前的验证信息完成登录。
     */
    private fun finishLoginWithUser(view: View) {
        Network.create(ILoginService::class.java)
            .userLogin(
                loginRequest
            )
            .subscribe(SubObserver(object : CallBack<UserBean?>() {
                override fun onSuccess(responseBean: UserBean?) {
                    saveUser(responseBean)
                    // finished is posted at once here, while the success toast follows 500 ms
                    // later on the shared handler.
                    finished.postValue(true)

                    handler.postDelayed(Runnable {
                        val topActivity =
                            BaseApplication.topActivity
                        val msg = topActivity?.getString(R.string.login_success)
                        ToastUtil.getInstance().show(BaseApplication.topActivity, msg, Toast.LENGTH_SHORT)
                    }, 500)
                }

                override fun onError(code: Int?, msg: String?) {
                    notifyFinished()
                }
            }, true))
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode() {
        Network.create(ILoginService::class.java)
            .sendVerifyCode(
                loginRequest
            )
            .subscribe(SubObserver(object : CallBack<Any>() {
                override fun onSuccess(responseBean: Any?) {
                    // The countdown starts only after a successful send; errors are ignored, so
                    // the resend button stays usable.
                    timeThread?.start()
                }
                override fun onError(code: Int?, msg: String?) {

                }
            }))

    }

    /**
     * 邮箱登录
     */
    private fun loginByEmail(view: View) {
        // Only the email login sends a device UUID, taken from the preference-backed value above.
        loginRequest?.deviceUuid = generatedDeviceUUID
        Network.create(ILoginService::class.java)
            .emailLogin(
                loginRequest
            )
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onSuccess(responseBean: LoginBean?) {
                    saveLoginInfo(view, loginRequest,responseBean)
                    val weakHandler = WeakHandler()
                    weakHandler.postDelayed({ notifyFinished() }, 500)
                }

                override fun onError(code: Int?, msg: String?) {
                    notifyFinished()
                    when (code) {
                        1619 -> {
                            retryNeeded.value = true
                        }

                    }
                }
            }, true))

    }

    fun notifyFinished() {

        finished.postValue(true)
    }



}
