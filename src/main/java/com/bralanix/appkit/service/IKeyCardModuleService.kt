/*
 * Lets other modules start ID-card authentication and fetch the user's key-card status. The status
 * arrives through one of two callbacks: the status bean on success, or a message on error.
 */
package com.bralanix.appkit.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

/**
 * The key-card module as an ARouter provider (RouterPath.getKeyCardService()).
 */
interface IKeyCardModuleService : IProvider {
    fun openIdCardAuthentication()

    fun getUserKeyCardStatus(
        onSuccessCallback: (status: KeyCardVerifyUserStatusBean) -> Unit,
        onErrorCallback: (message: String) -> Unit
    )
}
