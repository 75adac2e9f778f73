/*
 * Holds the state of the key card number entry screen as LiveData: both number fields with their
 * hints and focus, the title, whether next is allowed, and the result of the add request. The
 * hosting view first calls applyRequest with the incoming request, which sets the title and
 * default hints. The text and focus callbacks then keep the field values, hints and next flag
 * current. submit sends both numbers through the key card data provider and, on success, stores
 * them in the held request before publishing the result.
 */
package com.bralanix.keycard.inputnumber

import android.app.Application
import android.text.Editable
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.keycard.R
import com.bralanix.keycard.model.DataProviderFactory
import com.bralanix.keycard.model.IKeyCardDataProvider
import com.bralanix.serviceapi.bean.KeycardRequestBean

class InputCardNumberViewModel(application: Application) : BaseActivityViewModel(application) {

    val titleLiveData = MutableLiveData<String?>()
    val rightHintLiveData = MutableLiveData<String?>()
    val leftHintLiveData = MutableLiveData<String?>()
    val rightFocusedLiveData = MutableLiveData<Boolean?>()
    val leftFocusedLiveData = MutableLiveData<Boolean?>()
    val rightNumberLiveData = MutableLiveData<String?>()
    val leftNumberLiveData = MutableLiveData<String?>()
    val nextEnabledLiveData = MutableLiveData<Boolean?>()
    val resultLiveData = MutableLiveData<Boolean?>()

    /**
     * Built on first use, so the provider is only created once a submission is actually attempted.
     */
    private val dataProvider: IKeyCardDataProvider by lazy {
        DataProviderFactory.createKeyCardDataProvider()
    }
    /**
     * Read by the hosting activity, which forwards it to the next screen; only applyRequest
     * replaces it, and a successful submit fills in its numbers.
     */
    var keycardRequest: KeycardRequestBean? = null
        private set

    val leftFocusListener = View.OnFocusChangeListener { v, hasFocus -> onLeftFocusChange(v, hasFocus) }
    val rightFocusListener = View.OnFocusChangeListener { v, hasFocus -> onRightFocusChange(v, hasFocus) }

    private fun onLeftFocusChange(v: View, hasFocus: Boolean) {
        leftFocusedLiveData.value = hasFocus
        // Only gaining focus is reported to analytics; losing focus just updates the LiveData.
        if (hasFocus) {
            val eventInfo = HashMap<String, String>()
            eventInfo["feature"] = "keycard_activation"
            eventInfo["object"] = "left_number"
            eventInfo["screen_name"] = "enter_keycard_number"
            AnalyticsUtil.trackEvent("click", eventInfo)
        }
    }

    private fun onRightFocusChange(v: View, hasFocus: Boolean) {
        rightFocusedLiveData.value = hasFocus
        if (hasFocus) {
            val eventInfo = HashMap<String, String>()
            eventInfo["feature"] = "keycard_activation"
            eventInfo["object"] = "right_number"
            eventInfo["screen_name"] = "enter_keycard_number"
            AnalyticsUtil.trackEvent("click", eventInfo)
        }
    }

    fun onLeftTextChanged(editable: Editable?) {
        // An empty or null field shows the default hint, otherwise the hint mirrors the typed
        // text, e.g. typing 12 sets the hint to "12".
        leftHintLiveData.value = if (editable.isNullOrEmpty()) {
            getApplication<Application>().resources.getString(R.string.keycard_left_number_hint)
        } else {
            "$editable"
        }

        leftNumberLiveData.value = editable.toString()
    }

    fun onRightTextChanged(editable: Editable?) {
        rightHintLiveData.value = if (editable.isNullOrEmpty()) {
            getApplication<Application>().resources.getString(R.string.keycard_right_number_hint)
        } else {
            "$editable"
        }

        rightNumberLiveData.value = editable.toString()
        // Only the right field drives the next flag, so next becomes enabled as soon as the right
        // field has any text.
        nextEnabledLiveData.value = !editable.isNullOrEmpty()
    }

    fun applyRequest(request: KeycardRequestBean?) {
        this.keycardRequest = request

        // With face verification enabled the number step is the first of two
        val switchResult = request?.let {
            if (it.isOpenFaceChoose) {
                TrueAny("${getApplication<Application>().resources.getString(R.string.keycard_enter_keycard_number)} (1/2)")
            } else {
                FalseAny
            }
        }

        // A null request leaves the title null; with face verification the step marker is
        // appended, giving the entry title followed by " (1/2)".
        when (switchResult) {
            is TrueAny -> {
                this.titleLiveData.value = switchResult.data
            }
            is FalseAny -> {
                this.titleLiveData.value = getApplication<Application>().resources.getString(R.string.keycard_enter_keycard_number)
            }
            null -> {
                this.titleLiveData.value = null
            }
        }

        this.rightHintLiveData.value = getApplication<Application>().resources.getString(R.string.keycard_right_number_hint)
        this.leftHintLiveData.value = getApplication<Application>().resources.getString(R.string.keycard_left_number_hint)
    }

    fun submit() {
        // An unset flag counts as false, so submitting before any right-field input does nothing.
        val isNextEnabled = nextEnabledLiveData.value ?: false
        if (!isNextEnabled) {
            return
        }

        val callback = object : DataProviderCallback<Boolean?>(this) {
            override fun onSuccess(result: Boolean?) {
                super.onSuccess(result)
                // The numbers are copied into the request only after a successful add, so the
                // request handed to the next screen carries them.
                keycardRequest?.leftNumber = leftNumberLiveData.value
                keycardRequest?.rightNumber = rightNumberLiveData.value
                resultLiveData.value = result
            }
        }

        // The returned handle is registered with addDisposable, and the face-choice flag is passed
        // as null when no request was applied.
        addDisposable(dataProvider.addUserCard(leftNumberLiveData.value, rightNumberLiveData.value, keycardRequest?.isOpenFaceChoose, callback))
    }

    override fun isToolbarEnabled(): Boolean {
        return false
    }

    override fun isLoadingEnabled(): Boolean {
        return true
    }
}
