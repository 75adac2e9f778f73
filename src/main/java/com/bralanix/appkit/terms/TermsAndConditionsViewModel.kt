/*
 * Drives a terms-and-conditions screen: fetching agreement text, asking whether this device has
 * accepted an agreement type, and signing one, all through a lazily built data provider. Each
 * request wraps a DataProviderCallback and passes the returned subscription to addDisposable.
 * Results reach the UI through termsResponseLiveData, acceptedLiveData and optional onResult
 * lambdas; callbacks assign LiveData.value, so they must run on the main thread.
 */
package com.bralanix.appkit.terms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseUpdatableFragmentViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.feature.TermsAndConditionsResponse
import java.util.UUID

class TermsAndConditionsViewModel(application: Application) :
    BaseUpdatableFragmentViewModel(application) {

    /**
     * Built on first use, so a view model that never requests anything creates no provider.
     */
    private val dataProvider by lazy {
        createTermsAndConditionsDataProvider()
    }

    val acceptedLiveData = MutableLiveData<Boolean>()

    // Device UUID generated once and kept in preferences
    private val generatedDeviceUuidPreference = Preference(
        "preferenceGeneratedDeviceUUID",
        UUID.randomUUID().toString(), true, false
    )
    private val generatedDeviceUUID: String by generatedDeviceUuidPreference

    /**
     * Starts true and only a non-null answer from checkAccepted overwrites it; errors leave it as
     * is.
     */
    var isAccepted = true

    private val mutableTermsResponse = MutableLiveData<TermsAndConditionsResponse>()
    val termsResponseLiveData: LiveData<TermsAndConditionsResponse> =
        mutableTermsResponse

    /**
     * Check-and-fetch that passes the type both as argument and as agreementType; on error the
     * LiveData becomes null, so observers must read null as a failed load.
     */
    fun loadTerms(type: String) {
        val callback = object : DataProviderCallback<TermsAndConditionsResponse?>(this, false) {
            override fun onSuccess(response: TermsAndConditionsResponse?) {
                super.onSuccess(response)
                mutableTermsResponse.value = response
            }

            override fun onErrorMessage(errorMessage: String?) {
                mutableTermsResponse.value = null
            }

        }

        addDisposable(
            dataProvider.checkAndGet(type,
                mapOf("deviceUuid" to generatedDeviceUUID, "agreementType" to type), callback)
        )
    }

    /**
     * A null success value calls nothing, so a caller waiting on onResult gets no answer; an error
     * reports false without touching isAccepted.
     */
    fun checkAccepted(type: String, onResult: ((Boolean) -> Unit)?) {
        val callback = object : DataProviderCallback<Boolean?>(this, false) {
            override fun onSuccess(value: Boolean?) {
                super.onSuccess(value)
                value?.let { accepted ->
                    isAccepted = accepted
                    onResult?.invoke(isAccepted)
                }
            }

            override fun onErrorMessage(errorMessage: String?) {
                onResult?.invoke(false)
            }

        }
        addDisposable(
            dataProvider.check(
                mapOf("deviceUuid" to generatedDeviceUUID, "agreementType" to type),
                callback
            )
        )
    }

    /**
     * Unlike loadTerms, sends only the type, without the device UUID; onResult fires only on
     * success, while an error just posts null.
     */
    fun fetchTerms(type: String, onResult: ((TermsAndConditionsResponse?) -> Unit)? = null) {
        val callback = object : DataProviderCallback<TermsAndConditionsResponse?>(this, false) {
            override fun onSuccess(response: TermsAndConditionsResponse?) {
                super.onSuccess(response)
                mutableTermsResponse.value = response
                onResult?.invoke(response)
            }

            override fun onErrorMessage(errorMessage: String?) {
                mutableTermsResponse.value = null
            }
        }
        addDisposable(dataProvider.get(type, callback))

    }

    /**
     * uuid identifies the agreement, not the device; any success answer, even false or null, is
     * reported as accepted.
     */
    fun acceptAgreement(uuid: String, onResult: ((Boolean) -> Unit)? = null) {
        val callback = object : DataProviderCallback<Boolean?>(this, false) {
            override fun onErrorMessage(errorMessage: String?) {
                acceptedLiveData.value = false
                onResult?.invoke(false)
            }

            override fun onSuccess(value: Boolean?) {
                acceptedLiveData.value = true
                onResult?.invoke(true)
            }
        }
        addDisposable(
            dataProvider.sign(
                mapOf("deviceUuid" to generatedDeviceUUID, "agreementUuid" to uuid),
                callback
            )
        )
    }

}
