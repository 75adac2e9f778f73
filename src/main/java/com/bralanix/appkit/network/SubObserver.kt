/*
 * Adapts an RxJava Observer of ResCode responses to a CallBack: onNext sends code 0 to onSuccess
 * with data cast to T, and any other code to onFailure plus a toast. An optional progress dialog
 * is shown in onSubscribe and hidden in onComplete or onError by messages to a
 * ProgressDialogHandler that is built at construction. In onError, ReLoginException starts a quiet
 * login and LoginException goes to LoginErrorHandler; neither calls the listener. Other errors
 * report code -1 and a time-out toast. Every callback returns early while
 * BaseApplication.getInstance() is null.
 */
package com.bralanix.appkit.network

import android.widget.Toast
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.utils.LoginErrorHandler
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.ProgressDialogHandler
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.LoginErrorBean
import com.bralanix.serviceapi.exception.LoginException
import com.bralanix.serviceapi.exception.ReLoginException
import com.bralanix.serviceapi.utils.ErrorDataUtil
import com.bralanix.serviceapi.utils.QuiteLoginUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SubObserver<T>(
    private val listener: CallBack<T>,
    private val withProgress: Boolean = false,
    //保持当前可以invoke回去的Context 看看是否需要？
    private val keepAlive: Boolean = true,
) :
    Observer<ResCode<*>> {

    private lateinit var disposable: Disposable
    /**
     * Non-null only when withProgress was true at construction, and dismissProgress clears it, so
     * later show and dismiss calls do nothing through the safe calls.
     */
    private var progressHandler: ProgressDialogHandler? = null
    /**
     * Only the secondary constructor can set this to false, and it gates showErrorToast alone;
     * onFailure is still called.
     */
    private var toastEnabled = true

    /**
     * Secondary constructor: no progress dialog, keepAlive false, and toasts switched by the first
     * argument.
     */
    constructor(toastEnabled: Boolean, listener: CallBack<T>) : this(
        withProgress = false,
        keepAlive = false,
        listener = listener
    ) {
        this.toastEnabled = toastEnabled
    }

    init {
        if (withProgress) {
            // Bound to whichever activity is on top when the observer is created, not when it is
            // subscribed.
            progressHandler = ProgressDialogHandler(BaseApplication.topActivity)
        }
    }

    private fun showProgress() {
        val message = progressHandler?.obtainMessage(ProgressDialogHandler.SHOW_NON_CANCELABLE_DIALOG)
        message?.sendToTarget()
    }

    private fun dismissProgress() {
        val message = progressHandler?.obtainMessage(ProgressDialogHandler.HIDE_DIALOG)
        message?.sendToTarget()
        // Cleared so a second dismiss, or a show after completion, becomes a no-op.
        progressHandler = null
    }

    override fun onNext(t: ResCode<*>) {
        if (isActivityGone()) {
            return
        }
        if (t.code == 0) {
            // The cast to T is unchecked because of erasure, so a type mismatch only fails later,
            // where the value is used as a concrete type.
            listener.onSuccess(t.data as T)
        } else {
            listener.onFailure(t.code, t.msg)
            // Shows the server message, or the time_out string when msg is null.
            showErrorToast(t.msg)
        }
    }

    override fun onComplete() {
        if (isActivityGone()) {
            return
        }
        dismissProgress()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()

        if (isActivityGone()) {
            return
        }

        when (e) {
            is ReLoginException -> {
                QuiteLoginUtils.quietLogin(e.errorData as? String ?: "TOKEN_EXPIRED")
            }
            is LoginException -> handleLoginError(e.errorData as LoginErrorBean)
            else -> {
                val code = -1
                val msg = e.message ?: "null"
                listener.onFailure(code, msg)
                showErrorToast(BaseApplication.getInstance()?.getString(R.string.time_out))
            }
        }
        // Runs after all three branches, but not when the guard above returned early.
        dismissProgress()
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
        // The dialog is requested before any onNext arrives.
        showProgress()
    }

    private fun isActivityGone(): Boolean {
        return BaseApplication.getInstance() == null
    }

    private fun showErrorToast(msg: String?) {
        if (!toastEnabled) {
            return
        }
        // Without a top activity the toast is dropped. It goes through runOnUiThread because
        // Observer callbacks run on whatever thread the stream emits on.
        val activity = BaseApplication.topActivity ?: return
        activity.runOnUiThread {
            ToastUtil.getInstance().show(
                activity,
                msg ?: activity.getString(R.string.time_out),
                Toast.LENGTH_LONG,
            )
        }
    }

    companion object

    private fun handleLoginError(bean: LoginErrorBean) {
        LoginErrorHandler.handleLoginError(ErrorDataUtil.toLoginError(bean))
    }
}
