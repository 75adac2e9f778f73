/*
 * Implements the terms-and-conditions data provider on top of a terms service looked up from
 * Services. Each method subscribes to the service's Observable right away with a ServiceObserver
 * wrapping an anonymous ServiceCallback. Success data goes to the caller's DataProviderCallback,
 * and errors are routed through ServiceErrorHandler.handleError. Each method returns the
 * observer's Disposable, and the !! makes the call throw if the observer has none. checkAndGet
 * chains a check and a fetch into one stream, so the caller gets a single callback for both.
 */
package com.bralanix.appkit.terms

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.dataprovider.ServiceErrorHandler
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse
import com.bralanix.serviceapi.service.ITermsAndConditionsService
import com.bralanix.serviceapi.service.Services
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class TermsAndConditionsDataProviderImpl : ITermsAndConditionsDataProvider {
    /**
     * Resolved once, by string key, when the provider is constructed.
     */
    private val termsService: ITermsAndConditionsService =
        Services.getService("terms_and_conditions ")

    override fun sign(query: Map<String, Any?>, callback: DataProviderCallback<Boolean?>): Disposable {
        return termsService.signTerms(query)
            .subscribeWith(
                ServiceObserver(object : ServiceCallback<Boolean> {
                    // data may be null and is forwarded as is.
                    override fun onSuccess(data: Boolean?) {
                        callback.onSuccess(data)
                    }

                    override fun onError(code: Int, message: String?, data: Any?) {
                        ServiceErrorHandler.handleError(callback, code, message, data)
                    }
                })
            )
            .getDisposable()!!
    }

    override fun check(query: Map<String, Any?>, callback: DataProviderCallback<Boolean?>): Disposable {
        return termsService.checkTerms(query)
            .subscribeWith(
                ServiceObserver(object : ServiceCallback<Boolean> {
                    override fun onSuccess(data: Boolean?) {
                        callback.onSuccess(data)
                    }

                    override fun onError(code: Int, message: String?, data: Any?) {
                        ServiceErrorHandler.handleError(callback, code, message, data)
                    }
                })
            )
            .getDisposable()!!
    }

    override fun get(type: String, callback: DataProviderCallback<TermsAndConditionsResponse?>): Disposable {
        return termsService.getTerms(type)
            .subscribeWith(
                ServiceObserver(object : ServiceCallback<TermsAndConditionsResponse> {
                    // The requested type is written onto the response, so it always carries the
                    // type it was asked for, whatever the server sent; a null response is
                    // forwarded as null.
                    override fun onSuccess(response: TermsAndConditionsResponse?) {
                        if (response != null) {
                            response.type = type
                        }
                        callback.onSuccess(response)
                    }

                    override fun onError(code: Int, message: String?, data: Any?) {
                        ServiceErrorHandler.handleError(callback, code, message, data)
                    }
                })
            )
            .getDisposable()!!
    }

    override fun checkAndGet(
        type: String,
        query: Map<String, Any?>,
        callback: DataProviderCallback<TermsAndConditionsResponse?>
    ): Disposable {
        // If checkTerms fails, the flatMap block never runs and the error goes straight to onError
        // below. For example, a check whose data is true fetches getTerms(type). A check whose
        // data is false instead emits a ResCode with code 0, an empty message, and a response
        // holding five null fields, false and the type.
        return termsService.checkTerms(query)
            .flatMap { result ->
                // Load the terms only when the check says they apply; otherwise emit an empty response of this type
                if (result.data) {
                    termsService.getTerms(type)
                } else {
                    Observable.just(
                        ResCode(
                            0,
                            "",
                            TermsAndConditionsResponse(null, null, null, null, null, false, type)
                        )
                    )
                }
            }
            .subscribeWith(
                ServiceObserver(object : ServiceCallback<TermsAndConditionsResponse> {
                    // The type is set again here; the synthetic response already has it, but a
                    // fetched one needs it.
                    override fun onSuccess(response: TermsAndConditionsResponse?) {
                        if (response != null) {
                            response.type = type
                        }
                        callback.onSuccess(response)
                    }

                    override fun onError(code: Int, message: String?, data: Any?) {
                        // An error from either the check or the fetch ends here.
                        ServiceErrorHandler.handleError(callback, code, message, data)
                    }
                })
            )
            .getDisposable()!!
    }
}
