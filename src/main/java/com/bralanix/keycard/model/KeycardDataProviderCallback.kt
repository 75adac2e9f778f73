/*
 * Callback base for key-card requests that need a view model. Any subclass that can get keycard
 * errors must override onKeyCardError, because the base version throws.
 */
package com.bralanix.keycard.model

import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.serviceapi.service.KeycardErrorCode

open class KeycardDataProviderCallback<T>(viewModel: BaseActivityViewModel) :
    DataProviderCallback<T>(viewModel) {
    open fun onKeyCardError(keyCardErrorCode: KeycardErrorCode, message: String?) {
        throw NullPointerException()
    }

}
