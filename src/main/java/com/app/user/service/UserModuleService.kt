/*
 * Serves user-related requests for the route /user/service. Each network method builds its API
 * through Network.create, subscribes a SubObserver around a CallBack, and hands results to the
 * caller's lambda only from onSuccess. Empty onError handlers mean a failed request leaves the
 * callback uncalled. The cached user lives in Preference-backed string keys that saveUser writes
 * and fetchUser refreshes.
 */
package com.app.user.service

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.BR
import com.app.user.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.UserQuiteLoginUtils
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.user.FunctionItem
import com.bralanix.serviceapi.service.ILocationService
import com.bralanix.serviceapi.service.IUserModuleService
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.widgets.dialog.ListDialog
import com.bralanix.widgets.dialog.MessageDialog
import com.bralanix.widgets.dialog.ShowDialog

@Route(path = "/user/service")
class UserModuleService : IUserModuleService {
    /**
     * The bean lambda runs only on success, possibly with null; on failure it is never called.
     */
    override fun fetchUser(bean: (UserBean?) -> Unit) {
        Network.create(IUserService::class.java).getUserInfo()
                .subscribe(SubObserver(object : CallBack<UserBean>() {
                    override fun onSuccess(result: UserBean?) {
                        // The user is saved before the lambda runs, so preference reads inside the
                        // lambda see the new values; a null result saves nothing.
                        saveUser(result)
                        bean(result)
                    }

                    override fun onError(code: Int?, message: String?) {

                    }

                }))

    }

    override fun init(context: Context?) {
    }

    /**
     * Does nothing when no application instance exists.
     */
    override fun logout() {
        val app = BaseApplication.getInstance()
        if (app != null) {
            UserQuiteLoginUtils.quitLogin(app)
        }
    }

    override fun showUserReLoginDialog(errorCode: String?) {
        val activity = BaseApplication.getInstance()
        if (activity == null)
            return

        // A null or unrecognised error code falls back to the generic message.
        val reason = when (errorCode) {
            "TOKEN_EXPIRED" -> activity.getString(R.string.V)
            "RE_LOGIN" -> activity.getString(R.string.U)
            else -> activity.getString(R.string.f)
        }
        val name = SpannableStringBuilder(reason)
        // The session is only cleared when the user clicks the dialog; the listener captures the
        // application instance.
        ShowDialog.showMessageDialog(activity, R.string.e, name, object : MessageDialog.Builder.MessageDialogListener {
            override fun onMessageClick(view: View) {
                UserQuiteLoginUtils.quitLogin(activity)
            }
        })
    }

    override fun getUserToken(): String {
        return "/user/lists"
    }

    /**
     * A null user is ignored; each assignment below goes through the Preference delegate for its
     * key.
     */
    override fun saveUser(user: UserBean?) {
        user?.run {
            val jUser = GsonUtil.getInstance().toJson(user)
            var preJson by Preference("preferenceUser", "")
            var preJsonId by Preference("preferenceUserId", "")
            var preJsonUUID by Preference("preferenceUserUUID", "")

            val token = user.accessToken
            // The stored access token is replaced only when the new one is non-empty, so a user
            // without a token keeps the previous one.
            if (token != null && !TextUtils.isEmpty(token)) {
                var accessToken by Preference("access_token", "")
                accessToken = token
            }
            // The whole user is stored as JSON alongside separate id and uuid keys.
            preJson = jUser
            // A missing id or uuid is stored as an empty string and overwrites any earlier value.
            preJsonId = user.id ?: ""
            preJsonUUID = user.uuid ?: ""
        }
    }

    /** Makes the picked location the user's current one. */
    override fun selectLocation(locationId: String) {
        // The server's Boolean result is discarded; the caller gets no completion signal.
        Network.create(ILocationService::class.java).changeLocation(locationId)
                .subscribe(SubObserver(object : CallBack<Boolean>() {
                    override fun onSuccess(result: Boolean?) {
                    }
                }))
    }

    /**
     * callback runs only on success and may receive null.
     */
    override fun getUserFunctionLinks(callback: (List<FunctionItem>?) -> Unit) {
        Network.create(IUserService::class.java).getUserFunctionLinks()
                .subscribe(SubObserver(object : CallBack<List<FunctionItem>>() {
                    override fun onSuccess(result: List<FunctionItem>?) {
                        callback(result)
                    }

                    override fun onError(code: Int?, message: String?) {

                    }

                }))
    }

    /**
     * A null context shows no dialog and never calls onGenderSelect.
     */
    override fun showSelectGenderDialog(context: Context?, list: List<Any>, onGenderSelect: (String) -> Unit) {
        context?.run {
            ShowDialog.showListDialog(context, list, R.layout.g, BR.d, object : ListDialog.Builder.ListDialogListener {
                override fun onCancelClick(view: View) {
                }

                override fun onItemClick(view: View, item: Any?, position: Int) {
                    // Non-String items yield an empty label, so onGenderSelect always gets a
                    // non-null String; cancelling never calls it.
                    val label = if (item is String) item else ""
                    onGenderSelect(label)
                }
            })
        }
    }
}
