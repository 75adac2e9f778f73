package com.bralanix.appkit.terms

import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse
import io.reactivex.disposables.Disposable

/**
 * Terms and conditions from the terms service: accept (sign), whether they must still be accepted
 * (check), the terms of a type (get), and the terms only when they must be accepted (checkAndGet).
 */
interface ITermsAndConditionsDataProvider {
    fun sign(query: Map<String, Any?>, callback: DataProviderCallback<Boolean?>): Disposable

    fun check(query: Map<String, Any?>, callback: DataProviderCallback<Boolean?>): Disposable

    fun get(type: String, callback: DataProviderCallback<TermsAndConditionsResponse?>): Disposable

    fun checkAndGet(type: String, query: Map<String, Any?>, callback: DataProviderCallback<TermsAndConditionsResponse?>): Disposable
}

/** The provider the terms view model works with. */
fun createTermsAndConditionsDataProvider(): ITermsAndConditionsDataProvider = TermsAndConditionsDataProviderImpl()
