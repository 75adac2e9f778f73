/*
 * Runs three user privacy requests (unhide feed, unblock, block) against the passed IUserService
 * and reports the results through a DataProviderCallback. Each method wraps the callback in a
 * ServiceObserver, subscribes it to the service's stream and returns the Disposable so the caller
 * can cancel the request. On success the Boolean goes straight through. On failure
 * ServiceErrorHandler decides between a login error and a message plus code.
 */
package com.bralanix.appkit.dataprovider

import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.service.IUserService

import io.reactivex.disposables.Disposable

class CommonPrivacyDataProviderImpl {
    fun unHideUserFeed(
        userService: IUserService,
        map: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        // The anonymous callback adapts service results to the provider callback and keeps a
        // reference to it for as long as the subscription lives.
        val observer = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        // The map is sent unchanged as the request parameters. getDisposable() must return
        // non-null after subscribeWith, or the !! throws.
        return userService.unhideUserFeed(map).subscribeWith(observer).getDisposable()!!
    }

    fun unblockUser(
        userService: IUserService,
        map: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        return userService.unblockUser(map).subscribeWith(observer).getDisposable()!!
    }

    fun blockUser(
        userService: IUserService,
        map: HashMap<String, Any>,
        callback: DataProviderCallback<Boolean>
    ): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<Boolean> {
            override fun onSuccess(data: Boolean) {
                callback.onSuccess(data)
            }

            override fun onError(errorCode: Int, msg: String?, data: Any?) {
                ServiceErrorHandler.handleError(callback, errorCode, msg, data)
            }
        })
        return userService.blockUser(map).subscribeWith(observer).getDisposable()!!
    }
}
