/*
 * Holds the report screen's state: the typed reason, whether submit is allowed, and one-shot
 * loading and success events. setTarget must run before submit, because the type and id are
 * lateinit and are read when submitting. submit raises the loading event and asks a lazily created
 * privacy data provider to send the report. The success event is posted only from the callback's
 * onSuccess.
 */
package com.bralanix.privacy.report.edit

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.privacy.model.IPrivacyDataProvider
import com.bralanix.privacy.model.ReportType
import com.bralanix.privacy.model.serviceProvider

class ReportEditViewModel(app: Application) : BaseActivityViewModel(app) {


    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    private val toolbarEnabled: Boolean =
        true

    override fun isLoadingEnabled(): Boolean =
        loadingEnabled

    private val loadingEnabled: Boolean =
        true


    private val privacyDataProviderLazy = lazy {
        serviceProvider.createPrivacyDataProvider()
    }

    private val privacyDataProvider: IPrivacyDataProvider by privacyDataProviderLazy

    private val inputReason = MutableLiveData<String>()

    private val submitEnabled = MutableLiveData<Boolean>()

    private val successEvent = MutableLiveData<ViewEvent<Boolean>>()

    private val loadingEvent = MutableLiveData<ViewEvent<Boolean>>()

    private lateinit var targetId: String

    private lateinit var reportType: ReportType

    /**
     * The reason is trimmed first, so "  " gives false and " a " gives true. The value is written
     * only when it changes, so observers are not re-notified with the same state.
     */
    fun updateSubmitEnabled() {
        val valid =
            !TextUtils.isEmpty(inputReason.value?.trim()?.toString())
        if (submitEnabled.value != valid) {
            submitEnabled.value = valid
        }
    }

    fun getReasonLiveData(): MutableLiveData<String> {
        return inputReason
    }

    fun getSuccessLiveData(): MutableLiveData<ViewEvent<Boolean>> {
        return successEvent
    }

    fun getSubmitEnabledLiveData(): MutableLiveData<Boolean> {
        return submitEnabled
    }

    fun getLoadingLiveData(): MutableLiveData<ViewEvent<Boolean>> {
        return loadingEvent
    }

    /**
     * Must run before submit; otherwise reading the lateinit fields throws.
     */
    fun setTarget(reportType: ReportType, id: String) {
        this.reportType = reportType
        this.targetId = id
    }


    fun submit() {
        //点击提交，弹出 loading弹窗，阻塞用户。
        loadingEvent.value = ViewEvent(true)
        // A missing reason is sent as an empty string.
        privacyDataProvider.report(
            reportType,
            targetId,
            inputReason.value ?: "",
            object :
                DataProviderCallback<Any>(this) {
                // Only success is overridden here. super runs first, then the success event is
                // posted for the activity.
                override fun onSuccess(data: Any) {
                    super.onSuccess(data)
                    successEvent.value = ViewEvent(true)
                }
            }
        )
    }

    /**
     * Showing the screen posts a true visible event through the base view model's getVisibleEvent.
     */
    override fun showVisible() {
        postVisibleEvent()
    }

    fun postVisibleEvent() {
        getVisibleEvent().value = ViewEvent(true)
    }

}
