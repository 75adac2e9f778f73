package com.bralanix.appkit.dataprovider

import com.bralanix.serviceapi.model.LoginError

/**
 * Answer of a data provider to a view model: the converted result, a login error that needs a new
 * login, or an error message; [onError] also gets the error's code.
 */
interface IProviderCallback<T> {

    fun onSuccess(result: T)

    fun onLoginError(loginError: LoginError)

    fun onErrorMessage(message: String?)

    fun onError(message: String?, errorCode: Int) {
    }
}
