/*
 * Fetches the discover tab permissions from the feed service and passes the result to a caller's
 * callback. The service is looked up by key only on the first request and is kept after that. Each
 * request wraps the callback in a ServiceObserver, subscribes it to the service's stream and
 * returns the Disposable so the caller can cancel it.
 */
package com.bralanix.discover.main

import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.DiscoverPermission
import com.bralanix.serviceapi.service.IFeedService
import com.bralanix.serviceapi.service.Services
import io.reactivex.disposables.Disposable

class DiscoverDataProviderImpl : IDiscoverDataProvider {
    private val feedServiceInit: () -> IFeedService =
        { Services.getService("feed") }
    private val feedService: IFeedService by lazy(feedServiceInit)

    override fun getPermissions(callBack: DataProviderCallbackImpl<DiscoverPermission?>): Disposable {
        val observer = ServiceObserver(object : ServiceCallback<DiscoverPermission> {
            override fun onSuccess(data: DiscoverPermission?) {
                callBack.onSuccess(data)
            }

            // Only the message reaches the caller. The numeric code and the error payload are
            // dropped.
            override fun onError(code: Int, message: String?, data: Any?) {
                callBack.onErrorMessage(message)
            }
        })
        return feedService.getDiscoverPermission()
            .subscribeWith(observer)
            .getDisposable()!!
    }
}
