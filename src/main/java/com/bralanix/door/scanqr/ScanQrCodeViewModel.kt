/*
 * Backs the QR code screen. loadRecentQrCode fetches the latest code through the door data
 * provider, optionally with a loading indicator. It maps the result onto LiveData: success posts
 * the bean, errors 1656 and 1654 post an empty placeholder bean with unauthorized flags, and any
 * other error posts a message and a null bean. updateLoadingState drives a separate flag.
 */
package com.bralanix.door.scanqr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseAppViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.door.model.DoorDataProviderImpl
import com.bralanix.door.model.IDoorDataProvider
import com.bralanix.serviceapi.bean.user.MeQrCodeBean

class ScanQrCodeViewModel : BaseAppViewModel() {

    private val dataProvider: IDoorDataProvider by lazy {
        DoorDataProviderImpl()
    }

    private val recentQrCode = MutableLiveData<MeQrCodeBean?>()
    val recentQrCodeLiveData: LiveData<MeQrCodeBean?> = recentQrCode

    private val errorMessage = MutableLiveData<String?>()
    val errorMessageLiveData: LiveData<String?> = errorMessage

    private val doorHelpVisible = MutableLiveData<Boolean>()
    val doorHelpVisibleLiveData: LiveData<Boolean> = doorHelpVisible

    private val loadingState = androidx.lifecycle.MutableLiveData<Boolean?>()
    val loadingStateLiveData: androidx.lifecycle.MutableLiveData<Boolean?> = loadingState

    /**
     * 刷新最近一个QrCode
     * @param showLoading true 会显示loading，false则不显示
     */
    fun loadRecentQrCode(showLoading: Boolean) {
        // The block's last expression, the Disposable from getRecentQrCode, is what addDisposable
        // receives.
        addDisposable {
            if (showLoading) {
                this.showLoading()
            }
            dataProvider.getRecentQrCode(object : DataProviderCallbackImpl<MeQrCodeBean?>() {

                override fun onSuccess(bean: MeQrCodeBean?) {
                    super.onSuccess(bean)
                    recentQrCode.value = bean

                    // Loading is hidden only if this call showed it, so a silent refresh never
                    // hides an indicator shown by another call.
                    if (showLoading) {
                        hideLoading()
                    }
                }

                // Left empty; messages are published only from the onError branches below.
                override fun onErrorMessage(message: String?) {
                    // Error messages are handled in onError
                }

                override fun onError(message: String?, errorCode: Int) {
                    if (showLoading) {
                        hideLoading()
                    }
                    when (errorCode) {
                        1656 -> {
                            // Both unauthorized flags are set and the server message is published
                            // alongside the empty placeholder.
                            recentQrCode.value = MeQrCodeBean(content = "", intervalSeconds = "", validUntil = "", isUnAuthorize = true, isReUnAuthorize = true)
                            errorMessage.value = message
                        }
                        1654 -> {
                            // Only isUnAuthorize is set, and errorMessage is left unchanged.
                            recentQrCode.value = MeQrCodeBean(content = "", intervalSeconds = "", validUntil = "", isUnAuthorize = true)
                        }
                        else -> {
                            // A null or empty message falls back to the default error string.
                            errorMessage.value = if (message.isNullOrEmpty()) {
                                Utils.getApp().getString(R.string.default_error_message)
                            } else {
                                message
                            }
                            // A null bean is posted on any other error.
                            recentQrCode.value = null
                        }
                    }
                }
            })
        }
    }

    fun updateLoadingState(from: String) {
        // Any non-empty source such as "scan" gives true; an empty string gives false.
        loadingState.value = from.isNotEmpty()
    }
}
