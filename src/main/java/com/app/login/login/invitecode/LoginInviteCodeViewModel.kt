/*
 * Holds the invite-code form state and submits it along one of two paths. If a login request was
 * supplied, the code is set on it and login is called, then navigateAfterLogin takes over.
 * Otherwise a new request carrying only the code goes to bindInvitationCode. On success that path
 * stores the new access token, asks the room service to refresh, fetches and saves the user,
 * broadcasts a home-fragment switch and finally emits viewEvent. setLoginRequest must run before
 * submit or skip, since it sets both request and hasRequest.
 */
package com.app.login.login.invitecode

import android.app.Application
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.app.login.R
import com.app.login.dialog.ShowDialog
import com.app.login.login.LoginMainViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.service.IRoomModuleService
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.LoginBean
import com.bralanix.serviceapi.bean.LoginRequestBean
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.ILoginService
import com.bralanix.serviceapi.service.IUserService
import io.reactivex.Observable

class LoginInviteCodeViewModel(application: Application) : LoginMainViewModel(application) {
    val inviteCode = MutableLiveData<String>()
    /**
     * Gates onSubmit and is updated by onInputChanged.
     */
    val inputValid = MutableLiveData<Boolean>()
    /**
     * Starts true and is overwritten by setLoginRequest to reflect whether a request was given.
     */
    val hasRequest = MutableLiveData<Boolean>()

    var request: LoginRequestBean? = null
        private set

    /**
     * In this class it is emitted only at the end of the bind path.
     */
    val viewEvent = MutableLiveData<ViewEvent<Boolean>>()

    init {
        // Starting at false makes onSubmit ignore taps until text is typed.
        inputValid.setValue(false)
        hasRequest.setValue(true)
    }

    fun setLoginRequest(request: LoginRequestBean?) {
        hasRequest.setValue(request != null)
        this.request = request
    }

    fun onSubmit(view: View) {
        // Only an explicit false blocks the submit; a null value would pass.
        if (inputValid.value == false) return

        // without a login request the code is bound to the current user
        if (hasRequest.value == false) {
            if (request == null) {
                // The new bean carries only the invitation code.
                request = LoginRequestBean()
            }
            request?.invitationCode = inviteCode.value
            bindUserInvcode(view)
        } else {
            request?.invitationCode = inviteCode.value

            loginWithRequest(view)
        }
    }

    fun skipInvite(view: View) {
        // With no request the let below does nothing, so skipping has no effect.
        request?.invitationCode = null
        loginWithRequest(view)
    }

    fun onInputChanged(s: Editable) {
        // Only an empty field counts as invalid; for example, "  " still enables submit.
        inputValid.setValue(!TextUtils.isEmpty(s))
    }

    private fun loginWithRequest(view: View) {
        request?.let {
            Network.create(ILoginService::class.java)
                .login(it)
                .subscribe(SubObserver<LoginBean>(object : CallBack<LoginBean>() {
                    override fun onError(code: Int?, msg: String?) {
                    }

                    override fun onSuccess(bean: LoginBean?) {
                        // The inherited navigateAfterLogin receives the request, including
                        // whatever code was set.
                        navigateAfterLogin(view, request, bean)
                    }

                }, true))
        }

    }

    private fun bindUserInvcode(view: View) {
        Network.create(ILoginService::class.java)
            .bindInvitationCode(request)
            .flatMap {
                // Code 0 is success. The token is written through the Preference delegate under
                // "access_token" before getUserInfo is created, so that request follows the stored
                // token.
                if (it.code == 0) {
                    var accessToken: String by Preference("access_token", "")
                    accessToken = it.data.accessToken
                    val roomService: IRoomModuleService? = RouterPath.getRoomService()
                    // The refresh is posted only when a room service is available.
                    roomService?.run {
                        RxBus.getInstance().post(refreshTag(), "")
                    }
                    return@flatMap Network.create(IUserService::class.java).getUserInfo()
                }
                ToastUtil.getInstance().show(ActivityUtils.getTopActivity(), it.msg, Toast.LENGTH_LONG)
                // An empty stream completes without onSuccess, so viewEvent is not emitted and the
                // user stays on this screen after the toast.
                Observable.empty()
            }
            .subscribe(
                SubObserver<UserBean>(object : CallBack<UserBean>() {
                    override fun onSuccess(bean: UserBean?) {
                        saveUser(bean)
                        bean?.let { ActiveUserManager.saveUser(it) }

                        // switch home fragment
                        val user = RxMessage("rx_home_fragment_switch", ActiveUserManager.hasFullAccess())
                        RxBus.getInstance().post("rx_switch_user_type", user)

                        // This is the signal the activity observes to navigate away.
                        viewEvent.setValue(ViewEvent(true))
                    }

                    override fun onError(code: Int?, msg: String?) {
                    }
                }, true))
    }

    fun showInviteHelp(view: View) {
        ShowDialog.showContactDialog(view.context, R.string.invite_code_dialog_title, R.string.invite_code_dialog_message)
    }
}
