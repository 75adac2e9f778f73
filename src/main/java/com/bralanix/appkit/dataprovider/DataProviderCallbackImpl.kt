/*
 * No-op callback that ignores every outcome; subclasses override only the results they need.
 */
package com.bralanix.appkit.dataprovider

import com.bralanix.serviceapi.model.LoginError

open class DataProviderCallbackImpl<T> : IProviderCallback<T> {
  override fun onSuccess(result: T) {
  }

  override fun onLoginError(loginError: LoginError) {
  }

  override fun onErrorMessage(message: String?) {
  }
}
