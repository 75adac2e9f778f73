/*
 * Runs the two network steps of face authentication and reports each outcome through LiveData that
 * the screen observes. requestBizToken hands its token straight to a callback, while verifyFace
 * sets authorizeSuccess. Both show loading first and hide it in every callback branch, and each
 * request is kept with addDisposable.
 */
package com.bralanix.keycard.authentication.face

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseAppViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.keycard.model.NewKeyCardDataProviderCallback
import com.bralanix.serviceapi.service.KeycardErrorCode

/**
 * Face authentication: a biz token for the face SDK from the user's name and ID number, then the
 * SDK's liveness result verified by the key-card service. A mismatch answers errorMessage, any
 * other failure timeoutMessage (the screen offers to try again).
 */
class FaceAuthenticationViewModel : BaseAppViewModel() {

    private val dataProvider: IKeyCardDataProvider by lazy { DataProviderFactory.createKeyCardDataProvider() }

    private val errorData = MutableLiveData<String?>()
    private val timeoutData = MutableLiveData<String?>()
    private val authorizeData = MutableLiveData<Boolean>()

    val errorMessage: LiveData<String?> = errorData
    val timeoutMessage: LiveData<String?> = timeoutData
    /**
     * The property's default getter would be getLoading(), which clashes on the JVM with the base
     * class's getLoading(), so the getter is renamed.
     */
    @get:JvmName("loadingLiveData")
    val loading: LiveData<Boolean> = getLoading()
    val authorizeSuccess: LiveData<Boolean> = authorizeData

    fun requestBizToken(name: String?, idNo: String?, onToken: (String) -> Unit) {
        showLoading()
        addDisposable {
            dataProvider.getUserFaceBizToke(name, idNo, object : DataProviderCallbackImpl<String?>() {
                override fun onSuccess(result: String?) {
                    hideLoading()
                    // A null token is replaced, so onToken always gets a non-null String.
                    onToken(result ?: "")
                }

                override fun onErrorMessage(message: String?) {
                    hideLoading()
                    // Token failures go to errorMessage, never to timeoutMessage.
                    errorData.value = message
                }
            })
        }
    }

    fun verifyFace(token: String?, data: String) {
        showLoading()
        addDisposable {
            dataProvider.updateUserFaceReVerify(token, data, object : NewKeyCardDataProviderCallback<String?>() {
                override fun onSuccess(result: String?) {
                    hideLoading()
                    // Only ever set to true; a failure leaves it unchanged.
                    authorizeData.value = true
                }

                // The error code is not looked at; only the message reaches errorMessage.
                override fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
                    hideLoading()
                    errorData.value = message
                }

                override fun onErrorMessage(message: String?) {
                    hideLoading()
                    timeoutData.value = message
                }
            })
        }
    }
}
