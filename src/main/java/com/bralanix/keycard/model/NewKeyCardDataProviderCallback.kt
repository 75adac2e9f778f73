/*
 * Callback base for key-card requests that take no view model. It adds an overridable hook for
 * keycard-specific error codes.
 */
package com.bralanix.keycard.model

import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.service.KeycardErrorCode

open class NewKeyCardDataProviderCallback<T>: DataProviderCallbackImpl<T>() {

    // No-op by default; subclasses handle keycard-specific errors.
    open fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
    }

}
