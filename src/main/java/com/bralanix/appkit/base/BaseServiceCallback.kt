/*
 * Adapts a service callback to a provider callback. Successful data is passed through the
 * subclass's convertData and forwarded, while errors are handed unchanged to ServiceErrorHandler
 * together with the same provider callback.
 */
package com.bralanix.appkit.base

import com.bralanix.appkit.dataprovider.IProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ServiceCallback

abstract class BaseServiceCallback<B, M>(private val dataProviderCallback: IProviderCallback<M>) : ServiceCallback<B> {

    protected abstract fun convertData(data: B): M

    override fun onSuccess(data: B) {
        dataProviderCallback.onSuccess(convertData(data))
    }

    override fun onError(status: Int, errorMessage: String?, error: Any?) {
        ServiceErrorHandler.handleError(dataProviderCallback, status, errorMessage, error)
    }

}
