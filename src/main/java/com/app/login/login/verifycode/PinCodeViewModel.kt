/*
 * Runs the verification-code screen for login, registration, password and account-binding flows,
 * holding the request it was opened with and exposing title, countdown and finish state as
 * LiveData. loadRequest must run first: it stores the request and its source type, fills title and
 * subtitle, and sends the first code. When the code view reports a complete code, onCodeFinished
 * picks a branch from the source type and either opens another page or makes one of the bind or
 * login network calls. A TimeThread countdown drives codeSentLiveData, which blocks further sends
 * until it stops, and onCleared stops it.
 */
package com.app.login.login.verifycode

import com.bralanix.appkit.ext.track
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.login.LoginMainViewModel
import com.app.login.util.TimeThread
import com.app.login.widget.VerificationCodeView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.BusinessFlowActivityStackManager
import com.bralanix.appkit.utils.QuickLoginClient
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.serviceapi.bean.ThirdPartyBindTriggerByLoginRequestBean
import com.bralanix.serviceapi.bean.ThirdPartyBindType
import com.bralanix.serviceapi.service.ILoginService
import com.bralanix.serviceapi.service.IUserService
import java.util.UUID

/**
 * View model for the code-entry page; every flow reads and mutates the single loginRequest it was
 * loaded with.
 */
class PinCodeViewModel(application: Application) : LoginMainViewModel(application) {
    /**
     * The default passed to the Preference delegate is a random UUID made when this view model is
     * built; the value is sent as the device id in logins and third-party binds.
     */
    private val generatedDeviceUUID: String by Preference("preferenceGeneratedDeviceUUID", UUID.randomUUID().toString(), true, false) //设备ID
    val needBindLiveData = MutableLiveData<Boolean>(false)
    val countdownTextLiveData = MutableLiveData<String>() //显示验证码发送文本TV的Text
    val finishLiveData = MutableLiveData<Boolean>() //是否结束登录流程，跳转Activity结束
    val codeSentLiveData = MutableLiveData<Boolean>() //是否已经发送验证码，显示调用计时TV
    /**
     * Starts as an empty bean and is replaced in loadRequest; the send, bind and login methods all
     * read it, and several write verifyCode, deviceUuid or the signature into it.
     */
    private var loginRequest = LoginRequestBean() //跳转此页面需要传的参数
    private val mutableSourceType = MutableLiveData<PinCodeSourceType>()//验证码的类型
    val sourceType: LiveData<PinCodeSourceType> = mutableSourceType
    private val mutableTitle = MutableLiveData<String>() //标题
    val title: LiveData<String> = mutableTitle
    private val mutableSubtitle = MutableLiveData<String>() //副标题
    val subtitle: LiveData<String> = mutableSubtitle
    /**
     * Created once in init and started by sendVerifyCode after a successful send, or straight away
     * for the first forget-password load.
     */
    var countdownTimer: TimeThread? = null //计时器
        private set(value) {
            field = value
        }
    val codeFinishListener: VerificationCodeView.OnCodeFinishListener //验完成回调事件

    init {
        // Called by the timer with the seconds left. codeSentLiveData mirrors isRunning, so it
        // stays true while counting and sendVerifyCode returns early until then. At 0 the text
        // switches to the j0 string; otherwise k0 is formatted with the count, e.g. 42.
        this.countdownTimer = TimeThread(application.applicationContext) { remainingSeconds ->
            this.codeSentLiveData.value = this.countdownTimer?.isRunning()
            this.countdownTextLiveData.value = if (remainingSeconds == 0) BaseApplication.getInstance()?.getString(R.string.j0)
            else BaseApplication.getInstance()?.getString(R.string.k0, remainingSeconds)
        }
        // Built here because the property is a val; every completed code is routed to
        // onCodeFinished with the view that raised it.
        codeFinishListener = VerificationCodeView.OnCodeFinishListener { view, code ->
            onCodeFinished(view, code)
        }
    }

    /**
     * Calls bindEmail with the request's email and the entered code. On success the next page
     * depends on the active user: with a password it goes to account settings carrying a toast
     * text, without one to the password page. Errors are toasted through the main handler.
     */
    private fun bindEmail(verifyCode: String?, loginParams: Bundle) {
        Network.create(IUserService::class.java)
            .bindEmail(mapOf(
                "email" to this.loginRequest.email,
                "verificationCode" to verifyCode
            ))
            .subscribe(SubObserver(object : CallBack<Any?>() {
                override fun onSuccess(result: Any?) {
                    val hasPassword = ActiveUserManager.getActiveUser()?.hasPassword ?: false
                    // A missing user or a null flag counts as no password, so the user is sent to
                    // set one.
                    if (hasPassword) {
                        loginParams.putString("account_management_result_toast", Utils.getApp().getString(R.string.h))
                        navigateToAccountSettings(loginParams)
                    } else {
                        navigateToModifyPassword(loginParams)
                    }
                }

                override fun onError(errorCode: Int?, msg: String?) {
                    ThreadUtils.getMainHandler().post {
                        msg?.showToast(2)
                    }
                }
            }, true))
    }

    /**
     * Binds the request's country code and mobile with the entered code, then opens account
     * settings with a result toast; an error only shows its message.
     */
    private fun bindMobile(verifyCode: String?, loginParams: Bundle) {
        Network
            .create(IUserService::class.java)
            .bindMobile(mapOf(
                "countryCode" to this.loginRequest.countryCode,
                "mobileNumber" to this.loginRequest.mobile,
                "verificationCode" to verifyCode
            ))
            .subscribe(SubObserver(object : CallBack<Any?>() {
                override fun onSuccess(result: Any?) {
                    loginParams.putString("account_management_result_toast", Utils.getApp().getString(R.string.l))
                    navigateToAccountSettings(loginParams)
                }

                override fun onError(errorCode: Int?, msg: String?) {
                    ThreadUtils.getMainHandler().post {
                        msg?.showToast(2)
                    }
                }
            }, true))
    }

    /**
     * Same bindMobile call as bindMobile, but success saves the new mobile on the active user and
     * closes the flow's pages through QuickLoginClient and the "tag_bind_phone" stack, with no
     * navigation.
     */
    private fun bindMobileByTrigger(verifyCode: String?, loginParams: Bundle) {
        Network
            .create(IUserService::class.java)
            .bindMobile(mapOf(
                "countryCode" to this.loginRequest.countryCode,
                "mobileNumber" to this.loginRequest.mobile,
                "verificationCode" to verifyCode))
            .subscribe(SubObserver(object : CallBack<Any?>() {
                override fun onSuccess(result: Any?) {
                    ActiveUserManager.setMobile(loginRequest.mobile)
                    QuickLoginClient.quitActivity2()
                    BusinessFlowActivityStackManager.finishStack("tag_bind_phone")
                }

                override fun onError(errorCode: Int?, msg: String?) {
                    ThreadUtils.getMainHandler().post {
                        msg?.showToast(2)
                    }
                }
            }, true))
    }

    /**
     * Sends a third-party bind request and treats its LoginBean like a login result. checkPassword
     * only matters when the user has no password: true sends them to the password page, false logs
     * them in as usual. Example: LOGIN_BIND_EMAIL passes true, so a bound user with hasPassword
     * false lands on modifyPassword.
     */
    private fun thirdPartyBind(view: View, loginParams: Bundle, bindRequest: ThirdPartyBindTriggerByLoginRequestBean, checkPassword: Boolean) {
        Network.create(ILoginService::class.java).thirdPartyBindTriggerByLogin(bindRequest)
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onError(errorCode: Int?, msg: String?) {
                    // Finish is signalled before the 1619 check, so a failed bind both ends the
                    // flow and, for that code alone, raises needBindLiveData.
                    notifyFinished()
                    if (errorCode == 1619) {
                        needBindLiveData.postValue(true)
                    }
                }

                override fun onSuccess(loginBean: LoginBean?) {
                    // Cached before navigating, so the following page can read the login result.
                    cacheLoginBean(loginBean)
                    val hasPassword = loginBean?.user?.hasPassword ?: false
                    if (hasPassword) {
                        navigateAfterLogin(view, loginRequest, loginBean)
                    } else if (checkPassword) {
                        Navigator.open(ActivityUtils.getTopActivity(), "/login/modifyPassword", loginParams)
                    } else {
                        navigateAfterLogin(view, loginRequest, loginBean)
                    }
                    // The finish signal is posted 500 ms after navigation is requested, not set at
                    // once.
                    WeakHandler().postDelayed({ notifyFinished() }, 500)
                }
            }, true))
    }

    //跳转到账号设置
    private fun navigateToAccountSettings(loginParams: Bundle) {
        // Opens settings with NEW_TASK and CLEAR_TOP from the current top activity.
        Navigator.open(ActivityUtils.getTopActivity(), "/setting/account", loginParams, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    //导航到设置密码页面
    private fun navigateToModifyPassword(loginParams: Bundle) {
        // Puts the request under "login" even if the bundle already has it; the password page
        // reads it from there.
        loginParams.putSerializable("login", this.loginRequest)
        Navigator.open(ActivityUtils.getTopActivity(), "/login/modifyPassword", loginParams)
    }

    //查看验证码完成事件
    private fun onCodeFinished(view: View, code: String?) {
        // A null source type falls to UNKNOWN, which reaches the else branch and does nothing.
        val type = sourceType.value ?: PinCodeSourceType.UNKNOWN
        val loginParams = Bundle().apply { putSerializable("login", this@PinCodeViewModel.loginRequest) }
        // Stored on the shared request before branching, because the login calls and the bind
        // request beans read the code from loginRequest rather than from the argument.
        this@PinCodeViewModel.loginRequest.verifyCode = code
        when (type) {
            // Password-setting flows make no call here; the code travels inside the request to the
            // password page.
            PinCodeSourceType.PASSWORD_SET_BY_EMAIL, PinCodeSourceType.PASSWORD_SET_BY_MOBILE -> {
                this@PinCodeViewModel.navigateToModifyPassword(loginParams)
            }
            PinCodeSourceType.SETTING_BIND_EMAIL -> {
                this@PinCodeViewModel.bindEmail(code, loginParams)
            }
            PinCodeSourceType.SETTING_BIND_MOBILE -> {
                this@PinCodeViewModel.bindMobile(code, loginParams)
            }
            // Mobile login and mobile registration both use loginWithMobile.
            PinCodeSourceType.LOGIN_MOBILE, PinCodeSourceType.REGISTER_MOBILE -> {
                this@PinCodeViewModel.loginWithMobile(view)
            }
            PinCodeSourceType.REGISTER_EMAIL -> {
                this@PinCodeViewModel.registerByEmail(view, loginParams)
            }
            PinCodeSourceType.FORGET_PASSWORD_EMAIL -> {
                this@PinCodeViewModel.loginAndResetPassword(view, loginParams)
            }
            PinCodeSourceType.LOGIN_BIND_MOBILE -> {
                // Mobile third-party bind: sends mobile and country code, and checkPassword false
                // means success never diverts to the password page.
                this@PinCodeViewModel.thirdPartyBind(
                    view,
                    loginParams,
                    ThirdPartyBindTriggerByLoginRequestBean(
                        step = ThirdPartyBindType.APP_MOBILE,
                        deviceId = this@PinCodeViewModel.generatedDeviceUUID,
                        thirdPartyToken = this@PinCodeViewModel.loginRequest.thirdPartyToken,
                        verificationCode = this@PinCodeViewModel.loginRequest.verifyCode,
                        mobile = this@PinCodeViewModel.loginRequest.mobile,
                        countryCode = this@PinCodeViewModel.loginRequest.countryCode
                    ),
                    false
                )
            }
            PinCodeSourceType.LOGIN_BIND_EMAIL -> {
                // Email third-party bind: sends the email, and checkPassword true sends
                // password-less users to set a password.
                this@PinCodeViewModel.thirdPartyBind(
                    view,
                    loginParams,
                    ThirdPartyBindTriggerByLoginRequestBean(
                        step = ThirdPartyBindType.APP_EMAIL,
                        deviceId = this@PinCodeViewModel.generatedDeviceUUID,
                        thirdPartyToken = this@PinCodeViewModel.loginRequest.thirdPartyToken,
                        verificationCode = this@PinCodeViewModel.loginRequest.verifyCode,
                        email = this@PinCodeViewModel.loginRequest.email
                    ),
                    true
                )
            }
            PinCodeSourceType.LOGIN_BIND_ONE_CLICK -> {
                // One-click bind sends ydToken as token and accessToken as accessCode, with
                // checkPassword false.
                this@PinCodeViewModel.thirdPartyBind(
                    view,
                    loginParams,
                    ThirdPartyBindTriggerByLoginRequestBean(
                        step = ThirdPartyBindType.ONE_CLICK,
                        deviceId = this@PinCodeViewModel.generatedDeviceUUID,
                        thirdPartyToken = this@PinCodeViewModel.loginRequest.thirdPartyToken,
                        verificationCode = this@PinCodeViewModel.loginRequest.verifyCode,
                        token = this@PinCodeViewModel.loginRequest.ydToken,
                        accessCode = this@PinCodeViewModel.loginRequest.accessToken
                    ),
                    false
                )
            }
            PinCodeSourceType.BIND_MOBILE_BY_TRIGGER -> {
                this@PinCodeViewModel.bindMobileByTrigger(code, loginParams)
            }
            else -> Unit
        }
    }

    //发送验证码
    private fun sendVerifyCode(fromResend: Boolean) {
        // Ignored while the countdown runs, so taps during the cooldown make no request.
        if (codeSentLiveData.value == true) return
        // Needs loadRequest to have set a source type; if not, the !! throws. The mobile or email
        // used for the tag is asserted non-null the same way.
        val sourceType = this.sourceType.value!!

        val tag: String =
            if (sourceType.isUseMobileSendCode) {
                loginRequest.mobile!! + TimeUtils.getSafeDateFormat("yyMMdd").format(TimeUtils.getNowDate())
            } else {
                loginRequest.email!! + TimeUtils.getSafeDateFormat("yyMMdd").format(TimeUtils.getNowDate())
            }
        // 签名：将原串反转后做两次 MD5 并转小写
        loginRequest.s = EncryptUtils.encryptMD5ToString(
            EncryptUtils.encryptMD5ToString(tag.reversed()).lowercase()
        ).lowercase()
        // Mobile sends always go to the server and start a 60 second countdown; the
        // forget-password and email paths below use 30 seconds.
        if (sourceType.isUseMobileSendCode) {
            Network
                .create(ILoginService::class.java)
                .sendMobileVerificationCode(loginRequest)
                .subscribe(SubObserver(object : CallBack<Any?>() {
                    override fun onError(errorCode: Int?, msg: String?) {
                        msg?.showToast()
                    }

                    override fun onSuccess(result: Any?) {
                        countdownTimer?.apply {
                            setTotalSeconds(60)
                            start()
                        }
                    }
                }, false))
        } else if (sourceType.isForgetPassword) {
            //回显冷却时间
            if (fromResend) {
                Network.create(ILoginService::class.java)
                    .sendForgetPasswordVerificationCode(loginRequest)
                    .subscribe(SubObserver(object : CallBack<Any?>() {
                        override fun onError(errorCode: Int?, msg: String?) {
                            msg?.showToast()
                        }

                        override fun onSuccess(result: Any?) {
                            countdownTimer?.apply {
                                setTotalSeconds(30)
                                start()
                            }
                        }
                    }, false))

            } else {
                countdownTimer?.apply {
                    setTotalSeconds(30)
                    start()
                }
            }
        } else {
            Network
                .create(ILoginService::class.java)
                .sendEmailVerificationCode(loginRequest)
                .subscribe(SubObserver(object : CallBack<Any?>() {
                    override fun onError(errorCode: Int?, msg: String?) {
                        msg?.showToast()
                    }

                    override fun onSuccess(result: Any?) {
                        countdownTimer?.apply {
                            setTotalSeconds(30)
                            start()
                        }
                    }
                }, false))
        }
    }

    /**
     * A null request leaves the model untouched and sends nothing. Otherwise the source type,
     * which must not be null, picks mobile titles (o0, and m0 with country code and mobile) or
     * email titles (n0, and l0 with the email), and the first code is then sent.
     */
    fun loadRequest(loginRequest: LoginRequestBean?) {
        if (loginRequest != null) {
            this@PinCodeViewModel.loginRequest = loginRequest
            this@PinCodeViewModel.mutableSourceType.value = loginRequest.sourceType
            if (loginRequest.sourceType!!.isUseMobileSendCode) {
                this@PinCodeViewModel.mutableTitle.value = Utils.getApp().getString(R.string.o0)
                this@PinCodeViewModel.mutableSubtitle.value = Utils.getApp().getString(R.string.m0, loginRequest.countryCode, loginRequest.mobile)
            } else {
                this@PinCodeViewModel.mutableTitle.value = Utils.getApp().getString(R.string.n0)
                this@PinCodeViewModel.mutableSubtitle.value = Utils.getApp().getString(R.string.l0, loginRequest.email)
            }
            sendVerifyCode(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stopped so the timer's callback no longer writes this model's LiveData after the model
        // is cleared.
        countdownTimer?.stop()
    }

    /**
     * 登录校验验证码
     */
    fun loginWithMobile(view: View) {
        // The stored device id is written into the request before loginByVerificationCode; the two
        // methods below do the same.
        this@PinCodeViewModel.loginRequest.deviceUuid = generatedDeviceUUID
        Network.create(ILoginService::class.java)
            .loginByVerificationCode(this@PinCodeViewModel.loginRequest)
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onError(errorCode: Int?, msg: String?) {
                    this@PinCodeViewModel.notifyFinished()
                    // Error 1619 alone raises needBindLiveData; every error first signals finish.
                    if (errorCode == 1619) {
                        needBindLiveData.postValue(true)
                    }
                }

                override fun onSuccess(result: LoginBean?) {
                    // Unlike the other login paths, this one does not call cacheLoginBean here and
                    // hands the result straight to navigateAfterLogin.
                    this@PinCodeViewModel.navigateAfterLogin(view, this@PinCodeViewModel.loginRequest, result)
                    WeakHandler().postDelayed({ this@PinCodeViewModel.notifyFinished() }, 500)
                }
            }, true))
    }

    //登录并跳转到重置密码页面
    fun loginAndResetPassword(view: View, loginParams: Bundle) {
        this@PinCodeViewModel.loginRequest.deviceUuid = generatedDeviceUUID
        Network.create(ILoginService::class.java)
            .loginByVerificationCode(this@PinCodeViewModel.loginRequest)
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onError(errorCode: Int?, msg: String?) {
                    this@PinCodeViewModel.notifyFinished()
                    if (errorCode == 1619) {
                        needBindLiveData.postValue(true)
                    }
                }

                override fun onSuccess(result: LoginBean?) {
                    this@PinCodeViewModel.cacheLoginBean(result)
                    this@PinCodeViewModel.navigateToModifyPassword(loginParams)
                    WeakHandler().postDelayed({ this@PinCodeViewModel.notifyFinished() }, 500)
                }
            }, true))
    }

    //重新发送验证码
    fun onResendClick(view: View) {
        // Only tracking depends on the type: mobile flows log under mobile_verification, all
        // others under email_verification, each with the device id. A null type skips tracking,
        // but sendVerifyCode then throws on the !!.
        val type: PinCodeSourceType? = sourceType.value
        if (type != null) {
            if (type.isUseMobileSendCode) {
                AnalyticsUtil.track(feature = "mobile_verification", objectName = "reacquire_verification_code", screenName = "mobile_verification") {
                    this.putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
                }
            } else {
                AnalyticsUtil.track(feature = "email_verification", objectName = "reacquire_verification_code", screenName = "email_verification") {
                    this.putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
                }
            }
        }
        // fromResend true means the forget-password path does make its network call.
        this.sendVerifyCode(true)
    }

    //通过邮箱注册
    fun registerByEmail(view: View, loginParams: Bundle) {
        this@PinCodeViewModel.loginRequest.deviceUuid = generatedDeviceUUID
        Network.create(ILoginService::class.java)
            .loginByVerificationCode(this@PinCodeViewModel.loginRequest)
            .subscribe(SubObserver(object : CallBack<LoginBean?>() {
                override fun onError(errorCode: Int?, msg: String?) {
                    this@PinCodeViewModel.notifyFinished()
                    if (errorCode == 1619) {
                        needBindLiveData.postValue(true)
                    }
                }

                override fun onSuccess(result: LoginBean?) {
                    this@PinCodeViewModel.cacheLoginBean(result)
                    val hasPassword = result?.user?.hasPassword ?: false
                    if (hasPassword) {
                        this@PinCodeViewModel.navigateAfterLogin(view, this@PinCodeViewModel.loginRequest, result)
                    } else {
                        this@PinCodeViewModel.navigateToModifyPassword(loginParams)
                    }
                    WeakHandler().postDelayed({ this@PinCodeViewModel.notifyFinished() }, 500)
                }
            }, true))
    }

    // 完成登录流程
    fun notifyFinished() {
        // Uses setValue, so it has to run on the main thread.
        finishLiveData.value = true
    }

}
