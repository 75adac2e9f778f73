package com.bralanix.keycard.facialverification

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.keycard.model.KeycardDataProviderCallback
import com.bralanix.keycard.model.NewKeyCardDataProviderCallback
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.keycard.KeyCardIdCardBean
import com.bralanix.serviceapi.service.KeycardErrorCode

/**
 * Identity verification by face: the user's ID card on file is checked against the authoritative
 * data, which answers the face SDK's token; with the camera permission the live detection starts,
 * and its result is verified by the key-card service. Each step's outcome is an event for the
 * screen.
 */
class FacialVerificationViewModel(application: Application) : BaseActivityViewModel(application) {

    private var keycardRequest: KeycardRequestBean? = null

    private val dataProvider: IKeyCardDataProvider by lazy { DataProviderFactory.createKeyCardDataProvider() }

    private val permissionEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val megLiveStartEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val succeededEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val compareErrorEvent = MutableLiveData<ViewEvent<Boolean>>()
    private val overTimeEvent = MutableLiveData<ViewEvent<Boolean>>()

    /** The token is ready: the screen asks for the camera permission. */
    val getPermission: LiveData<ViewEvent<Boolean>> = permissionEvent
    /** The permission is granted: the screen starts the face SDK. */
    val megLiveStart: LiveData<ViewEvent<Boolean>> = megLiveStartEvent
    val liveDetectionSucceeded: LiveData<ViewEvent<Boolean>> = succeededEvent
    /** The ID card or the face did not match the authoritative data (threeCheckErrorMsg says why). */
    val megLiveCompareResultsError: LiveData<ViewEvent<Boolean>> = compareErrorEvent
    /** Another failure (nFacialCheckErrorMessage says which): the screen offers to try again. */
    val allowOverTime: LiveData<ViewEvent<Boolean>> = overTimeEvent

    override fun isToolbarEnabled(): Boolean = false

    override fun isLoadingEnabled(): Boolean = true

    fun setKeycardRequestBean(bean: KeycardRequestBean?) {
        keycardRequest = bean
    }

    fun getKeycardRequestBean(): KeycardRequestBean? = keycardRequest

    private fun request(): KeycardRequestBean = keycardRequest ?: KeycardRequestBean().also { keycardRequest = it }

    fun getServerToken() {
        addDisposable(dataProvider.getUserIdCardInfo(object : NewKeyCardDataProviderCallback<KeyCardIdCardBean?>() {
            override fun onSuccess(result: KeyCardIdCardBean?) {
                checkIdCard(result?.realName, result?.idCard)
            }

            override fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
                compareFailed(message)
            }

            override fun onErrorMessage(message: String?) {
                failed(message)
            }
        }))
    }

    private fun checkIdCard(name: String?, idNo: String?) {
        addDisposable(dataProvider.getIdcardTwoFactor(name, idNo, object : KeycardDataProviderCallback<String?>(this) {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                request().twoFactorToken = result
                permissionEvent.value = ViewEvent(true)
            }

            override fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
                hideLoading()
                compareFailed(message)
            }

            override fun onErrorMessage(message: String?) {
                super.onErrorMessage(message)
                failed(message)
            }
        }))
    }

    fun hasAllPermission() {
        megLiveStartEvent.value = ViewEvent(true)
    }

    /** The face SDK's result (its token and liveness data) goes to the key-card service. */
    fun getLivenessResult(token: String?, data: String) {
        addDisposable(dataProvider.updateUserFaceReVerify(token, data, object : NewKeyCardDataProviderCallback<String?>() {
            override fun onSuccess(result: String?) {
                succeededEvent.value = ViewEvent(true)
            }

            override fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
                compareFailed(message)
            }

            override fun onErrorMessage(message: String?) {
                failed(message)
            }
        }))
    }

    private fun compareFailed(message: String?) {
        request().threeCheckErrorMsg = message
        compareErrorEvent.value = ViewEvent(true)
    }

    private fun failed(message: String?) {
        request().nFacialCheckErrorMessage = message
        overTimeEvent.value = ViewEvent(true)
    }
}
