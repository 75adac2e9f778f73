/*
 * Forwards each emitted value to a ServiceCallback and, by exception type, turns stream errors
 * into callback errors or login actions. Unlike ServiceObserver it inspects no result code, so any
 * value that reaches onNext counts as success.
 */
package com.bralanix.serviceapi

import com.bralanix.serviceapi.exception.LoginException
import com.bralanix.serviceapi.exception.ReLoginException
import com.bralanix.serviceapi.exception.ServiceException
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.utils.QuiteLoginUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class RubyObserver(private val callback: ServiceCallback<in Any>) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        callback.onSuccess(t)
    }

    override fun onError(e: Throwable) {

        e.printStackTrace()

        when (e) {
            /**
             * 静默登录 登录异常的异常
             * */
            is ReLoginException -> {
                // This is the only branch that never calls the callback. A non-string errorData
                // falls back to TOKEN_EXPIRED.
                QuiteLoginUtils.quietLogin(e.errorData as? String ?: "TOKEN_EXPIRED")
            }

            /**
             * 自主退出登录
             */
            is LoginException -> {
                QuiteLoginUtils.logout()
                callback.onError(
                    ErrorCode.ERROR_USER_SESSION_EXPIRED.code,
                    e.errorMessage,
                    e.errorData
                )

            }

            /**
             * 其他错误
             */
            is ServiceException -> {
                callback.onError(e.errorCode, e.errorMessage, e.errorData)
            }

            else -> {
                // Any other throwable reaches the callback as ERROR_UNKNOWN with no message or
                // data.
                callback.onError(ErrorCode.ERROR_UNKNOWN.code, null, null)
            }
        }
    }

    override fun onComplete() {
    }

}
