/*
 * Holds the state of a login screen's forms as LiveData: the mobile number, quick-login number,
 * email and password, register account, forgot-password email, country code and terms checkbox.
 * Each text-change handler stores its input and recomputes an enabled flag. Each click handler
 * checks that flag before building a LoginRequestBean, which it either puts in a Bundle under
 * "login" for navigateEvent or sends to ILoginService. The enabled flags also read termsChecked
 * and countryCode, so changing either of those must go through a method that recomputes the flags
 * that depend on it.
 */
package com.app.login.login.main.fragment

import com.bralanix.appkit.ext.track
import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.adapter.MoreType
import com.app.login.login.LoginMainViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.showToast
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.LoginHelper
import com.bralanix.appkit.utils.WeChatUtils
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.LoginType
import com.bralanix.serviceapi.bean.PinCodeSourceType
import com.bralanix.serviceapi.bean.ThirdPartyLoginRequestBean
import com.bralanix.serviceapi.service.ILoginService
import java.util.UUID

class LoginViewModel(application: Application) : LoginMainViewModel(application) {
    /**
     * Only assigned at its declaration, so isToolbarEnabled returns false for this view model.
     */
    private var useLegacyLogin = false
    /**
     * Read through a Preference delegate keyed "preferenceGeneratedDeviceUUID", with a fresh
     * random UUID as the default value; sent as deviceUuid in both the email and WeChat logins.
     */
    private val generatedDeviceUUID: String by Preference(
        "preferenceGeneratedDeviceUUID",
        UUID.randomUUID().toString(),
        true,
        false
    )
    /**
     * Created lazily on first use and used only by onWeChatLogin; the email-login and
     * forgot-password calls each create their own service through Network.create.
     */
    private val loginService: ILoginService by lazy { Network.create(ILoginService::class.java) }
    /**
     * Required for the quick-login, mobile-login and register flags, but not for email login.
     */
    private val termsChecked = MutableLiveData(false)
    /**
     * Also a condition of emailLoginEnabled, so email login is enabled only while this is true.
     */
    private val passwordVisible = MutableLiveData(false)
    private val errorMessage = MutableLiveData<String>()
    private val hintText = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()
    private val dismissEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val resetEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val navigateEvent = MutableLiveData<ViewEvent<Bundle>>()
    /**
     * Starts as true; true makes the register account a phone number and false makes it an email
     * address.
     */
    private val mobileLoginMode = MutableLiveData(true)
    private val accountExists = MutableLiveData(false)
    /**
     * Defaults to "86" and is passed to every isMobileValid call; it is exposed as
     * MutableLiveData, so outside writes skip the flag recomputation that setCountryCode does.
     */
    private val countryCode = MutableLiveData("86")

    // Register
    private val registerEnabled = MutableLiveData(false)
    /**
     * Read-only views like this one let observers watch a value without being able to write it.
     */
    private val registerEnabledLive: LiveData<Boolean> = registerEnabled
    private val registerAccount = MutableLiveData("")
    private val registerAccountLive: LiveData<String> = registerAccount

    /**
     * Holds one entry of (drawable, label, MoreType.REGISTER); the label string is resolved once,
     * when the view model is built.
     */
    private val moreOptions = MutableLiveData(
        listOf(
            Triple(
                R.drawable.ic_register, Utils.getApp().getString(
                    R.string.register
                ), MoreType.REGISTER
            )
        )
    )

    private val quickLoginMobile = MutableLiveData("")
    private val quickLoginMobileLive: LiveData<String> = quickLoginMobile

    // Login
    private val loginMobile = MutableLiveData("")
    private val loginMobileLive: LiveData<String> = loginMobile
    private val mobileLoginEnabled = MutableLiveData(false)
    private val mobileLoginEnabledLive: LiveData<Boolean> = mobileLoginEnabled
    private val quickLoginEnabled = MutableLiveData(false)
    private val quickLoginEnabledLive: LiveData<Boolean> = quickLoginEnabled

    private val email = MutableLiveData("")
    private val emailLive: LiveData<String> = email
    private val password = MutableLiveData("")
    private val passwordLive: LiveData<String> = password
    private val emailLoginEnabled = MutableLiveData(false)
    private val emailLoginEnabledLive: LiveData<Boolean> = emailLoginEnabled

    private val forgetPasswordEnabled = MutableLiveData(false)
    private val forgetPasswordEnabledLive: LiveData<Boolean> = forgetPasswordEnabled
    private val forgetEmail = MutableLiveData("")
    private val forgetEmailLive: LiveData<String> = forgetEmail

    /**
     * The !! calls rely on mobileLoginMode and countryCode having non-null initial values. In
     * mobile mode the account must pass isMobileValid for the current code; otherwise it must be a
     * non-empty valid email. In both modes the terms must be checked.
     */
    private fun isRegisterValid(account: String): Boolean {
        return if (mobileLoginMode.value!!) {
            isMobileValid(account, countryCode.value!!) && termsChecked.value == true
        } else {
            !TextUtils.isEmpty(account) && AppUtil.isValidEmail(account) && termsChecked.value == true
        }
    }


    /**
     * Sets the terms value without recomputing any enabled flag.
     */
    fun setTermsChecked(checked: Boolean) {
        termsChecked.value = checked
    }

    /**
     * Stores the code and recomputes the mobile login enabled flags for the new code.
     */
    fun setCountryCode(code: String) {
        // Stored first, because onTermsToggled reads countryCode when it revalidates both numbers.
        countryCode.value = code
        // Recomputes the quick-login and mobile-login flags with the current terms value;
        // registerEnabled is not recomputed here.
        onTermsToggled(termsChecked.value == true)
    }

    fun getMobileLoginEnabled(): LiveData<Boolean> {
        return mobileLoginEnabledLive
    }

    fun getLoginMobileLive(): LiveData<String> {
        return loginMobileLive
    }

    fun getCountryCode(): MutableLiveData<String> {
        return countryCode
    }

    fun getEmailLoginEnabled(): LiveData<Boolean> {
        return emailLoginEnabledLive
    }

    fun getEmail(): LiveData<String> {
        return emailLive
    }

    fun getForgetPasswordEnabled(): LiveData<Boolean> {
        return forgetPasswordEnabledLive
    }

    fun getForgetEmail(): LiveData<String> {
        return forgetEmailLive
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    fun getResetEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return resetEvent
    }

    fun getDismissEvent(): MutableLiveData<ViewEvent<Boolean>> {
        return dismissEvent
    }

    fun getNavigateEvent(): MutableLiveData<ViewEvent<Bundle>> {
        return navigateEvent
    }

    fun getQuickLoginEnabled(): LiveData<Boolean> {
        return quickLoginEnabledLive
    }

    fun getMoreOptions(): MutableLiveData<List<Triple<Int, String, MoreType>>> = moreOptions

    fun getQuickLoginMobile(): LiveData<String> {
        return quickLoginMobileLive
    }

    fun getRegisterEnabled(): LiveData<Boolean> = registerEnabledLive
    fun getAccount(): LiveData<String> = registerAccountLive
    fun getAccountExists(): MutableLiveData<Boolean> = accountExists

    fun getMobileLoginMode(): MutableLiveData<Boolean> = mobileLoginMode



    fun emitResetEvent() {
        resetEvent.value = ViewEvent(true)
    }

    override fun isToolbarEnabled() = useLegacyLogin

    fun emitDismissEvent() {
        dismissEvent.value = ViewEvent(true)
    }

    fun onPasswordChanged(value: String) {
        password.value = value
        updateEmailLoginEnabled()
    }

    /**
     * Makes no network call. It packs an APP_MOBILE / LOGIN_MOBILE request with a blank email and
     * password into the bundle, and leaves navigation to whoever observes navigateEvent.
     */
    fun onMobileLoginClick(view: View) {
        if (mobileLoginEnabled.value!!) {
            val bundle = Bundle()
            val data = LoginRequestBean()
            data.mobile = loginMobile.value
            data.countryCode = countryCode.value
            data.type = LoginType.APP_MOBILE.name
            data.sourceType = PinCodeSourceType.LOGIN_MOBILE
            data.email = ""
            data.password = ""
            bundle.putSerializable("login", data)
            navigateEvent.value = ViewEvent(bundle)
            TrueAny(Unit)
        } else {
            FalseAny
        }
    }

    /**
     * For example, a valid number with the terms unchecked still leaves the button disabled.
     */
    fun onLoginMobileChanged(s: Editable) {
        loginMobile.value = s.toString()
        mobileLoginEnabled.value = isMobileValid(
            loginMobile.value!!,
            countryCode.value!!
        ) && termsChecked.value!!
    }

    fun onEmailLogin(view: View) {
        // The analytics event is recorded before the enabled check, so clicks on a disabled button
        // are tracked too.
        AnalyticsUtil.track("click", "email_login", "login", "email_login") {
            putProperty("device_id", AnalyticsUtil.getUniqueIdentifier())
        }
        if (emailLoginEnabled.value!!) {
            val data = LoginRequestBean()
            data.deviceUuid = generatedDeviceUUID
            data.email = email.value!!
            data.type = LoginType.APP_EMAIL.name
            data.mobile = ""
            data.countryCode = ""
            data.password = password.value!!

            // On success the request and result go to navigateAfterLogin. On failure only code
            // 1619 is handled, by setting accountExists through postValue, which may be called
            // from any thread.
            Network.create(ILoginService::class.java)
                .loginWithPassword(data)
                .subscribe(SubObserver(object : CallBack<LoginBean>() {
                    override fun onSuccess(result: LoginBean?) {
                        navigateAfterLogin(view, data, result)
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        if (code == 1619)
                            accountExists.postValue(true)
                    }
                }, true))
            TrueAny(Unit)
        } else {
            FalseAny
        }
    }

    fun onEmailChanged(s: Editable) {
        // Trimming means that typing only a trailing space leaves the stored value unchanged, so
        // the whole update below is skipped.
        val trimString = s.toString().trim()
        if (email.value != trimString) {
            email.value = trimString
            updateEmailLoginEnabled()
            // A valid email is copied into the forgot-password field and enables that button. The
            // run block below clears both when the email is invalid.
            if (AppUtil.isValidEmail(email.value)) {
                forgetEmail.value = email.value
                forgetPasswordEnabled.value = true
                TrueAny(Unit)
            } else {
                FalseAny
            }.run {
                when (this) {
                    is FalseAny -> {
                        forgetEmail.value = ""
                        forgetPasswordEnabled.value = false
                    }
                    is TrueAny -> this.data
                }
            }
        }
    }

    /**
     * Does the same work as onPasswordChanged but takes an Editable.
     */
    fun onPasswordTextChanged(s: Editable) {
        password.value = s.toString()
        updateEmailLoginEnabled()
    }

    fun setPasswordVisible(visible: Boolean) {
        passwordVisible.value = visible
        updateEmailLoginEnabled()
    }

    /**
     * Needs a non-empty valid email, a non-empty password and passwordVisible set to true. If any
     * one of these fails, the flag is false.
     */
    private fun updateEmailLoginEnabled() {
        val emailValue = email.value!!
        val passwordValue = password.value!!
        emailLoginEnabled.value =
            emailValue.isNotEmpty()
                    && AppUtil.isValidEmail(emailValue)
                    && passwordValue.isNotEmpty()
                    && passwordVisible.value!!
    }

    /**
     * Asks the server to send a PIN code to forgetEmail with FORGET_PASSWORD_EMAIL as the source.
     * Navigation happens only after the request succeeds.
     */
    fun onForgetPasswordButtonClick(view: View) {
        if (forgetPasswordEnabled.value!!) {
            val forgetPasswordRequestBean = LoginRequestBean().apply {
                type = LoginType.APP_EMAIL.name
                email = forgetEmail.value
                sourceType = PinCodeSourceType.FORGET_PASSWORD_EMAIL
                mobile = ""
                countryCode = ""
            }

            Network.create(ILoginService::class.java)
                .sendPinCode(forgetPasswordRequestBean)
                .subscribe(SubObserver(object : CallBack<Any>() {

                    override fun onSuccess(result: Any?) {
                        // Posted to the main handler because setting LiveData's value must happen
                        // on the main thread, and the callback's thread is not fixed here.
                        ThreadUtils.getMainHandler().post {
                            val bundle = Bundle()
                            bundle.putSerializable("login", forgetPasswordRequestBean)
                            navigateEvent.value = ViewEvent(bundle)
                        }
                    }

                    override fun onFailure(code: Int?, message: String?) {
                        // Shows the server message as a toast; when the message is null, nothing
                        // is shown.
                        message?.showToast()
                    }
                }))
            TrueAny(Unit)
        } else {
            FalseAny
        }
    }

    /**
     * Unlike onEmailChanged, this does not trim, so a trailing space makes an otherwise valid
     * address invalid.
     */
    fun onForgetEmailChanged(s: Editable) {
        val text = s.toString()
        forgetEmail.value = text
        forgetPasswordEnabled.value = !TextUtils.isEmpty(text) && AppUtil.isValidEmail(text)
    }

    /**
     * Builds the same request as onMobileLoginClick, but takes the number from the quick-login
     * field.
     */
    fun onQuickLoginClick(view: View) {
        if (quickLoginEnabled.value!!) {
            val bundle = Bundle()
            val data = LoginRequestBean()
            data.mobile = quickLoginMobile.value
            data.countryCode = countryCode.value
            data.type = LoginType.APP_MOBILE.name
            data.sourceType = PinCodeSourceType.LOGIN_MOBILE
            data.email = ""
            data.password = ""
            bundle.putSerializable("login", data)
            navigateEvent.value = ViewEvent(bundle)
            TrueAny(Unit)
        } else
            FalseAny
    }

    fun onQuickMobileChanged(s: Editable) {
        quickLoginMobile.value = s.toString()
        quickLoginEnabled.value = isMobileValid(
            quickLoginMobile.value!!,
            countryCode.value!!
        ) && termsChecked.value!!
    }

    fun onRegisterClick(view: View) {
        if (registerEnabled.value!!) {
            val bundle = Bundle()
            val data = LoginRequestBean()
            // In mobile mode, email and password are not set and keep the bean's defaults. In
            // email mode, the FalseAny branch clears mobile and countryCode instead.
            if (mobileLoginMode.value!!) {
                data.mobile = registerAccount.value
                data.countryCode = countryCode.value
                data.type = LoginType.APP_MOBILE.name
                data.sourceType = PinCodeSourceType.REGISTER_MOBILE
                TrueAny(Unit)
            } else {
                FalseAny
            }.run {
                when (this) {
                    is FalseAny -> {
                        data.email = registerAccount.value!!
                        data.type = LoginType.APP_EMAIL.name
                        data.mobile = ""
                        data.countryCode = ""
                        data.sourceType = PinCodeSourceType.REGISTER_EMAIL
                    }
                    is TrueAny -> this.data
                }
            }

            bundle.putSerializable("login", data)
            navigateEvent.value = ViewEvent(bundle)

            TrueAny(Unit)
        } else {
            FalseAny
        }
    }

    /**
     * Only registerEnabled is recomputed, using the current mode, country code and terms.
     */
    fun onRegisterAccountChanged(s: Editable) {
        registerAccount.value = s.toString()
        registerEnabled.value = isRegisterValid(registerAccount.value!!)
    }

    /**
     * Recomputes only the register flag. onTermsToggled is the one that recomputes the quick-login
     * and mobile-login flags, so the screen must call whichever matches its form.
     */
    fun onTermsCheckedChanged(checked: Boolean) {
        termsChecked.value = checked
        registerEnabled.value = isRegisterValid(registerAccount.value!!)
    }

    /**
     * Both flags use the same country code. For example, unchecking the terms disables both
     * buttons, whatever numbers have been entered.
     */
    fun onTermsToggled(checked: Boolean) {
        termsChecked.value = checked
        quickLoginEnabled.value =
            isMobileValid(quickLoginMobile.value!!, countryCode.value!!) && termsChecked.value!!
        mobileLoginEnabled.value =
            isMobileValid(loginMobile.value!!, countryCode.value!!) && termsChecked.value!!
    }

    /**
     * Sends the WeChat code as identityToken, together with the stored device UUID and the WeChat
     * app-id config.
     */
    fun onWeChatLogin(wechatCode: String) {
        val loginBean = ThirdPartyLoginRequestBean(
            identityToken = wechatCode,
            deviceUuid = generatedDeviceUUID,
            appidConfig = WeChatUtils.getAppIdConfig()
        )

        loginService.login(loginBean)
            .subscribe(ServiceObserver(object : ServiceCallback<LoginBean> {
                override fun onSuccess(data: LoginBean?) {
                    // A response without a user goes to the bind-mobile route on the top activity.
                    // Its request marks binding and registration as needed and carries
                    // thirdPartyToken, which is null when the response itself is null.
                    if (data?.user != null) {
                        LoginHelper.onLoginSuccess(data)
                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("login", LoginRequestBean().apply {
                            isBindMobile = true
                            isNeedRegister = true
                            thirdPartyToken = data?.thirdPartyToken
                            sourceType = PinCodeSourceType.LOGIN_BIND_MOBILE
                        })
                        val activity = ActivityUtils.getTopActivity()
                        Navigator.open(activity, "/login/bindMobile", bundle)
                    }
                }

                override fun onError(code: Int, message: String?, data: Any?) {
                    // Errors only show the server message as a toast; the code and the data are
                    // ignored.
                    message?.showToast()
                }
            }))
    }

    /**
     * Clears the register account, because a value typed in one mode is not valid input for the
     * other.
     */
    fun toggleMobileLoginMode() {
        mobileLoginMode.value = !mobileLoginMode.value!!
        registerAccount.value = ""
    }
}
