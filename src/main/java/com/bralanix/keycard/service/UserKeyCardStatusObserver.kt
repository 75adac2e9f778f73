package com.bralanix.keycard.service

import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

/**
 * Hands the key-card status to the caller of getUserKeyCardStatus: the status, or the error's
 * message ("" without one). An answer without data counts as an error.
 */
class UserKeyCardStatusObserver(
    private val onSuccessCallback: (status: KeyCardVerifyUserStatusBean) -> Unit,
    private val onErrorCallback: (message: String) -> Unit
) : ServiceCallback<KeyCardVerifyUserStatusBean> {
    override fun onSuccess(data: KeyCardVerifyUserStatusBean?) {
        if (data != null) onSuccessCallback(data) else onErrorCallback("")
    }

    override fun onError(code: Int, msg: String?, data: Any?) {
        onErrorCallback(msg ?: "")
    }
}
