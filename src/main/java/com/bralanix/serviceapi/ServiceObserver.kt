/*
 * Consumes ResCode replies from a service Observable. It passes the data to the ServiceCallback
 * when code is 0, and reports any other code, or any stream error, through the callback's onError.
 * It keeps the Disposable from onSubscribe so that callers can cancel the request through
 * getDisposable. That value is null until subscription.
 */
package com.bralanix.serviceapi

import com.bralanix.serviceapi.exception.LoginException
import com.bralanix.serviceapi.exception.ReLoginException
import com.bralanix.serviceapi.exception.ServiceException
import com.bralanix.serviceapi.model.ErrorCode
import com.bralanix.serviceapi.utils.QuiteLoginUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class ServiceObserver<T>(private var callback: ServiceCallback<T>) : Observer<ResCode<*>> {
    private var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: ResCode<*>) {
        if (t.code == 0) {
            // Unchecked cast, so a payload of the wrong type fails only where the callback uses it
            // as T.
            callback.onSuccess(t.data as T)
        }
        else {
            // A reply with code 1001, for example, is reported with ERROR_UNKNOWN's code rather
            // than 1001, together with the server message and the whole ResCode as error data.
            callback.onError(ErrorCode.ERROR_UNKNOWN.code, t.msg, t)
        }
    }

    fun getDisposable(): Disposable? {
        return disposable
    }

    override fun onError(e: Throwable) {

        e.printStackTrace()

        when (e) {
            /**
             * 静默登录 登录异常的异常
             * */
            is ReLoginException -> {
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
                callback.onError(ErrorCode.ERROR_UNKNOWN.code, null, null)
            }
        }
    }

    override fun onComplete() {
    }
}
